/*
 * Counterpart of AlarmService that works from a caller-supplied Context and Handler. The
 * constructor stores both in static fields, passes the alarm list to UdtTools, starts
 * MonitorAlarmReadyTask on a thread, registers ServerMessagerReceiver and schedules the one-minute
 * wakeup. The static recvMsgCallBack routes server messages by topic prefix to alarm
 * notifications, handler messages, EventBus events and a refresh of CameraEngine's device list
 * from the cloud. updateCloudIdps works the other way, publishing the engine's devices to the
 * cloud when they differ from the last cloud list. The static members depend on the constructor
 * having run, and each new instance overwrites them; shutdown undoes the constructor.
 */
package com.garvazo.ipcam.alarm;

import events.DeleteEvent;
import events.FlushImageEvent;
import events.UpdateEvent;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.cloudImage.CloudImageManager;
import com.garvazo.ipcam.gui.Alarm;
import com.garvazo.ipcam.gui.R;
import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerMessager
{
    /**
     * Shared static state: the constructor overwrites these fields, so the static methods act for
     * the most recently constructed instance.
     */
    private static NotificationManager notificationManager = null;
    static Context context;
    /**
     * Id for "IPED-ALARM" notifications, advanced twice for each notification posted (see
     * recvMsgCallBack).
     */
    static int msgCounter = 0;
    static String logTag = "ServerMessager";
    /**
     * Target for what 7160 status and what 7170 history messages.
     */
    private static Handler handler = null;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    String alarmList;
    String ssid;
    boolean stopped = false;
    private BroadcastReceiver receiver = null;
    /**
     * Device list last parsed from an idps/get message; stays null until the first one arrives,
     * and updateCloudIdps publishes nothing while it is null.
     */
    private static List cloudList = null;

    /**
     * The receiver registered here stays registered until shutdown is called, so each instance
     * should be shut down exactly once.
     */
    public ServerMessager(Context context, Handler handler, String alarmList)
    {
        this.handler = handler;
        this.context = context;
        notificationManager = (NotificationManager)

                context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.networkInfo = this.connectivityManager.getActiveNetworkInfo();
        this.alarmList = alarmList;
        // Unlike AlarmService, only alarmInit is called here; monitorInit and connectServer are
        // not.
        UdtTools.alarmInit(this.alarmList);

        // MonitorAlarmReadyTask is given this instance and runs on its own thread, so the
        // constructor does not wait for it.
        new Thread(new MonitorAlarmReadyTask(this)).start();
        this.receiver = new ServerMessagerReceiver(this);
//Register broadcast receiver
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.buscall.alarm");
        intentfilter.addAction("com.buscall.show_alarm");
        intentfilter.addAction("iped.idList");
        intentfilter.addAction("iped.phoneNumber");
        // From API 33 the receiver is registered as not exported so other apps cannot send it
        // these actions.
        if (Build.VERSION.SDK_INT >= 33)
        {
            context.registerReceiver(this.receiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
        } else
        {
            context.registerReceiver(this.receiver, intentfilter);
        }
//Schedule the wakeup alarm
        ServerMessager.scheduleAlarmWakeup(context);
        Log.d(logTag, "set alarm manager repeat wakeup done");
    }

    /**
     * One-shot wakeup: broadcasts com.buscall.alarm 60 000 ms of elapsed realtime from now and
     * wakes the device; it fires once, so it must be called again to repeat.
     */
    public static void scheduleAlarmWakeup(Context context)
    {
        android.app.AlarmManager alarmManager =
                (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent("com.buscall.alarm");
        i.putExtra("time", System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            Log.i("LOG", "set flag FLAG_RECEIVER_FOREGROUND\n");
            // From API 16, FLAG_RECEIVER_FOREGROUND gives the broadcast foreground priority so it
            // is delivered sooner.
            i.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        }
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // Extras are not part of PendingIntent matching, so this PendingIntent matches any earlier
        // wakeup; cancelling first leaves at most one wakeup scheduled.
        alarmManager.cancel(sender);
        alarmManager.set(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (60 * 1000), sender);
    }

    /**
     * Sends com.buscall.show_alarm carrying url and id through AlarmManager; the same
     * cancel-then-set pattern means a second call before delivery replaces the first, so only the
     * latest url and id are shown.
     */
    public static void scheduleShowAlarm(Context context, String url, String id)
    {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent("com.buscall.show_alarm");
        Bundle mBundle = new Bundle();
        i.putExtra("time", System.currentTimeMillis());
        mBundle.putString("url", url);
        mBundle.putString("id", id);
        i.putExtras(mBundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            Log.i("LOG", "set flag FLAG_RECEIVER_FOREGROUND\n");
            i.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        }
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(sender);
        Log.d("Alarm", "set alarmmanager");
        // A 5 ms delay makes the broadcast fire almost at once while still going through the
        // wakeup alarm path.
        am.set(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (5), sender);
    }

    /**
     * Uses the static context, so the constructor must have run; FLAG_ACTIVITY_NEW_TASK allows
     * starting from a context that is not an Activity.
     */
    public static void showAlarmView(Bundle bundle)
    {
        Log.d(logTag, "ready to show alarm view " + bundle.getString("id") + " url " + bundle.getString("url"));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, Alarm.class);
        context.startActivity(intent);
    }

    /**
     * A null id is ignored rather than passed to UdtTools.
     */
    public static void requestAlarmStatus(String id)
    {
        if (id != null)
        {
            UdtTools.getAlarmStatus(id);
        }
    }

    /**
     * Returns true when the sizes differ, or when a device in list1 has no device with the same id
     * in list2, or that device's password or name differs. Order does not matter: [A, B] against
     * [B, A] with equal fields is unchanged. Each lookup is independent, so with equal sizes [A,
     * A] against [A, B] also compares as unchanged.
     */
    private static boolean isListChanged(List list1, List list2)
    {
        boolean result = false;
        int l1 = list1.size();
        int l2 = list2.size();
        if (l1 != l2)
        {
            result = true;
        } else
        {
            // Only the first device in list2 with a matching id is compared, because both outcomes
            // break out of the inner loop.
            for (int i = 0; i < l1; i++)
            {
                Device d1 = (Device) list1.get(i);
                boolean sameD = false;
                for (Object obj : list2)
                {
                    Device d2 = (Device) obj;
                    if (d2.deviceId.equals(d1.deviceId))
                    {
                        if (d2.password.equals(d1.password))
                        {
                            if (d2.deviceName.equals(d1.deviceName))
                            {
                                sameD = true;
                                break;
                            } else
                            {
                                result = true;
                                break;
                            }
                        } else
                        {
                            result = true;
                            break;
                        }
                    }

                }
                if (!sameD)
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds an intent with the same action and request code as scheduleAlarmWakeup, so the
     * resulting PendingIntent matches and the pending wakeup is cancelled.
     */
    public static void cancelWakeup(Context context)
    {
        android.app.AlarmManager alarmMgr =
                (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent("com.buscall.alarm");
        i.putExtra("time", System.currentTimeMillis());
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(sender);
    }

    /**
     * Expects a JSON array of objects with "id", "ps" and "nm". A missing key throws, which ends
     * the loop at the catch and returns the devices added so far; text that is not a JSON array
     * returns an empty list.
     */
    private static List parseIdList(String idList)
    {
        List<Device> allDevices = new ArrayList<Device>();
        try
        {

            JSONArray idListJson = new JSONArray(idList);
            int length = idListJson.length();
            for (int i = 0; i < length; i++)
            {
                JSONObject jSONObject = idListJson.getJSONObject(i);
                String idString = jSONObject.getString("id");
                String pwdString = jSONObject.getString("ps");
                String nickString = jSONObject.getString("nm");

                Device device = null;
                if (idString != null)
                {
                    if (idString != null)
                    {
                        device = new Device();
                        device.deviceId = idString;
                    }
                    if (pwdString != null)
                    {
                        device.password = pwdString;
                    }

                    if (nickString != null)
                    {
                        // strip the "0:" / "1:" prefix
                        if (nickString.length() >= 2)
                        {
                            // Removes a two-character prefix whose second character is ':', for
                            // example "1:Door" becomes "Door" and "1:" becomes ""; "Door" is left
                            // as is. updateCloudIdps writes this prefix.
                            if (nickString.startsWith(":", 1))
                            {
                                nickString = nickString.substring(2);
                            }
                        }
                        device.deviceName = nickString;
                    }
                    allDevices.add(device);
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return allDevices;
    }

    /**
     * Same routing as AlarmService.recvMsgCallBack, but it uses the static context, handler and
     * notificationManager, so a ServerMessager must have been constructed first.
     */
    public static void recvMsgCallBack(String topic, String res)
    {
        Log.d(logTag, "recvMsgCallBack: topic " + topic + " MSG " + res);
        if (topic.startsWith("$SYS/alarm/push"))
        {
            // Level 1 is a partial wake lock, held while the push is handled.
            PowerManager localPowerManager = (PowerManager) context.getSystemService("power");
            PowerManager.WakeLock localWakeLock = localPowerManager.newWakeLock(1, "My Tag");
            localWakeLock.acquire();
            // msgCounter advances here and again after a notification is posted, so posted ids
            // step by two: starting at 0, the first post uses id 1 and leaves the counter at 2.
            msgCounter = (1 + msgCounter) % 268435454;
            try
            {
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
                Uri localUri = Uri.parse(str1);
                localIntent1.setData(localUri);
                PendingIntent localPendingIntent = PendingIntent.getActivity(context, 0, localIntent1, 0);
                NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(context);
                Uri localUri1 = null;
                if (FileUtil.isValidPath(Alarm.getAlarmSoundPath(context)))
                {
                    localUri1 = Uri.parse(Alarm.getAlarmSoundPath(context));
                } else
                {
                    localUri1 = Alarm.getAlarmSoundUri(context);
                }
                if (!Alarm.isDiscAlarmEnabled(context) || str5.equals("image-motion"))
                {
                    Notification notification = localBuilder.setContentIntent(localPendingIntent).setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.drawable.ic_alarm).setTicker("你有一条报警信息").setAutoCancel(true).setContentTitle("微报警信息").setSound(localUri1).setContentText(str2).build();
                    // The tag "IPED-ALARM" and the id together identify the notification, so these
                    // ids cannot collide with untagged notifications that use the same numbers.
                    notificationManager.notify("IPED-ALARM", msgCounter, notification);
                    msgCounter++;
                    // The show-alarm broadcast is scheduled only for image-motion pushes when
                    // Alarm.getAlarmMode returns 1.
                    int mode = Alarm.getAlarmMode(context);
                    if (str5.equals("image-motion") && mode == 1)
                    {
                        ServerMessager.scheduleShowAlarm(context, str1, str4);
                    }
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            localWakeLock.release();

        } else if (topic.startsWith("$SYS/monitor/idps/status"))
        {
            if (handler != null)
            {
                Log.i(logTag, "idps_status " + res);
                Message s = Message.obtain(null, 7160);
                //创建一个要传输的消息对象
                Bundle data = new Bundle();
                data.putString("status", res);
                s.setData(data);
                //给消息对象设置数据
                try
                {
                    handler.sendMessage(s);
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
            // Parses the cloud device list and, on the first message or when isListChanged reports
            // a difference, stores it and refills the list returned by CameraEngine.getDevices. It
            // then posts an UpdateEvent so subscribers can refresh.
            Log.i(logTag, "idps_get " + res);
            List newList = parseIdList(res);
            if (cloudList == null || isListChanged(newList, cloudList))
            {
                cloudList = newList;
                List engineList = CameraEngine.getInstance().getDevices();
                engineList.clear();
                engineList.addAll(cloudList);
                EventBus.getDefault().post(new UpdateEvent("update"));

            }

        } else if (topic.startsWith("$SYS/alarm/history"))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(res);
                String url = jsonObject.getString("url");
                // The history url is sent as what 7170 under the key "url"; if "url" is missing,
                // getString throws and nothing is sent.
                Message s = handler.obtainMessage();
                s.what = 7170;
                Bundle data = new Bundle();
                data.putString("url", url);
                s.setData(data);
                handler.sendMessage(s);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            Log.i(logTag, "history " + res);
        } else if (topic.startsWith(CloudImageManager.flushTopic))
        {
            // The raw payload is passed to FlushImageEvent.
            Log.d(logTag, "recvMsgCallBack: " + topic);
            EventBus.getDefault().post(new FlushImageEvent(res));
        } else if (topic.startsWith(CloudImageManager.deleteTopic))
        {
            Log.d(logTag, "recvMsgCallBack: " + topic);
            // The payload must be an integer once whitespace is trimmed; parseInt throws
            // NumberFormatException otherwise, and this method does not catch it.
            EventBus.getDefault().post(new DeleteEvent(Integer.parseInt(res.trim())));
        }
    }

    /**
     * Reverses the constructor: cancels the wakeup, unregisters the receiver, then stops the
     * UdtTools loops; unregistering a second time throws IllegalArgumentException.
     */
    public final void shutdown()
    {
        stopped = true;
        ServerMessager.cancelWakeup(context);
        context.unregisterReceiver(receiver);
        UdtTools.monitorLoopExit();
        UdtTools.alarmLoopExit();
        UdtTools.monitorQuit();
    }

    /**
     * Synchronized on this instance, so concurrent calls compare and publish one at a time. The
     * alarm list is rebound only when its JSON text changes. Nothing is published until an
     * idps/get message has filled cloudList.
     */
    public final synchronized void updateCloudIdps(String newAlarmJson)
    {
        boolean unchanged = true;
        if (!newAlarmJson.equals(this.alarmList))
        {
            this.alarmList = newAlarmJson;
            UdtTools.bindAlarmListJson(newAlarmJson);
        }
        if (this.cloudList != null)
        {
            List allDevices = CameraEngine.getInstance().getDevices();
            int validDevices = 0;
            boolean same = true;
            for (Device engineDevice : (List<Device>) allDevices)
            {
                // A device counts as valid only if its password is non-empty and is not the
                // literal text "null"; the same filter is applied when building the JSON below.
                if (engineDevice.password == null || engineDevice.password.length() <= 0)
                {
                    continue;
                }
                if (engineDevice.password.length() > 0 && engineDevice.password.equals("null"))
                {
                    continue;
                }
                validDevices++;
                // For each valid engine device, same ends true only if a cloud device with the
                // same id has an equal password and name.
                for (Device cloudDevice : (List<Device>) this.cloudList)
                {
                    if (engineDevice.deviceId.equals(cloudDevice.deviceId))
                    {
                        if (engineDevice.password.equals(cloudDevice.password)
                                && engineDevice.deviceName.equals(cloudDevice.deviceName))
                        {
                            same = true;
                            break;
                        } else
                        {
                            same = false;
                            break;
                        }
                    }
                    // Reached only for a cloud device whose id differs; a later id match
                    // overwrites this value, and if no id matches, same stays false. With an empty
                    // cloud list the loop never runs and same keeps its earlier value.
                    same = false;
                }
                if (!same)
                {
                    unchanged = false;
                    break;
                }
            }

            // nothing to publish when every valid device is already in the cloud list
            if (unchanged && validDevices > 0 && (validDevices == this.cloudList.size()))
            {
                // Example: two valid engine devices that both match, with a cloud list of 3, do
                // not return here and are published; with no valid devices this never returns
                // early, and the array below is published.
                return;
            }

            // Builds the JSON array by hand in the same id/ps/nm shape that parseIdList reads.
            StringBuffer idList = new StringBuffer();
            idList.append("[");
            int loop = 0;
            for (Device engineDevice : (List<Device>) allDevices)
            {
                if (engineDevice.password == null || engineDevice.password.length() <= 0)
                {
                    continue;
                }
                if (engineDevice.password.length() > 0 && engineDevice.password.equals("null"))
                {
                    continue;
                }
                if (loop > 0)
                {
                    idList.append(",");
                }
                idList.append("{");
                idList.append("\"id\":\"");
                idList.append(engineDevice.deviceId);
                idList.append("\"");
                idList.append(",");
                idList.append("\"ps\":\"");
                // Backslashes are escaped before quotes so that the backslashes added for quotes
                // are not doubled: a"b\ becomes a\"b\\.
                idList.append(engineDevice.password.replace("\\", "\\\\").replace("\"", "\\\""));
                idList.append("\"");
                idList.append(",");
                idList.append("\"nm\":\"");
                // The name gets the prefix "1:" when the monitor info starts with "old" and "0:"
                // otherwise; parseIdList strips it, so names parsed back from the cloud compare
                // equal to engine names.
                if(engineDevice.getMonitorInfo()!=null&&engineDevice.getMonitorInfo().startsWith("old")){
                    idList.append("1:");
                }else{
                    idList.append("0:");
                }
                idList.append(engineDevice.deviceName.replace("\\", "\\\\").replace("\"", "\\\""));
                idList.append("\"");
                idList.append("}");
                loop++;
            }
            idList.append("]");
            Log.d(logTag, "getCloudListJson: " + idList.toString());
            String result = idList.toString();
            // Publishes the full list of valid devices, not only the ones that changed.
            UdtTools.cloudPubIdps(result);
            Log.d(logTag, "bindAlarmIdList: pub idps " + result);
        }
    }
}
