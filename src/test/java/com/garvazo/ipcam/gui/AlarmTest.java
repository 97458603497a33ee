package com.garvazo.ipcam.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The alarm screen as the push channel opens it (extras url and id).
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Test
    public void buttonsShowThePictureAndOpenTheCamera() {
        Intent intent = new Intent().putExtra("url", "file:///alarm.jpg").putExtra("id", "10000001");
        Alarm alarm = Robolectric.buildActivity(Alarm.class, intent).setup().get();

        alarm.findViewById(R.id.btn_show_image).performClick();
        assertEquals("file:///alarm.jpg", shadowOf((WebView) alarm.findViewById(R.id.alarm_view)).getLastLoadedUrl());

        alarm.findViewById(R.id.btn_open_monitor).performClick();
        assertEquals("10000001", Alarm.getAlarmId(alarm));
        assertEquals(WebCam.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alarm.isFinishing());
    }
}
