// Stand-in for the native side of MediaTek's Elian library (stubs/main/com/mediatek/elian/ElianNative):
// the broadcast of the Wi-Fi's name and password reaches the world's waiting camera (ShadowUdtTools).
package com.garvazo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.mediatek.elian.ElianNative", isInAndroidSdk = false)
public class ShadowElianNative {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int InitSmartConnection(String target, int sendV1, int sendV4) {
        return 0;
    }

    @Implementation
    protected int StartSmartConnection(String ssid, String password, String custom) {
        ShadowUdtTools.elianBroadcast(ssid, password, custom);
        return 0;
    }

    @Implementation
    protected int StopSmartConnection() {
        return 0;
    }
}
