// Stands in for Baidu's mobile statistics library (com.baidu.mobstat), which is not served:
// the calls the app makes, doing nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
