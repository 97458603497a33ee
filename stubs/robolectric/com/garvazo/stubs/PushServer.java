// Stand-in for the maker's push server behind UdtTools' alarm* / monitor* natives (used by ShadowUdtTools'
// push section). Its loop (alarmReady / monitorAlarmReady, until a *LoopExit) hands each new file of the world's
// push/ folder once to ServerMessager.recvMsgCallBack(topic, payload): first line the topic, the rest the
// payload. It also answers the app's requests on the same channel: getAlarmStatus(id) with the camera's status
// on $SYS/monitor/idps/status ([{"id","online","alerting","image","video"}], what DeviceManager's
// applyDeviceStatusJson reads), a publish on $SYS/alarm/history ({"id"}) with {"url"} of a page listing the
// camera's alarm pushes (written to cloud/<ID>/alarm-history.html). setPhoneNumber keeps the number in the
// world file phone-number, and the alarm list the app binds goes to the world file alarm-list: $SYS/alarm/push
// messages are handed only for the cameras on it (an alarm for a camera not on it yet waits in push/ until it is).
package com.garvazo.stubs;

import com.garvazo.ipcam.alarm.ServerMessager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

public final class PushServer {
    public static String phoneNumber;
    private static int generation;
    private static final Set<String> handed = new HashSet<>();
    private static final Deque<String[]> answers = new ArrayDeque<>();

    private PushServer() {
    }

    static synchronized void reset() {
        generation++;
        phoneNumber = null;
        handed.clear();
        answers.clear();
    }

    /** The blocking receive loop: runs until exit() is called. */
    static void loop() {
        int mine;
        synchronized (PushServer.class) {
            mine = generation;
        }
        while (true) {
            String[] message;
            synchronized (PushServer.class) {
                if (generation != mine) return;
                message = next();
            }
            if (message != null) {
                ServerMessager.recvMsgCallBack(message[0], message[1]);
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    static synchronized void exit() {
        generation++;
    }

    private static String[] next() {
        if (!answers.isEmpty()) return answers.poll();
        File[] files = new File(World.dir(), "push").listFiles(f -> f.isFile() && !f.getName().startsWith("."));
        if (files == null) return null;
        Arrays.sort(files);
        for (File file : files) {
            String key = file + "@" + file.lastModified(); // a file written again is new
            if (handed.contains(key)) continue;
            String[] message = read(file);
            JSONObject alarm = alarm(message);
            if (alarm != null && !bound().contains(alarm.optString("id"))) continue; // an alarm waits until its camera is on the bound list
            handed.add(key);
            return message;
        }
        return null;
    }

    /** An alarm push's payload ({} if it is not JSON), or null for another topic. */
    private static JSONObject alarm(String[] message) {
        if (!message[0].startsWith("$SYS/alarm/push")) return null;
        try {
            return new JSONObject(message[1]);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The alarm list the app bound (alarmInit, bindAlarmListJson, monitorSetIdList), kept in the world file alarm-list. */
    static synchronized void bind(String json) {
        try {
            Files.write(new File(World.dir(), "alarm-list").toPath(), String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The ids on the bound alarm list. */
    private static Set<String> bound() {
        Set<String> ids = new HashSet<>();
        File file = new File(World.dir(), "alarm-list");
        try {
            JSONArray list = new JSONArray(file.isFile() ? String.join("\n", ShadowUdtTools.readLines(file)) : "[]");
            for (int i = 0; i < list.length(); i++) ids.add(list.getJSONObject(i).optString("id"));
        } catch (JSONException e) {
            // not a list: no camera on it
        }
        return ids;
    }

    private static String[] read(File file) {
        String text = String.join("\n", ShadowUdtTools.readLines(file));
        int nl = text.indexOf('\n');
        return nl < 0 ? new String[] {text.trim(), ""} : new String[] {text.substring(0, nl).trim(), text.substring(nl + 1).trim()};
    }

    /** The camera's status as the push server reports it. */
    static synchronized void status(String id) {
        File camera = ShadowUdtTools.cameraDir(id);
        String alerting = ShadowUdtTools.readConfig(id).get("alerting");
        alerting = alerting == null ? "" : ",\"alerting\":" + alerting;
        File cloud = new File(new File(new File(World.dir(), "cloud"), id), String.valueOf(ShadowUdtTools.account));
        answers.add(new String[] {"$SYS/monitor/idps/status", String.format("[{\"id\":\"%s\",\"online\":\"%d\"%s,\"image\":%d,\"video\":%d}]",
                id, camera.isDirectory() && !ShadowUdtTools.waiting(id) ? 1 : 0, alerting, new File(cloud, "image").isDirectory() ? 1 : 0, new File(cloud, "video").isDirectory() ? 1 : 0)});
    }

    /** The camera's alarm history: a page listing its alarm pushes, answered with its URL. */
    static synchronized void history(String payload) {
        try {
            String id = new JSONObject(payload).getString("id");
            StringBuilder page = new StringBuilder("<html><body><h1>" + id + "</h1><ul>\n");
            File[] files = new File(World.dir(), "push").listFiles(File::isFile);
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    JSONObject alarm = alarm(read(file));
                    if (alarm != null && id.equals(alarm.optString("id"))) {
                        page.append("<li>").append(file.getName()).append(": ").append(alarm.optString("message"))
                                .append(" <a href=\"").append(alarm.optString("url")).append("\">").append(alarm.optString("type")).append("</a></li>\n");
                    }
                }
            }
            File out = new File(new File(new File(World.dir(), "cloud"), id), "alarm-history.html");
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), page.append("</ul></body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
            answers.add(new String[] {"$SYS/alarm/history", new JSONObject().put("url", out.toURI().toString()).toString()});
        } catch (JSONException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized void phone(String number) {
        phoneNumber = number;
        try {
            Files.write(new File(World.dir(), "phone-number").toPath(), String.valueOf(number).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
