package com.garvazo.ipcam.alarm;

import static com.garvazo.ipcam.gui.AppFixture.openDeviceList;
import static com.garvazo.ipcam.gui.AppFixture.prepare;
import static com.garvazo.ipcam.gui.AppFixture.searchLan;
import static com.garvazo.ipcam.gui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.gui.Alarm;
import com.garvazo.ipcam.gui.DeviceManager;
import com.garvazo.ipcam.gui.R;
import com.garvazo.stubs.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

// The push channel as the device list runs it: each file dropped in the world's push/ folder is one message.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ServerMessagerTest {
    private Application app;
    private DeviceManager manager;

    @Before
    public void setUp() throws Exception {
        ShadowAlarmManager.setAutoSchedule(true);
        app = prepare();
        manager = openDeviceList();
        searchLan(manager);
        // the push server's own status answers (asked a second after the search) come first
        waitUntil(() -> ((TextView) list().getChildAt(2).findViewById(R.id.tv_online)).getText().toString().equals("设备在线"));
    }

    private ListView list() {
        return (ListView) manager.findViewById(R.id.fg_list_view);
    }

    private static void push(String name, String topic, String payload) throws Exception {
        Files.write(new File(World.dir(), "push/" + name).toPath(), (topic + "\n" + payload + "\n").getBytes());
    }

    private Intent startedActivity(Class<?> cls) {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) return next;
        }
        return null;
    }

    @Test
    public void motionAlarmNotifiesAndOpensTheAlarmScreenInMode1() throws Exception {
        Alarm.setAlarmMode(app, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("01", "$SYS/alarm/push", "{\"type\":\"image-motion\",\"message\":\"Motion at the door\",\"url\":\"file:///a.jpg\",\"id\":\"10000001\"}");

        Intent[] alarm = new Intent[1];
        waitUntil(() -> alarm[0] != null || (alarm[0] = startedActivity(Alarm.class)) != null);
        assertEquals("file:///a.jpg", alarm[0].getStringExtra("url"));
        assertEquals("10000001", alarm[0].getStringExtra("id"));
        assertEquals("Motion at the door", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());

        // a second alarm opens the screen with its own camera
        push("02", "$SYS/alarm/push", "{\"type\":\"image-motion\",\"message\":\"Motion in the yard\",\"url\":\"file:///b.jpg\",\"id\":\"10000002\"}");
        Intent[] second = new Intent[1];
        waitUntil(() -> second[0] != null || (second[0] = startedActivity(Alarm.class)) != null);
        assertEquals("10000002", second[0].getStringExtra("id"));
    }

    @Test
    public void alarmsComeOnlyForTheCamerasOnTheBoundList() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("01", "$SYS/alarm/push", "{\"type\":\"image-motion\",\"message\":\"Not mine\",\"id\":\"99999999\"}");
        push("02", "$SYS/alarm/push", "{\"type\":\"image-motion\",\"message\":\"Mine\",\"id\":\"10000001\"}");
        waitUntil(() -> shadowOf(notifications).size() > 0);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void statusPushChangesTheRow() throws Exception {
        push("01", "$SYS/monitor/idps/status", "[{\"id\":\"10000002\",\"online\":\"0\",\"alerting\":2,\"image\":1,\"video\":1}]");

        View row = list().getChildAt(2);
        waitUntil(() -> ((TextView) row.findViewById(R.id.tv_alarm_status)).getText().toString().equals("[时段报警]"));
        assertEquals("设备离线", ((TextView) row.findViewById(R.id.tv_online)).getText().toString());
        assertTrue(row.findViewById(R.id.btn_cloud_image_manager).isEnabled());
        assertTrue(row.findViewById(R.id.btn_cloud_playback).isEnabled());
    }

    @Test
    public void alarmServiceStartedOfflineFollowsMobileData() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setActiveNetworkInfo(null);
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        connectivity.setActiveNetworkInfo(mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mobile, service.networkInfo);
        service.onDestroy();
    }

    @Test
    public void cloudListReplacesTheDeviceList() throws Exception {
        push("01", "$SYS/monitor/idps/get", "[{\"id\":\"10000003\",\"ps\":\"pw3\",\"nm\":\"0:Garden\"}]");

        waitUntil(() -> list().getCount() == 2);
        Device device = (Device) list().getItemAtPosition(1);
        assertEquals("10000003", device.deviceId);
        assertEquals("Garden", ((TextView) list().getChildAt(1).findViewById(R.id.device_name)).getText().toString());
        assertEquals(device, CameraEngine.getInstance().getDevices().get(0));
    }
}
