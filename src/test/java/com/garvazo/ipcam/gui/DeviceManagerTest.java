package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.pull;
import static com.garvazo.ipcam.gui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.utils.AppSession;
import com.garvazo.ipcam.utils.CheckIsHomeService;
import com.garvazo.stubs.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

// The world has camera 10000001 (password cam123) and camera 10000002 (no password yet).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeviceManagerTest {
    private static final String WITH_PASSWORD = "10000001";
    private static final String WITHOUT_PASSWORD = "10000002";

    private Application app;
    private ServiceController<CheckIsHomeService> homeCheck;
    private DeviceManager manager;

    @Before
    public void setUp() {
        World.fresh();
        AppSession.getInstance().markDone();
        app = RuntimeEnvironment.getApplication();
        // as on a phone, binding the home check service hands back its binder
        homeCheck = Robolectric.buildService(CheckIsHomeService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CheckIsHomeService.class), homeCheck.get().onBind(null));
        manager = Robolectric.buildActivity(DeviceManager.class).setup().get();
        shadowOf(manager).getNextStartedActivity(); // the user guide, shown when the list opens
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return (ListView) manager.findViewById(R.id.fg_list_view);
    }

    private List<String> listedIds() {
        List<String> ids = new ArrayList<>();
        for (int i = list().getHeaderViewsCount(); i < list().getCount(); i++)
            ids.add(((Device) list().getItemAtPosition(i)).deviceId);
        return ids;
    }

    // The row (header counted) of that camera, as laid out on the screen.
    private View row(String id) {
        idle();
        int position = list().getHeaderViewsCount() + listedIds().indexOf(id);
        return list().getChildAt(position - list().getFirstVisiblePosition());
    }

    private void search() throws InterruptedException {
        pull(list()); // the empty list's picture opens the add screen
        waitUntil(() -> listedIds().size() == 2 && list().getChildAt(0) != null
                && ((TextView) list().getChildAt(0)).getText().length() > 0);
    }

    private static Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    private static String config(String id) {
        try {
            return new String(Files.readAllBytes(new File(World.dir(), "cameras/" + id + "/config").toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void waitForViewer() throws InterruptedException {
        waitUntil(() -> {
            Intent next = shadowOf(manager).peekNextStartedActivity();
            return next != null && "iped.intent.action.IP_PLAY".equals(next.getAction());
        });
    }

    @Test
    public void searchListsTheWorldsCameras() throws Exception {
        assertEquals(View.VISIBLE, manager.findViewById(R.id.fg_list_iv).getVisibility());
        assertTrue(manager.findViewById(R.id.fg_rb_equips).isShown());
        assertTrue(manager.findViewById(R.id.fg_rb_set).isShown());

        search();

        assertEquals(List.of(WITH_PASSWORD, WITHOUT_PASSWORD), listedIds());
        assertEquals(WITH_PASSWORD, ((TextView) row(WITH_PASSWORD).findViewById(R.id.device_id_code)).getText().toString());
        assertEquals(View.GONE, manager.findViewById(R.id.fg_list_iv).getVisibility());
        assertTrue(((TextView) list().getChildAt(0)).getText().toString().startsWith("Last updated: "));
    }

    @Test
    public void tabsSwitchBetweenTheListAndTheSettings() throws Exception {
        search();
        TextView title = (TextView) manager.findViewById(R.id.device_manager_title);

        manager.findViewById(R.id.fg_rb_set).performClick();
        idle();
        assertEquals("\u8bbe\u7f6e\u4fe1\u606f", title.getText().toString());
        assertFalse(list().isShown());
        assertFalse(manager.findViewById(R.id.device_manager_search).isShown());

        manager.findViewById(R.id.fg_rb_equips).performClick();
        idle();
        assertEquals("\u8bbe\u5907\u5217\u8868", title.getText().toString());
        assertTrue(list().isShown());
        assertTrue(manager.findViewById(R.id.device_manager_search).isShown());
    }

    @Test
    public void openingACameraAsksForItsPasswordAndRefusesAWrongOne() throws Exception {
        search();
        list().performItemClick(row(WITH_PASSWORD), list().getHeaderViewsCount(), 0);
        waitUntil(() -> dialogWith(R.id.web_cam_sure_second_login) != null);
        Dialog first = dialogWith(R.id.web_cam_sure_second_login);

        ((EditText) first.findViewById(R.id.firstPassword)).setText("guess");
        first.findViewById(R.id.web_cam_sure_second_login).performClick();
        waitUntil(() -> dialogWith(R.id.web_cam_sure_second_login) != null
                && dialogWith(R.id.web_cam_sure_second_login) != first);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manager).peekNextStartedActivity());

        Dialog login = dialogWith(R.id.web_cam_sure_second_login);
        ((EditText) login.findViewById(R.id.firstPassword)).setText("cam123");
        login.findViewById(R.id.web_cam_sure_second_login).performClick();
        waitForViewer();
    }

    @Test
    public void openingACameraWithoutPasswordAsksToSetOne() throws Exception {
        search();
        list().performItemClick(row(WITHOUT_PASSWORD), list().getHeaderViewsCount() + 1, 1);
        waitUntil(() -> dialogWith(R.id.secondPassword) != null);
        Dialog setPassword = dialogWith(R.id.secondPassword);

        ((EditText) setPassword.findViewById(R.id.firstPassword)).setText("new456");
        ((EditText) setPassword.findViewById(R.id.secondPassword)).setText("new456");
        setPassword.findViewById(R.id.web_cam_sure_fisrt_login).performClick();
        waitForViewer();
        assertTrue(config(WITHOUT_PASSWORD).contains("password=new456"));
    }

    @Test
    public void alarmSwitchWritesTheCamerasState() throws Exception {
        String on = config(WITH_PASSWORD).replace("alerting=0", "alerting=1");
        Files.write(new File(World.dir(), "cameras/" + WITH_PASSWORD + "/config").toPath(), on.getBytes());
        search();

        row(WITH_PASSWORD).findViewById(R.id.btn_alarm_switch).performClick();
        waitUntil(() -> dialogWith(R.id.web_cam_sure_second_login) != null);
        Dialog login = dialogWith(R.id.web_cam_sure_second_login);
        ((EditText) login.findViewById(R.id.firstPassword)).setText("cam123");
        login.findViewById(R.id.web_cam_sure_second_login).performClick();
        waitUntil(() -> config(WITH_PASSWORD).contains("alerting=0"));
        assertEquals("Turn alarm on", ((TextView) row(WITH_PASSWORD).findViewById(R.id.btn_alarm_switch)).getText().toString());

        // the password is known now: the switch goes straight through
        row(WITH_PASSWORD).findViewById(R.id.btn_alarm_switch).performClick();
        waitUntil(() -> config(WITH_PASSWORD).contains("alerting=1"));
        assertEquals("Turn alarm off", ((TextView) row(WITH_PASSWORD).findViewById(R.id.btn_alarm_switch)).getText().toString());
    }

    @Test
    public void aSavedCameraShowsItsAlarmStateWhenTheListOpens() throws Exception {
        Files.write(new File(World.dir(), "cameras/" + WITH_PASSWORD + "/config").toPath(),
                config(WITH_PASSWORD).replace("alerting=0", "alerting=1").getBytes());
        Device device = new Device();
        device.deviceId = WITH_PASSWORD;
        device.password = "cam123";
        CameraEngine.getInstance().addDevice(device);
        CameraEngine.getInstance().saveDevices();
        manager = Robolectric.buildActivity(DeviceManager.class).setup().get(); // a new start, no pull
        waitUntil(() -> row(WITH_PASSWORD) != null
                && ((TextView) row(WITH_PASSWORD).findViewById(R.id.tv_alarm_status)).getText().toString().equals("[全时报警]"));
    }

    @Test
    public void takesTheAddedCameraBack() throws Exception {
        Intent added = new Intent().putExtra("DeviceID", WITHOUT_PASSWORD).putExtra("DeviceName", "Porch");
        manager.onActivityResult(1, DeviceManager.RESULT_OK, added);
        waitUntil(() -> dialogWith(R.id.secondPassword) != null);
        assertEquals(List.of(WITHOUT_PASSWORD), listedIds());
        assertEquals("Porch", ((TextView) row(WITHOUT_PASSWORD).findViewById(R.id.device_name)).getText().toString());

        manager = Robolectric.buildActivity(DeviceManager.class,
                new Intent(app, DeviceManager.class).putExtra("NewDeviceID", WITH_PASSWORD)).setup().get();
        waitUntil(() -> dialogWith(R.id.web_cam_sure_second_login) != null);
        assertEquals(List.of(WITHOUT_PASSWORD, WITH_PASSWORD), listedIds());
    }

    @Test
    public void closesWhenTheHomeScreenComesOnTop() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.android.launcher3";
        launcher.activityInfo.name = "com.android.launcher3.Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = manager.getComponentName();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setTasks(List.of(task));
        homeCheck.startCommand(0, 1);

        Thread.sleep(1500);
        assertFalse(manager.isFinishing());
        shadowOf(activityManager).setTasks(List.of()); // the app has no task
        Thread.sleep(1500);

        task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        shadowOf(activityManager).setTasks(List.of(task));
        waitUntil(manager::isFinishing);
        homeCheck.destroy();
    }
}
