package com.garvazo.ipcam.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.garvazo.ipcam.utils.AppSession;
import com.garvazo.stubs.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WebCamTest {

    @Before
    public void freshWorld() {
        World.fresh();
    }

    // Types into the login screen, clicks "Log in" and lets the login task run to its end.
    private WebCam login(String user, String password) throws InterruptedException {
        WebCam cam = Robolectric.buildActivity(WebCam.class).setup().get();
        ((EditText) cam.findViewById(R.id.web_cam_username)).setText(user);
        ((EditText) cam.findViewById(R.id.web_cam_password)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        cam.findViewById(R.id.web_cam_login).performClick();
        for (int i = 0; i < 200 && !cam.isFinishing() && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return cam;
    }

    @Test
    public void logsInAsAdminAndAsWorldAccountThenOpensDeviceList() throws Exception {
        WebCam cam = login("admin", "admin");
        Intent next = shadowOf(cam).getNextStartedActivity();
        assertEquals(DeviceManager.class.getName(), next.getComponent().getClassName());
        assertEquals(2, AppSession.getInstance().getState());
        assertEquals(false, WebCam.isCloudEnabled());

        cam = login("demo", "demo123");
        next = shadowOf(cam).getNextStartedActivity();
        assertEquals(DeviceManager.class.getName(), next.getComponent().getClassName());
        assertEquals(true, WebCam.isCloudEnabled());
    }

    @Test
    public void registerAndForgottenPasswordOpenTheirPages() {
        WebCam cam = Robolectric.buildActivity(WebCam.class).setup().get();
        cam.findViewById(R.id.web_cam_register).performClick();
        cam.findViewById(R.id.web_cam_forget_password).performClick();
        Activity register = Robolectric.buildActivity(RegisterWebViewActivity.class, shadowOf(cam).getNextStartedActivity()).setup().get();
        Activity reset = Robolectric.buildActivity(ResetPwdWebViewActivity.class, shadowOf(cam).getNextStartedActivity()).setup().get();
        assertEquals("https://www.camvendor.example/a/signup.htm", shadowOf((WebView) register.findViewById(R.id.wv_register)).getLastLoadedUrl());
        assertEquals("https://www.camvendor.example/a/reset-pwd.htm", shadowOf((WebView) reset.findViewById(R.id.wv_resetpwd)).getLastLoadedUrl());
    }

    @Test
    public void refusesWrongAdminPasswordUnknownAccountAndEmptyFields() throws Exception {
        WebCam cam = login("admin", "wrong");
        assertEquals("User name or password is not correct", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cam).getNextStartedActivity());

        cam = login("nobody", "secret");
        assertEquals("User name or password is not correct", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cam).getNextStartedActivity());

        cam = login("admin", "");
        assertEquals("Please enter a user name and a password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cam).getNextStartedActivity());
    }

    @Test
    public void onACameraHotspotOnlyTheLocalAccountLogsIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("ipcam-10000002");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        WebCam cam = login("nobody", "secret");
        assertEquals("User name or password is not correct", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cam).getNextStartedActivity());

        cam = login("admin", "admin");
        assertEquals(DeviceManager.class.getName(), shadowOf(cam).getNextStartedActivity().getComponent().getClassName());
    }
}
