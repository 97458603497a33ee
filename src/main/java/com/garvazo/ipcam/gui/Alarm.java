/*
 * Full-screen alarm that wakes and unlocks the device, plays an alarm sound and shows an animated
 * GIF. It also has static helpers that keep alarm settings in the preferences file named after
 * WebCam. The launching intent supplies an image URL and an alarm id. The buttons either load that
 * image into a WebView, store the id and open WebCam, or just close. A wake lock is taken in
 * onResume and released in onPause, with the sound resumed and paused alongside, and onDestroy
 * removes the dismiss task and frees the SoundPool.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.garvazo.ipcam.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Alarm extends Activity implements View.OnClickListener {
    private WebView webView;
    private GifView gifView;
    private String url = null;
    private String alarmId = null;
    private PowerManager.WakeLock wakeLock;

    /**
     * onDestroy removes dismissTask from this handler, so a posted dismiss does not run after
     * teardown.
     */
    Handler handler = new Handler();
    Runnable dismissTask = new AlarmStopRunnable(this);
    SoundPool soundPool;
    /**
     * soundId is set in onCreate. streamId stays 0 until something assigns it, and pause, resume
     * and stop all act on it.
     */
    int soundId;
    int streamId;


    /**
     * Every helper opens the same MODE_MULTI_PROCESS preferences file, and commit writes
     * synchronously, so a setter returns only after its value is stored.
     */
    public static void setAlarmMode(Context context, int mode) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(WebCam.class.getName(),
                MODE_MULTI_PROCESS);
        settings.edit().putInt("alarm_mode", mode).commit();
    }

    public static void setAlarmSoundPath(Context context, String path) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(WebCam.class.getName(),
                MODE_MULTI_PROCESS);
        settings.edit().putString("alarm_sound_path", path).commit();
    }


    public static void setDiscAlarmStatus(Context context, boolean status) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(WebCam.class.getName(),
                MODE_MULTI_PROCESS);
        int v = status ? 1 : 0;
        settings.edit().putInt("disc_alarm_status", v).commit();
    }

    public static boolean isDiscAlarmEnabled(Context context) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(WebCam.class.getName(),
                MODE_MULTI_PROCESS);
        // A missing key defaults to 1, so disconnect alarms count as enabled until they are turned
        // off.
        return settings.getInt("disc_alarm_status", 1) == 1;
    }


    public static String getAlarmId(Context context) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(WebCam.class.getName(),
                MODE_MULTI_PROCESS);
        // Returns an empty string when no id is stored, including after clearAlarmId.
        return settings.getString("alarm_id", "");
    }

    public static void clearAlarmId(Context context) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(WebCam.class.getName(),
                MODE_MULTI_PROCESS);
        settings.edit().remove("alarm_id").commit();
    }

    public static int getAlarmMode(Context context) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(WebCam.class.getName(),
                MODE_MULTI_PROCESS);
        // Defaults to 0 when no mode was ever set.
        return settings.getInt("alarm_mode", 0);
    }

    public static String getAlarmSoundPath(Context context) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(WebCam.class.getName(),
                MODE_MULTI_PROCESS);
        return settings.getString("alarm_sound_path", "");
    }

    public static Uri getAlarmSoundUri(Context context) {
        // Always points at the bundled raw alarm resource, regardless of any path stored by
        // setAlarmSoundPath.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_image:
                webView.loadUrl(this.url);
                webView.getSettings().setBuiltInZoomControls(true);
                // Hides the GIF so it does not cover the loaded image.
                findViewById(R.id.gif_alarm).setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_open_monitor:

                SharedPreferences settings =
                        getApplicationContext().
                                getSharedPreferences(WebCam.class.getName(),

                        MODE_MULTI_PROCESS);
                // Uses the same alarm_id key that getAlarmId reads, so the id can be read back
                // after WebCam starts.
                settings.edit().putString("alarm_id",this.alarmId).commit();
                startActivity(new Intent(this,WebCam.class));
                // falls through: opening the monitor also closes the alarm screen
            case R.id.btn_alarm_cancel:
                this.finish();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = this.getWindow();
        // The first flags let the window appear over the lock screen and dismiss a non-secure
        // keyguard. The second set keeps the screen on and turns it on when the window is shown.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );

        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.activity_alarm);

        Log.d("Alarm","onCreate");

        final Button imageButton = (Button) findViewById(R.id.btn_show_image);
        imageButton.setOnClickListener(this);
        final Button monitorButton = (Button) findViewById(R.id.btn_open_monitor);
        monitorButton.setOnClickListener(this);
        final Button cancel = (Button) findViewById(R.id.btn_alarm_cancel);
        cancel.setOnClickListener(this);


        final TextView idTxt = (TextView) findViewById(R.id.alarm_id);

        webView = (WebView) findViewById(R.id.alarm_view);
        webView.getSettings().setJavaScriptEnabled(true);

        // Allows up to 10 simultaneous streams on the music audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        String path = Alarm.getAlarmSoundPath(this);
        // A valid custom path is loaded through its file descriptor, covering the whole file
        // length. An invalid path, or any open or read failure, falls back to the bundled
        // R.raw.alarm, so soundId is set by one of the loads either way.
        if (FileUtil.isValidPath(path)) {
            File file = new File(path);
            // try-with-resources closes the stream once load has returned.
            try (FileInputStream fis = new FileInputStream(file)) {
                soundId = soundPool.load(fis.getFD(), 0, file.length(), 1);
            } catch (FileNotFoundException e) {
                Log.e("Alarm",e.toString());
                soundId = soundPool.load(this, R.raw.alarm, 1);
            } catch (IOException e) {
                Log.e("Alarm",e.toString());
                soundId = soundPool.load(this, R.raw.alarm, 1);
            }
        }
        else {
            soundId = soundPool.load(this, R.raw.alarm, 1);
        }

        gifView = (GifView) findViewById(R.id.gif_alarm);
        gifView.showAnimation();

        soundPool.setOnLoadCompleteListener(new AlarmSoundLoadListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            // Extras must be present whenever an intent exists. url is what the show-image button
            // loads, and alarmId is what the monitor button saves.
            this.url = intent.getExtras().getString("url");
            this.alarmId = intent.getExtras().getString("id");
            idTxt.setText(this.alarmId);
            webView.setWebViewClient(new AlarmWebViewClient(this));
        }

    }

    @Override
    protected void onDestroy() {
        Log.d("Alarm","onDestroy");
        super.onDestroy();
        // Cancels any pending dismiss before the sound is stopped and the SoundPool released.
        handler.removeCallbacks(dismissTask);
        soundPool.stop(streamId);
        soundPool.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A new wakeLock is created on every onResume, so each pause releases the lock that the
        // matching resume acquired.
        wakeLock.release();
        soundPool.pause(streamId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // SCREEN_DIM_WAKE_LOCK keeps at least a dim screen while it is held.
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "alarm tag");

        wakeLock.acquire();
        soundPool.resume(streamId);
    }

}
