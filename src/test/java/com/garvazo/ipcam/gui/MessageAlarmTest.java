package com.garvazo.ipcam.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

// The alarm settings screen, started through its intent: each control does its one action.
@RunWith(RobolectricTestRunner.class)
public class MessageAlarmTest {
    @After
    public void tearDown() {
        Message_alarm.statsEnabled = false;
    }

    @Test
    public void eachControlDoesItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        Message_alarm screen = Robolectric.buildActivity(Message_alarm.class, new Intent(app, Message_alarm.class)).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        screen.findViewById(R.id.radio_message_phone).performClick();
        assertEquals(1, Alarm.getAlarmMode(app));

        screen.findViewById(R.id.btn_chose_file).performClick();
        IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(10, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/audio/7")));
        assertEquals("content://media/audio/7", Alarm.getAlarmSoundPath(app));
        screen.findViewById(R.id.btn_default_path).performClick();
        assertEquals("", Alarm.getAlarmSoundPath(app));

        screen.findViewById(R.id.btn_bind_number).performClick();
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_phone_number)).setText("13800138000");
        screen.findViewById(R.id.btn_bind_number).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("iped.phoneNumber", sent.get(sent.size() - 1).getAction());
        assertEquals("13800138000", sent.get(sent.size() - 1).getStringExtra("key"));

        screen.findViewById(R.id.btn_wifi_config).performClick();
        assertEquals(WifiConfig.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.btn_show_rate_monitor).performClick();
        assertTrue(Message_alarm.statsEnabled);
        assertEquals("速率监视已打开", ShadowToast.getTextOfLatestToast());
    }
}
