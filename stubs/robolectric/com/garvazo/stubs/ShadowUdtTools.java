// Stand-in for the app's native library behind com.garvazo.ipcam.gui.UdtTools and, behind it,
// for the cameras on the network (their command sessions and LAN search), the maker's sign-in
// service and (later) its push server. State lives in the world folder (World.dir()):
// accounts (user:password lines), cameras/<ID>/config (key=value lines, plus password=).
package com.garvazo.stubs;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Implements(className = "com.garvazo.ipcam.gui.UdtTools", isInAndroidSdk = false)
public class ShadowUdtTools {
    private static final String PSWD_OK = "PSWD_OK";
    private static final String PSWD_ERR = "PSWD_ERR";
    /** The maker's key, which its cameras accept as their password (the app's WifiVerifyRunnable uses it). */
    private static final String MAKER_KEY = "*DEVICE_KEY_PLACEHOLDER*";

    /** Account signed in through connectServer (null: local or none). */
    public static String account;
    /** Last value the app handed to the native side for the alarm/push part. */
    public static String cloudIdps;

    private static final Set<String> sessions = new HashSet<>();
    private static final Map<String, byte[]> replies = new HashMap<>();
    private static final Set<String> awaitingConfig = new HashSet<>();
    private static final Map<String, Integer> recvTimeouts = new HashMap<>();
    private static final Deque<String> found = new ArrayDeque<>();

    @Resetter
    public static synchronized void reset() {
        account = null;
        cloudIdps = null;
        sessions.clear();
        replies.clear();
        awaitingConfig.clear();
        recvTimeouts.clear();
        found.clear();
        CardRecords.reset();
        streams.clear();
        sounds.clear();
        moves.clear();
        PushServer.reset();
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    // ---- sign-in service ----

    @Implementation
    protected static synchronized int connectServer(String user, String password) {
        if (user == null && password == null) {
            account = null;
            return 0;
        }
        File accounts = new File(World.dir(), "accounts");
        if (accounts.isFile()) {
            for (String line : readLines(accounts)) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).equals(user)
                        && line.substring(colon + 1).equals(password)) {
                    account = user;
                    return 0;
                }
            }
        }
        return -2;
    }

    @Implementation
    protected static synchronized void cleanUp() {
        account = null;
        sessions.clear();
        replies.clear();
        awaitingConfig.clear();
    }

    @Implementation
    protected static String hashPassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- LAN search: every camera folder answers ----

    @Implementation
    protected static synchronized void startSearch() {
        found.clear();
        File[] cameras = new File(World.dir(), "cameras").listFiles(File::isDirectory);
        if (cameras != null) {
            Arrays.sort(cameras);
            for (File camera : cameras) {
                if (!waiting(camera.getName())) found.add(camera.getName());
            }
        }
    }

    @Implementation
    protected static synchronized void stopSearch() {
        found.clear();
    }

    @Implementation
    protected static synchronized String fetchCamId() {
        return found.poll();
    }

    // ---- command sessions with a camera ----

    @Implementation
    protected static synchronized String monitorSocket(String id) {
        if (id == null || !cameraDir(id).isDirectory() || waiting(id) && !onHotspot(id)) {
            return "ERROR:-1";
        }
        sessions.add(id);
        return "OKnew";
    }

    @Implementation
    protected static synchronized void freeSocket(String id) {
        sessions.remove(id);
        replies.remove(id);
        awaitingConfig.remove(id);
        CardRecords.close(id);
        streams.remove(id);
        sounds.remove(id);
    }

    @Implementation
    protected static synchronized void setRecvMsgTimeout(String id, int seconds, int micros) {
        recvTimeouts.put(id, seconds);
    }

    @Implementation
    protected static synchronized int sendCmdMsg(String id, String cmd, int len) {
        if (id == null || cmd == null || !sessions.contains(id) || !cameraDir(id).isDirectory()) {
            return -1;
        }
        byte[] bytes = cmd.getBytes(StandardCharsets.UTF_8);
        int sent = Math.min(len, bytes.length);
        String command = new String(bytes, 0, sent, StandardCharsets.UTF_8);
        String reply = answer(id, command);
        if (reply == null) {
            replies.remove(id);
        } else {
            replies.put(id, reply.getBytes(StandardCharsets.UTF_8));
        }
        return sent;
    }

    @Implementation
    protected static synchronized int recvCmdMsg(String id, byte[] buf, int len) {
        byte[] reply = replies.get(id);
        if (!sessions.contains(id) || reply == null) {
            return -1;
        }
        int n = Math.min(Math.min(len, buf.length), reply.length);
        String packet = readConfig(id).get("packet"); // the most bytes the camera sends at a time
        if (packet != null) {
            n = Math.min(n, Integer.parseInt(packet));
        }
        System.arraycopy(reply, 0, buf, 0, n);
        if (n < reply.length) {
            replies.put(id, Arrays.copyOfRange(reply, n, reply.length));
        } else {
            replies.remove(id);
        }
        return n;
    }

    // ---- values the app hands to the alarm / push part ----

    @Implementation
    protected static synchronized void bindAlarmListJson(String json) {
        PushServer.bind(json);
    }

    @Implementation
    protected static synchronized void cloudPubIdps(String json) {
        cloudIdps = json;
    }

    @Implementation
    protected static synchronized void monitorSetIdList(String idList) {
        PushServer.bind(idList);
    }

    // ---- the camera ----

    /** The camera's reply to one command (null: the camera sends none). */
    private static String answer(String id, String command) {
        Map<String, String> config = readConfig(id);
        String password = config.get("password");
        boolean passwordSet = password != null && !password.isEmpty();

        if (CardRecords.handles(id, command)) {
            return CardRecords.answer(id, command);
        }
        if (awaitingConfig.remove(id)) {
            // SetConfig body: 4-digit length, then key=value lines
            String body = command.length() > 4 ? command.substring(4) : "";
            config.putAll(parseKeyValues(body));
            writeConfig(id, config);
            return null;
        }
        if (command.startsWith("set_elian:")) {
            return setElian(id, command);
        }
        if (command.equals("pswd_state:")) {
            return passwordSet ? "PSWD_SET" : "PSWD_NOT_SET";
        }
        if (command.startsWith("check_pswd:PSWD=")) {
            String given = command.substring("check_pswd:PSWD=".length());
            return passwordSet && password.equals(given) || MAKER_KEY.equals(given) ? PSWD_OK : PSWD_ERR;
        }
        if (command.startsWith("set_pswd:PSWD=")) {
            String rest = command.substring("set_pswd:PSWD=".length());
            int split = rest.indexOf(":PSWD=");
            if (split < 0) {
                return PSWD_ERR;
            }
            String old = rest.substring(0, split);
            String next = rest.substring(split + ":PSWD=".length());
            if (next.isEmpty() || (passwordSet && !password.equals(old))) {
                return PSWD_ERR;
            }
            config.put("password", next);
            writeConfig(id, config);
            return PSWD_OK;
        }
        if (command.startsWith("GetConfig:1:PSWD=")) {
            if (passwordSet && !password.equals(command.substring("GetConfig:1:PSWD=".length()))) {
                return String.format("%4d", 0);
            }
            Map<String, String> shown = new LinkedHashMap<>(config);
            shown.remove("password");
            String text = text(shown);
            return String.format("%4d", text.getBytes(StandardCharsets.UTF_8).length) + text;
        }
        if (command.startsWith("GetTime:")) {
            return "none".equals(config.get("time")) ? null : new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        }
        if (command.startsWith("SetConfig:1")) {
            awaitingConfig.add(id);
            return null;
        }
        if (command.startsWith("set_transport_type:tcp:PSWD=")) {
            return passwordSet && !password.equals(command.substring("set_transport_type:tcp:PSWD=".length()))
                    ? null : transportReply(config);
        }
        if (command.startsWith("alerting=")) {
            config.put("alerting", command.substring("alerting=".length()));
            writeConfig(id, config);
            return null;
        }
        if (isLiveControl(command)) {
            return liveControl(id, command, config);
        }
        return null;
    }

    static File cameraDir(String id) {
        return new File(new File(World.dir(), "cameras"), id);
    }

    static Map<String, String> readConfig(String id) {
        File file = new File(cameraDir(id), "config");
        if (!file.isFile()) {
            return new LinkedHashMap<>();
        }
        return parseKeyValues(String.join("\n", readLines(file)));
    }

    private static void writeConfig(String id, Map<String, String> config) {
        try {
            Files.write(new File(cameraDir(id), "config").toPath(), text(config).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The config as its key=value lines. */
    private static String text(Map<String, String> config) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : config.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return text.toString();
    }

    private static Map<String, String> parseKeyValues(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return map;
    }

    static List<String> readLines(File file) {
        try {
            return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- add camera ----
    // A camera whose config says online=0 is new and waits for its Wi-Fi: it does not answer on the
    // network (only on its own hotspot ipcam-<ID>) until it gets the Wi-Fi's name and key (written as
    // w_ssid, w_key, and online=1) from the Elian broadcast (ShadowElianNative), a set_elian: command
    // over its cable, or a QR code "ssid/password" held in front of its lens (PhoneScreen).

    static boolean waiting(String id) {
        return "0".equals(readConfig(id).get("online"));
    }

    /** The phone is on the camera's own hotspot ipcam-<ID>, where a waiting camera answers. */
    private static boolean onHotspot(String id) {
        WifiInfo wifi = ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return wifi != null && ("ipcam-" + id).equals(unquote(wifi.getSSID()));
    }

    private static synchronized void joinWifi(String id, String ssid, String key) {
        Map<String, String> config = readConfig(id);
        config.put("w_ssid", ssid);
        config.put("w_key", key);
        config.put("online", "1");
        writeConfig(id, config);
    }

    private static String unquote(String s) {
        return s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    /** Finds the camera on the network: 1 found, 0 no answer within count times timeout ms. */
    @Implementation
    protected static int discoverCamera(String id, int timeout, int count) {
        if (id != null && cameraDir(id).isDirectory() && (!waiting(id) || readScreen(id))) {
            return 1;
        }
        sleepUntil(System.currentTimeMillis() + (long) timeout * count);
        return 0;
    }

    /** A waiting camera held in front of the phone reads a QR code "ssid/password" on its screen and joins
     *  that Wi-Fi (from discoverCamera, and from the start harness after each command): true if it did. */
    static boolean readScreen(String id) {
        String code = waiting(id) ? PhoneScreen.qrCode() : null;
        int slash = code == null ? -1 : code.indexOf('/');
        if (slash > 0) {
            joinWifi(id, code.substring(0, slash), code.substring(slash + 1));
        }
        return slash > 0;
    }

    /** set_elian:ssid=..,pwd=..,user=,cust_data_len=..,cust_data=.. (SmartConnectActivity's line). */
    private static String setElian(String id, String command) {
        Map<String, String> fields = parseKeyValues(command.substring("set_elian:".length()).replace(',', '\n'));
        joinWifi(id, unquote(fields.get("ssid")), unquote(fields.get("pwd")));
        return null;
    }

    /** The Elian broadcast: the waiting camera its custom data names ("id:security", quoted) joins. */
    static synchronized void elianBroadcast(String ssid, String password, String custom) {
        String id = unquote(custom).split(":")[0];
        if (!id.isEmpty() && cameraDir(id).isDirectory() && waiting(id)) {
            joinWifi(id, unquote(ssid), unquote(password));
        }
    }

    // ---- card records ----
    // The camera's memory card (CardRecords): its recordings listed, deleted and replayed.

    @Implementation
    protected static synchronized int recvnToDirectbuffer(String id, ByteBuffer buf, int len, int flag) {
        return CardRecords.readHead(id, buf, len);
    }

    /** The stream after set_transport_type: a replay's here; the live stream's joins here too. */
    @Implementation
    protected static synchronized int recvToDirectBuffer(String id, ByteBuffer buf, int len, int flag) {
        return CardRecords.replaying(id) ? CardRecords.readStream(id, buf, len) : liveStream(id, buf, len);
    }

    // ---- live stream ----
    // set_transport_type reply (as CameraStreamDriver reads it): "ok:", bytes 3-5 brightness,
    // contrast, volume, ':', bytes 7-11 the coding (config video_type: jpeg, h264 or mpeg4), ':',
    // byte 13 the quality. Then recvToDirectBuffer streams cameras/<ID>/frames/*.jpg in name order,
    // looping, one unit (Units) per frame at the config's rate; an empty or missing frames/ is a
    // lost connection (-1).

    private static final Map<String, LiveStream> streams = new java.util.concurrent.ConcurrentHashMap<>();

    private static final class LiveStream {
        byte[] unit = new byte[0];
        int sent;
        int next;
        long due;
    }

    private static String transportReply(Map<String, String> config) {
        String type = (config.getOrDefault("video_type", "jpeg") + "     ").substring(0, 5);
        return "ok:" + (char) number(config, "brightness") + (char) number(config, "contrast")
                + (char) number(config, "volume") + ":" + type + ":" + (char) number(config, "quality");
    }

    private static int number(Map<String, String> config, String key) {
        try {
            return Math.max(0, Math.min(100, Integer.parseInt(config.getOrDefault(key, "50"))));
        } catch (NumberFormatException e) {
            return 50;
        }
    }

    private static int liveStream(String id, ByteBuffer buf, int len) {
        if (id == null || !sessions.contains(id)) {
            return -1;
        }
        LiveStream stream = streams.computeIfAbsent(id, k -> new LiveStream());
        if (stream.sent >= stream.unit.length) {
            File[] frames = new File(cameraDir(id), "frames").listFiles((d, name) -> name.endsWith(".jpg"));
            if (frames == null || frames.length == 0) {
                return -1;
            }
            Arrays.sort(frames);
            if (!sleepUntil(stream.due)) {
                return 0;
            }
            stream.due = System.currentTimeMillis() + 1000 / Math.max(1, number(readConfig(id), "rate"));
            try {
                byte[] jpeg = Files.readAllBytes(frames[stream.next++ % frames.length].toPath());
                stream.unit = Units.build(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), jpeg);
            } catch (IOException e) {
                return -1;
            }
            stream.sent = 0;
        }
        int n = Math.min(Math.min(len, buf.capacity()), stream.unit.length - stream.sent);
        ByteBuffer out = buf.duplicate();
        out.clear();
        out.put(stream.unit, stream.sent, n);
        stream.sent += n;
        return n;
    }

    // ---- live controls ----
    // CamVideoViewer's controls. Each command changes the camera's config in the world folder:
    // set_brightness:/set_contrast:/set_volume:/set_video_quality:N -> brightness/contrast/volume/quality=N
    // (the next set_transport_type reply carries them), set_video_fmt:N -> video_fmt=N, set_ir_mode:M ->
    // ir_mode=M (reply "ok"; "error" from a camera whose config has no ir_mode: no infrared light; none
    // while the config says ir_reply=none: the reply is lost),
    // the pan/tilt codes "0".."4" (stop, left, right, up, down) -> ptz=<direction>, and the camera turns
    // 30 degrees a second while it moves: pan= (right +) / tilt= (up +) degrees; AudioTalkOn -> talk_ok,
    // or talk_busy while the config says talk=busy (another phone is talking), TalkVolume:a:b ->
    // talk_volume=a:b. The camera's sound: a tone of the config's tone=<Hz> (none: a silent camera),
    // sent in real time as ToneAmr frames; what the phone says is appended to cameras/<ID>/speaker.pcm.

    private static final String[] PTZ = {"stop", "left", "right", "up", "down"};
    private static final String[][] SETTINGS = {{"set_brightness:", "brightness"}, {"set_contrast:", "contrast"},
            {"set_volume:", "volume"}, {"set_video_quality:", "quality"}, {"set_video_fmt:", "video_fmt"},
            {"TalkVolume:", "talk_volume"}};
    private static final Map<String, long[]> sounds = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<String, long[]> moves = new HashMap<>();

    private static boolean isLiveControl(String command) {
        return command.matches("[0-4]") || command.startsWith("set_ir_mode:") || command.equals("AudioTalkOn")
                || Arrays.stream(SETTINGS).anyMatch(s -> command.startsWith(s[0]));
    }

    private static String liveControl(String id, String command, Map<String, String> config) {
        String reply = null;
        if (command.equals("AudioTalkOn")) {
            return "busy".equals(config.get("talk")) ? "talk_busy" : "talk_ok";
        } else if (command.matches("[0-4]")) {
            int move = command.charAt(0) - '0';
            long[] was = moves.put(id, new long[]{move, System.currentTimeMillis()});
            if (was != null && was[0] != 0) {
                String axis = was[0] <= 2 ? "pan" : "tilt";
                long degrees = (System.currentTimeMillis() - was[1]) * 30 / 1000 * (was[0] == 2 || was[0] == 3 ? 1 : -1);
                config.put(axis, String.valueOf(Long.parseLong(config.getOrDefault(axis, "0")) + degrees));
            }
            config.put("ptz", PTZ[move]);
        } else if (command.startsWith("set_ir_mode:")) {
            if (!config.containsKey("ir_mode")) {
                return "set_ir_mode error";
            }
            config.put("ir_mode", command.substring("set_ir_mode:".length()));
            reply = "none".equals(config.get("ir_reply")) ? null : "set_ir_mode ok";
        } else {
            for (String[] setting : SETTINGS) {
                if (command.startsWith(setting[0]) && command.length() > setting[0].length()) {
                    config.put(setting[1], command.substring(setting[0].length()));
                }
            }
        }
        writeConfig(id, config);
        return reply;
    }

    /** Sleeps until the given time; false if the thread was interrupted. */
    private static boolean sleepUntil(long due) {
        try {
            Thread.sleep(Math.max(0, due - System.currentTimeMillis()));
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** The camera's sound as it comes: at most 10 frames (200 ms) a call, in real time. */
    @Implementation
    protected static int recvAudioData(String id, byte[] buf, int len) {
        String tone;
        synchronized (ShadowUdtTools.class) {
            if (id == null || !sessions.contains(id)) {
                return -1;
            }
            tone = readConfig(id).get("tone");
        }
        long[] sound = sounds.computeIfAbsent(id, k -> new long[]{0, System.currentTimeMillis()});
        int frames = Math.min(10, Math.min(len, buf.length) / ToneAmr.FRAME);
        if (!sleepUntil(sound[1]) || tone == null || frames == 0) {
            sound[1] = System.currentTimeMillis() + 100;
            return 0;
        }
        ToneAmr.encode(Integer.parseInt(tone), 8000, sound[0], frames, buf);
        sound[0] += frames;
        sound[1] = Math.max(sound[1], System.currentTimeMillis() - 1000) + frames * 20L;
        return frames * ToneAmr.FRAME;
    }

    /** The phone's talk (8 kHz 16-bit PCM) into the camera's speaker, as fast as it plays, while the
     *  session's sound runs (recvAudioData; no class lock: the live stream holds it while it waits). */
    @Implementation
    protected static int sendAudioData(String id, byte[] buf, int len) {
        if (id == null || !sounds.containsKey(id)) {
            return -1;
        }
        try {
            Files.write(new File(cameraDir(id), "speaker.pcm").toPath(), Arrays.copyOf(buf, len),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException e) {
            return -1;
        }
        return sleepUntil(System.currentTimeMillis() + len / 16) ? len : -1;
    }

    @Implementation
    protected static int initAmrDecoder() {
        return 0;
    }

    @Implementation
    protected static int amrDecoder(byte[] amr, int amrLen, byte[] pcm, int offset, int channels) {
        return ToneAmr.decode(amr, amrLen, pcm, offset);
    }

    @Implementation
    protected static void exitAmrDecoder() {
    }

    // ---- cloud images ----
    // The cloud store: a path <ID>/<account>/image/... is served by ImageCloud from the world's pictures,
    // any other path (<ID>/<account>/video/...) is the world's file cloud/<path>.

    @Implementation
    protected static int cloudConnect(String address) {
        return 1;
    }

    @Implementation
    protected static void cloudDisconnect(int handle) {
    }

    /** Copies the file at path into buf from 0 (at most len bytes); 4 when the cloud has no such file. */
    @Implementation
    protected static int cloudReceiverRead(int handle, String path, java.nio.ByteBuffer buf, int offset, int flag, int len) throws IOException {
        byte[] data = ImageCloud.read(path);
        File file = new File(World.dir(), "cloud/" + path);
        if (data == null && file.isFile()) data = Files.readAllBytes(file.toPath());
        if (data == null) return 4;
        int n = Math.min(data.length, Math.min(len, buf.capacity()));
        for (int i = 0; i < n; i++) buf.put(i, data[i]);
        return n;
    }

    // ---- push ----
    // The push server (PushServer): its receive loop, the camera status and alarm history it answers.

    @Implementation
    protected static synchronized void alarmInit(String alarmList) {
        PushServer.bind(alarmList);
    }

    @Implementation
    protected static void alarmReady() {
        PushServer.loop();
    }

    @Implementation
    protected static void monitorAlarmReady() {
        PushServer.loop();
    }

    @Implementation
    protected static int monitorHeartbeat() {
        return 0;
    }

    @Implementation
    protected static void setPhoneNumber(String phoneNumber) {
        PushServer.phone(phoneNumber);
    }

    @Implementation
    protected static void getAlarmStatus(String id) {
        PushServer.status(id);
    }

    /** $SYS/image/... goes to the cloud image service, $SYS/alarm/history to the push server. */
    @Implementation
    protected static int publishMessage(String topic, String message) {
        if (topic.startsWith("$SYS/image/")) ImageCloud.publish(topic, message);
        else if (topic.startsWith("$SYS/alarm/history")) PushServer.history(message);
        return 0;
    }

    @Implementation
    protected static void alarmLoopExit() {
        PushServer.exit();
    }

    @Implementation
    protected static void monitorLoopExit() {
        PushServer.exit();
    }

    @Implementation
    protected static void monitorQuit() {
        PushServer.exit();
    }

    // ---- cloud recordings ----
    // The cloud's video folders (VideoCloud): their listing by start time and deleting a time range.

    @Implementation
    protected static String cloudReceiverList(int handle, String path, String begDate, String endDate) {
        return VideoCloud.list(path, begDate, endDate);
    }

    @Implementation
    protected static int cloudReceiverDelete(int handle, String path, String begDate, String endDate) {
        return VideoCloud.delete(path, begDate, endDate);
    }
}
