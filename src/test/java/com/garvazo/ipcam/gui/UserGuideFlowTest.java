package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.utils.AppSession;
import com.garvazo.stubs.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

// The phone sees a camera hotspot (ipcam-10000002) and two home networks; the world has camera
// 10000001 (password cam123) and camera 10000002 (no password yet).
@RunWith(RobolectricTestRunner.class)
public class UserGuideFlowTest {
    private Application app;
    private WifiManager wifi;

    @Before
    public void setUp() {
        World.fresh();
        AppSession.getInstance().markDone();
        app = RuntimeEnvironment.getApplication();
        CameraEngine.getInstance().loadDevices(); // the device store, loaded as the device list (which opens the guide) loads it
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : new String[] {"ipcam-10000002", "HomeNet", "OtherNet"}) {
            ScanResult r = new ScanResult();
            r.SSID = ssid;
            r.level = -40 - 5 * results.size();
            results.add(r);
        }
        shadowOf(wifi).setScanResults(results);
    }

    // Opens the screen the given one started last (waiting for it), as the phone would.
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    // Fills the password field(s) of the next dialog holding viewId (not the one before) and confirms it.
    private static Dialog typeAndConfirm(int viewId, String text, Dialog before) throws InterruptedException {
        waitUntil(() -> dialogWith(viewId) != null && dialogWith(viewId) != before);
        AlertDialog dialog = (AlertDialog) dialogWith(viewId);
        ((EditText) dialog.findViewById(viewId)).setText(text);
        if (viewId == R.id.edt_pswd1) ((EditText) dialog.findViewById(R.id.edt_pswd2)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static String config(String id) throws Exception {
        return new String(Files.readAllBytes(new File(World.dir(), "cameras/" + id + "/config").toPath()));
    }

    private static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        return texts;
    }

    @Test
    public void discoverListsTheLanCamerasAndTheHotspotAndJoinsTheHotspot() throws Exception {
        UserGuide guide = Robolectric.buildActivity(UserGuide.class).setup().get();
        guide.findViewById(R.id.user_guide_crv1).performClick();
        DiscoverActivity discover = next(guide, DiscoverActivity.class);
        ListView list = discover.getListView();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // 10000002 answers the LAN search too, but is listed once, as the hotspot it was seen as first
        assertEquals(List.of("10000002", "10000001"), rows(list, R.id.txt_id));
        assertEquals(List.of("来自无线热点", "来自内网搜索"), rows(list, R.id.txt_type));

        list.performItemClick(null, 0, 0);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        waitUntil(() -> wifi.getConnectionInfo().getSSID().contains("ipcam-10000002")
                && network.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Dialog created = typeAndConfirm(R.id.edt_pswd1, "hot789", null); // no password yet: set one
        typeAndConfirm(R.id.edt_pswd1, "hot789", created); // then it asks for it
        WifiConfig wifiConfig = next(discover, WifiConfig.class);
        assertEquals("10000002", wifiConfig.deviceId);
        assertEquals("hot789", wifiConfig.password);
        assertTrue(config("10000002").contains("password=hot789"));
    }

    @Test
    public void idPathSetsThePasswordAndSendsTheCameraTheHomeWifi() throws Exception {
        UserGuide guide = Robolectric.buildActivity(UserGuide.class).setup().get();
        guide.findViewById(R.id.user_guide_crv2).performClick();
        UserGuide1 step1 = next(guide, UserGuide1.class);
        step1.findViewById(R.id.guide1_btn_next).performClick();
        UserGuide2 step2 = next(step1, UserGuide2.class);
        ((EditText) step2.findViewById(R.id.edt_id)).setText("10000002");
        step2.findViewById(R.id.btn_next).performClick();
        UserGuide3 step3 = next(step2, UserGuide3.class);
        ((EditText) step3.findViewById(R.id.edt_ps)).setText("new456");
        ((EditText) step3.findViewById(R.id.edt_ps_again)).setText("new456");
        step3.findViewById(R.id.btn_next).performClick();
        WifiConfig wifiConfig = next(step3, WifiConfig.class);

        ListView list = wifiConfig.getListView();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("HomeNet", "OtherNet"), rows(list, R.id.wifi_ssid));
        list.performItemClick(null, 0, 0);
        typeAndConfirm(R.id.edt_password, "home-secret", null);
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && dialogWith(R.id.edt_password) == null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(wifiConfig::isFinishing);

        String config = config("10000002");
        for (String line : new String[] {"password=new456", "w_ssid=HomeNet", "w_key=home-secret", "net_mode=wlan_only", "upnpc_dhcp=1"})
            assertTrue(line, config.contains(line + "\n"));
        Device added = null;
        CameraEngine.getInstance().loadDevices(); // what a new start of the app loads
        for (Object d : CameraEngine.getInstance().getDevices())
            if (((Device) d).deviceId.equals("10000002")) added = (Device) d;
        assertEquals("new456", added.password);
    }

    // A camera that no longer answers (it has left the world): its Wi-Fi is not taken as sent
    @Test
    public void wifiACameraDoesNotGetIsNotTakenAsSent() throws Exception {
        WifiConfig wifiConfig = Robolectric.buildActivity(WifiConfig.class,
                new Intent(app, WifiConfig.class).putExtra("id", "10009999").putExtra("ps", "x")).setup().get();
        ListView list = wifiConfig.getListView();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        Dialog asked = typeAndConfirm(R.id.edt_password, "home-secret", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == asked && !asked.isShowing());
    }

    @Test
    public void anEmptyOrWrongPasswordIsRefused() throws Exception {
        UserGuide3 step3 = Robolectric.buildActivity(UserGuide3.class,
                new Intent(app, UserGuide3.class).putExtra("id", "10000001")).setup().get();
        step3.findViewById(R.id.btn_next).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) step3.findViewById(R.id.edt_ps)).setText("guess");
        ((EditText) step3.findViewById(R.id.edt_ps_again)).setText("guess");
        step3.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "密码错误, 请重新输入密码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(step3).peekNextStartedActivity());
    }
}
