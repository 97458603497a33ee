/*
 * Android service that starts alarm monitoring and keeps it running. onCreate records the active
 * network and Wi-Fi SSID, loads devices through CameraEngine, and passes their alarm list JSON to
 * UdtTools. It then starts alarmReady on a separate thread, registers a receiver for alarm,
 * show-alarm, id-list, phone-number and connectivity broadcasts, and schedules a one-minute wakeup
 * through ServerMessager. onStartCommand moves the service to the foreground and asks to be
 * restarted. recvMsgCallBack routes server messages by topic prefix: alarm pushes become
 * notifications, and status and history results go to the static Handler. onDestroy undoes
 * onCreate's setup.
 */
package com.garvazo.ipcam.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.garvazo.ipcam.engine.CamManager;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.gui.Alarm;
import com.garvazo.ipcam.gui.R;
import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.gui.WebCam;
import com.garvazo.ipcam.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmService extends Service
{
    /**
     * Static, so it is shared by every instance; it is assigned in onCreate, and recvMsgCallBack's
     * alarm branch needs onCreate to have run first.
     */
    private static NotificationManager notificationManager = null;
    /**
     * Holds the service itself once onCreate runs; showAlarmView and recvMsgCallBack read system
     * services and start activities through it.
     */
    private static Context appContext = null;
    static String logTag = "AlarmService";
    /**
     * Notification id for alarm pushes; recvMsgCallBack advances it before each push, so each push
     * gets a new id and does not replace an earlier notification.
     */
    static int notifyId = 0;
    /**
     * Receives what 7160 (monitor status) and 7170 (history url) messages; null until setHandler
     * is called, and those messages are then dropped.
     */
    private static Handler handler = null;
    protected ConnectivityManager connectivityManager;
    protected NetworkInfo networkInfo;
    protected String ssid;
    /**
     * Alarm list JSON read from CamManager in onCreate and passed unchanged to UdtTools.alarmInit.
     */
    String alarmList;

    private BroadcastReceiver receiver = null;

    protected boolean destroyed = false;

    /**
     * Static setter, so the handler is shared by every instance and stays in place after the
     * service is destroyed until it is replaced.
     */
    public static void setHandler(Handler handler)
    {
        AlarmService.handler = handler;
    }

    /**
     * Copies the caller's bundle, expected to hold "id" and "url", into an intent for the Alarm
     * activity; FLAG_ACTIVITY_NEW_TASK is required because a Service is not an Activity context.
     */
    public final void showAlarmView(Bundle bundle)
    {
        Log.d(logTag, "ready to show alarm view " + bundle.getString("id") + " url " + bundle.getString("url"));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this.getBaseContext(), Alarm.class);
        this.appContext.startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Log.d(logTag, "###  onBind.");
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.d(logTag, "### onCreate.");

        // Assigned first because the system-service lookups below and later callbacks go through
        // appContext.
        appContext = this;

        notificationManager = (NotificationManager)

                getSystemService(NOTIFICATION_SERVICE);
        this.connectivityManager = (ConnectivityManager) this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Snapshot taken once at creation; getActiveNetworkInfo returns null when no network is
        // active, and the value is not refreshed here.
        this.networkInfo = this.connectivityManager.getActiveNetworkInfo();

        //get connected ssid
        WifiManager wifiManager = (WifiManager) this.appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getSSID is read only when the Wi-Fi manager returns connection info; otherwise ssid
        // stays null.
        if (wifiInfo != null) {
            Log.d(logTag, "################### wifi " + wifiInfo.getSSID());
            this.ssid = wifiInfo.getSSID();
        }

        CamManager camManager = CameraEngine.getInstance();
        // Devices are loaded before the alarm list JSON is read from the same CamManager.
        camManager.loadDevices();
        this.alarmList = camManager.getAlarmListJson();

        Log.d(logTag, "onCreate: alarm list " + this.alarmList);
        // UdtTools setup order is monitorInit, connectServer with null arguments, then alarmInit
        // with the list; onDestroy tears these down with the loop exits followed by monitorQuit.
        UdtTools.monitorInit();
        UdtTools.connectServer(null, null);
        UdtTools.alarmInit(this.alarmList);
        // alarmReady runs on a new thread, so onCreate goes on to register the receiver without
        // waiting for that call.
        new Thread(new AlarmReadyTask(this)).start();
        this.receiver = new AlarmServiceReceiver(this);

//Register broadcast receiver
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.buscall.alarm");
        intentfilter.addAction("com.buscall.show_alarm");
        intentfilter.addAction("iped.idList");
        intentfilter.addAction("iped.phoneNumber");
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED so that other apps
        // cannot deliver these actions to it; older platforms lack that overload.
        if (android.os.Build.VERSION.SDK_INT >= 33)
        {
            this.registerReceiver(this.receiver, intentfilter, RECEIVER_NOT_EXPORTED);
        } else
        {
            this.registerReceiver(this.receiver, intentfilter);
        }


//Schedule the wakeup alarm
        ServerMessager.scheduleAlarmWakeup(this);

        Log.d(logTag, "set alarm manager repeat wakeup done");
        Log.d(logTag, "onCreate: end");
    }

    public void onDestroy()
    {
        Log.d(logTag, "onDestroy: enter");
        super.onDestroy();
        this.destroyed = true;
        // The pending wakeup is cancelled before the receiver is unregistered, so no
        // com.buscall.alarm broadcast remains scheduled for a receiver that is gone.
        ServerMessager.cancelWakeup(this.appContext);
        this.unregisterReceiver(receiver);
        Log.d(logTag, "onDestroy: 11");
        // The monitor and alarm loops are told to exit before monitorQuit shuts the monitor down.
        UdtTools.monitorLoopExit();
        Log.d(logTag, "onDestroy: 22");
        UdtTools.alarmLoopExit();
        Log.d(logTag, "onDestroy: 33");
        UdtTools.monitorQuit();
        Log.d(logTag, "onDestroy: end");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        Log.d(logTag, "###  onStartCommand.");
        // 让Service始终在前台运行，而不会被回收
        Intent notificationIntent = new Intent(this, WebCam.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(appContext);
        //点击后消失
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Notification notification = builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_alarm1).setTicker("程序进入后台")
                .setLargeIcon(largeIcon).setContentText("点击进入ipcam").setAutoCancel(true)
                .setContentTitle("正在后台为您服务").build();

        // Runs the service in the foreground under fixed notification id 273; START_STICKY asks
        // the system to recreate the service after it is killed, which can call onStartCommand
        // again with a null intent.
        startForeground(273, notification);
        return Service.START_STICKY;
    }

    /**
     * Each call takes only the first branch whose prefix matches the topic; other topics are only
     * logged.
     */
    public void recvMsgCallBack(String topic, String res)
    {
        Log.d(logTag, "service call back result = " + res);

        if (topic.startsWith("$SYS/alarm/push"))
        {
            // Wake lock level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU on while
            // the push is parsed and the notification is posted.
            PowerManager localPowerManager = (PowerManager) this.appContext.getSystemService("power");
            PowerManager.WakeLock localWakeLock = localPowerManager.newWakeLock(1, "My Tag");
            localWakeLock.acquire();
            // The id wraps to 0 at the modulus; for example 268435453 becomes (1 + 268435453) %
            // 268435454 = 0.
            notifyId = (1 + notifyId) % 268435454;
            try
            {
                // Each field is read in its own try block, so a missing key gives a default
                // instead of dropping the whole push; the outer catch handles only a payload that
                // is not a JSON object.
                JSONObject localJSONObject = new JSONObject(res);
                String str3 = "";
                try
                {
                    str3 = localJSONObject.getString("type");
                } catch (JSONException localJSONException1)
                {
                    str3 = "";
                }
                String str2 = "";
                try
                {
                    str2 = localJSONObject.getString("message");
                } catch (JSONException localJSONException2)
                {
                    str2 = "";
                }
                String str1 = "";
                try
                {
                    str1 = localJSONObject.getString("url");
                } catch (JSONException localJSONException3)
                {
                    str1 = "";
                }
                // "id" defaults to the literal text "null", not a null reference, and that text is
                // passed on to scheduleShowAlarm.
                String str4 = "null";
                try
                {
                    str4 = localJSONObject.getString("id");
                } catch (JSONException localJSONException4)
                {
                    str4 = "null";
                }
                String str5 = "";
                try
                {
                    str5 = localJSONObject.getString("type");
                } catch (JSONException localJSONException5)
                {
                    str5 = "";
                }


                Notification localNotification = new Notification();
                localNotification.tickerText = str3;
                Intent localIntent1 = new Intent("android.intent.action.VIEW");
                // The push url becomes the data of a VIEW intent, so tapping the notification
                // opens it in whatever activity handles that url.
                Uri localUri = Uri.parse(str1);
                localIntent1.setData(localUri);
                PendingIntent localPendingIntent = PendingIntent.getActivity(this.appContext, 0, localIntent1, 0);
                NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(this.appContext);
                Uri localUri1 = null;
                // A custom sound path is used when FileUtil accepts it; otherwise the sound comes
                // from Alarm.getAlarmSoundUri.
                if (FileUtil.isValidPath(Alarm.getAlarmSoundPath(this.appContext)))
                {
                    localUri1 = Uri.parse(Alarm.getAlarmSoundPath(this.appContext));
                } else
                {
                    localUri1 = Alarm.getAlarmSoundUri(this.appContext);
                }
                // A notification is posted when disc alarms are disabled, and always for
                // "image-motion" pushes; with disc alarms enabled, any other type posts nothing.
                if (!Alarm.isDiscAlarmEnabled(this.appContext) || str5.equals("image-motion"))
                {
                    // Vibration and lights use the system defaults, while the sound is set
                    // explicitly from localUri1.
                    Notification notification = localBuilder.setContentIntent(localPendingIntent).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS).setSmallIcon(R.drawable.ic_alarm).setTicker("你有一条报警信息").setAutoCancel(true).setContentTitle("微报警信息").setSound(localUri1).setContentText(str2).build();
                    notificationManager.notify(notifyId, notification);
                    if (str5.equals("image-motion"))
                    {
                        // An image-motion push also schedules a near-immediate
                        // com.buscall.show_alarm broadcast that carries its url and id.
                        ServerMessager.scheduleShowAlarm(this.appContext, str1, str4);
                    }
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            localWakeLock.release();

        } else if (topic.startsWith("$SYS/monitor/idps/status"))
        {
            if (this.handler != null)
            {
                Log.i(logTag, "idps_status " + res);
                // The raw status payload is sent under the key "status" with what 7160.
                Message s = Message.obtain(null, 7160);
                //创建一个要传输的消息对象
                Bundle data = new Bundle();
                data.putString("status", res);
                s.setData(data);
                //给消息对象设置数据
                try
                {
                    this.handler.sendMessage(s);
                    //发送消息
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                Log.e(logTag, "why mHandler == null");
            }
        } else if (topic.startsWith("$SYS/monitor/idps/get"))
        {
            Log.i(logTag, "idps_get " + res);
        } else if (topic.startsWith("$SYS/alarm/history"))
        {
            try
            {
                // Only "url" is read; if that key is missing, getString throws, the catch logs it
                // and no message is sent.
                JSONObject jsonObject = new JSONObject(res);
                String url = jsonObject.getString("url");
                if (handler != null)
                {
                    Message s = handler.obtainMessage();
                    s.what = 7170;
                    Bundle data = new Bundle();
                    data.putString("url", url);
                    s.setData(data);
                    handler.sendMessage(s);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            Log.i(logTag, "history " + res);
        }
    }
}
