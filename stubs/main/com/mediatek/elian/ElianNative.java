// Stand-in for MediaTek's Elian smart-connection library (com.mediatek.elian, libelianjni; not
// served): the class with the members the app calls. Its natives are ShadowElianNative's
// (stubs/robolectric), which hands the Wi-Fi name and password to the world's cameras.
package com.mediatek.elian;

public class ElianNative {
    static {
        System.loadLibrary("elianjni");
    }

    public native int InitSmartConnection(String target, int sendV1, int sendV4);

    public native int StartSmartConnection(String ssid, String password, String custom);

    public native int StopSmartConnection();
}
