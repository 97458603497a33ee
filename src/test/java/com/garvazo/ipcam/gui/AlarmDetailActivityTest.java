package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.openDeviceList;
import static com.garvazo.ipcam.gui.AppFixture.prepare;
import static com.garvazo.ipcam.gui.AppFixture.searchLan;
import static com.garvazo.ipcam.gui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvazo.stubs.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

// A camera's alarm settings, opened from its row in the device list (camera 10000001, password cam123).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AlarmDetailActivityTest {
    private DeviceManager manager;
    private AlarmDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        prepare();
        manager = openDeviceList();
        searchLan(manager);
        waitUntil(() -> ((TextView) row().findViewById(R.id.tv_alarm_status)).getText().toString().equals("[报警关闭]")); // the status push
        row().findViewById(R.id.btn_alarm_setting).performClick();
        IntentForResult open = shadowOf(manager).getNextStartedActivityForResult();
        while (!open.intent.getComponent().getClassName().equals(AlarmDetailActivity.class.getName()))
            open = shadowOf(manager).getNextStartedActivityForResult();
        detail = Robolectric.buildActivity(AlarmDetailActivity.class, open.intent).setup().get();
    }

    private ListView list() {
        return (ListView) manager.findViewById(R.id.fg_list_view);
    }

    private View row() {
        shadowOf(Looper.getMainLooper()).idle();
        return list().getChildAt(1);
    }

    private static String world(String path) {
        try {
            return new String(Files.readAllBytes(new File(World.dir(), path).toPath()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void savesModeAndIntervalToTheCameraTheRowAndTheStore() throws Exception {
        assertEquals("10000001", ((TextView) detail.findViewById(R.id.alarm_dtl_titleTv2)).getText().toString());
        assertTrue(((RadioButton) detail.findViewById(R.id.alarm_dtl_rb_cancle_id)).isChecked());
        ((RadioButton) detail.findViewById(R.id.alarm_dtl_rb_auto_id)).setChecked(true);
        ((EditText) detail.findViewById(R.id.alarm_dtl_siren_timeEdt)).setText("60");
        detail.findViewById(R.id.alarm_dtl_sure_setBtn).performClick();
        assertTrue(detail.isFinishing());

        manager.onActivityResult(7307, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.firstPassword)).setText("cam123");
        login.findViewById(R.id.web_cam_sure_second_login).performClick();
        waitUntil(() -> world("cameras/10000001/config").contains("alerting=2"));
        assertEquals("[时段报警]", ((TextView) row().findViewById(R.id.tv_alarm_status)).getText().toString());
        String stored = new String(Files.readAllBytes(new File(manager.getFilesDir(), "device_list.conf").toPath()));
        assertTrue(stored, stored.contains("&10000001&") && stored.contains("&2&") && stored.contains("&60&"));
    }

    @Test
    public void reportOpensTheCamerasAlarmHistory() throws Exception {
        Files.write(new File(World.dir(), "push/01").toPath(),
                "$SYS/alarm/push\n{\"type\":\"image-motion\",\"message\":\"Motion\",\"url\":\"file:///a.jpg\",\"id\":\"10000001\"}\n".getBytes());
        detail.findViewById(R.id.alarm_dtl_reportLin).performClick();

        String[] page = new String[1];
        waitUntil(() -> {
            for (Intent next; page[0] == null && (next = shadowOf(manager).getNextStartedActivity()) != null; )
                if (Intent.ACTION_VIEW.equals(next.getAction())) page[0] = next.getData().getPath();
            return page[0] != null;
        });
        assertTrue(new String(Files.readAllBytes(new File(page[0]).toPath())).contains("Motion"));
    }
}
