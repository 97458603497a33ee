// Stand-in support for ShadowUdtTools: the camera's memory (TF) card, cameras/<ID>/records/ of the
// world folder. Each file there is a recording named <start>-<end> (yyyyMMddHHmmss-yyyyMMddHHmmss);
// its bytes are units in the stream's unit format (Units). Its index on the card is its start time
// in seconds since 1970, as 8 hex digits, so it stays the same when others are deleted.
// - GetRecordStatue:0 -> the number of recordings; GetNandRecordFile:00000000 -> a 4-digit length,
//   then the lines IIIIIIII:SSSSSSSS:start-end (index, size in hex) as Device.searchRecords parses them.
// - DeleteFile:<first index><last index> deletes the recordings from the first to the last.
// - ReplayRecord:<index>, then set_transport_type:tcp:PSWD= (reply: h264 at byte 7), then the head
//   PlaybackEngine.initIndexTable reads (8 bytes: info size big-endian, index table size little-endian;
//   the info block, the table of little-endian byte offsets one every 15 seconds, a 65-byte trailer
//   with the start and end time at 13 and 27), then the file's units, sent at the recorded pace.
// - pb_set_status:SEEK:<offset> goes on from that byte offset.
package com.garvazo.stubs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

final class CardRecords {
    private static final int INFO = 32;
    private static final int TRAILER = 65;
    private static final int STEP = 15;
    /** How far (ms of recording) the camera sends ahead of the pace. */
    private static final long LEAD = 10000;

    /** A replay: the head still to read, the recording's bytes, where the stream is and its pace. */
    private static final class Replay {
        final String index;
        final String name;
        byte[] data;
        ByteBuffer head;
        int pos;
        long fromTime;
        long since;

        Replay(String index, String name) {
            this.index = index;
            this.name = name;
        }
    }

    /** Lock: ShadowUdtTools' (its static synchronized methods call in here). */
    private static final Object LOCK = ShadowUdtTools.class;
    private static final Map<String, Replay> replays = new HashMap<>();

    private CardRecords() {
    }

    static void reset() {
        synchronized (LOCK) {
            replays.clear();
        }
    }

    static void close(String id) {
        synchronized (LOCK) {
            replays.remove(id);
        }
    }

    static boolean handles(String id, String command) {
        synchronized (LOCK) {
            return command.startsWith("GetRecordStatue:") || command.startsWith("GetNandRecordFile:")
                    || command.startsWith("DeleteFile:") || command.startsWith("ReplayRecord:")
                    || command.startsWith("pb_set_status:SEEK:")
                    || command.startsWith("set_transport_type:") && replays.containsKey(id);
        }
    }

    static boolean replaying(String id) {
        synchronized (LOCK) {
            return replays.containsKey(id) && replays.get(id).data != null;
        }
    }

    /** The camera's reply to a card command (null: none). */
    static String answer(String id, String command) {
        synchronized (LOCK) {
            Map<String, File> records = records(id);
            if (command.startsWith("GetRecordStatue:")) {
                return String.valueOf(records.size());
            }
            if (command.startsWith("GetNandRecordFile:")) {
                StringBuilder list = new StringBuilder();
                for (Map.Entry<String, File> e : records.entrySet()) {
                    String name = e.getValue().getName();
                    list.append(list.length() > 0 ? "\n" : "").append(e.getKey()).append(':')
                            .append(String.format("%08X", e.getValue().length())).append(':').append(name, 0, 29);
                }
                return String.format("%4d", list.length()) + list;
            }
            if (command.startsWith("DeleteFile:") && command.length() >= 27) {
                String first = command.substring(11, 19);
                String last = command.substring(19, 27);
                for (Map.Entry<String, File> e : records.entrySet()) {
                    if (e.getKey().compareTo(first) >= 0 && e.getKey().compareTo(last) <= 0) {
                        e.getValue().delete();
                    }
                }
                return null;
            }
            if (command.startsWith("ReplayRecord:")) {
                String index = command.substring("ReplayRecord:".length());
                File file = records.get(index);
                if (file == null) {
                    replays.remove(id);
                } else {
                    replays.put(id, new Replay(index, file.getName()));
                }
                return null;
            }
            if (command.startsWith("set_transport_type:")) {
                Replay replay = replays.get(id);
                replay.data = read(records.get(replay.index));
                replay.head = head(replay);
                return "tcp222:h264 :0";
            }
            if (command.startsWith("pb_set_status:SEEK:") && replays.containsKey(id)) {
                Replay replay = replays.get(id);
                seek(replay, Integer.parseInt(command.substring("pb_set_status:SEEK:".length()).trim()));
            }
            return null;
        }
    }

    /** recvnToDirectbuffer: exactly len bytes of the replay's head, written at the buffer's start. */
    static int readHead(String id, ByteBuffer buf, int len) {
        synchronized (LOCK) {
            Replay replay = replays.get(id);
            if (replay == null || replay.head == null || replay.head.remaining() < len) {
                return -1;
            }
            byte[] bytes = new byte[len];
            replay.head.get(bytes);
            ByteBuffer out = buf.duplicate();
            out.clear();
            out.put(bytes);
            if (!replay.head.hasRemaining()) {
                seek(replay, 0);
            }
            return len;
        }
    }

    /** recvToDirectBuffer during a replay: the whole units that are due, written at the buffer's start. */
    static int readStream(String id, ByteBuffer buf, int len) {
        synchronized (LOCK) {
            while (true) {
                Replay replay = replays.get(id);
                if (replay == null || replay.pos >= replay.data.length) {
                    return -1;
                }
                long due = replay.fromTime + System.currentTimeMillis() - replay.since + LEAD;
                int at = Units.indexOf(replay.data, replay.pos, replay.data.length); // pos may be inside a unit, whose rest is due
                int end = at < 0 ? replay.data.length : at;
                while (at >= 0 && time(replay.data, at) <= due) {
                    int next = Units.indexOf(replay.data, at + Units.START.length + Units.HEADER, replay.data.length);
                    end = next < 0 ? replay.data.length : next;
                    at = next;
                }
                if (end > replay.pos) {
                    int n = Math.min(len, end - replay.pos);
                    ByteBuffer out = buf.duplicate();
                    out.clear();
                    out.put(replay.data, replay.pos, n);
                    replay.pos += n;
                    return n;
                }
                try {
                    LOCK.wait(50);
                } catch (InterruptedException e) {
                    return -1;
                }
            }
        }
    }

    private static void seek(Replay replay, int offset) {
        replay.pos = Math.max(0, Math.min(offset, replay.data.length));
        int at = Units.indexOf(replay.data, replay.pos, replay.data.length);
        replay.fromTime = at < 0 ? 0 : time(replay.data, at);
        replay.since = System.currentTimeMillis();
    }

    private static ByteBuffer head(Replay replay) {
        long start = parse(replay.name.substring(0, 14));
        long end = parse(replay.name.substring(15, 29));
        int entries = (int) ((end - start) / 1000 / STEP) + 1;
        int tableSize = entries * 4;
        ByteBuffer head = ByteBuffer.allocate(8 + INFO + tableSize + TRAILER).order(ByteOrder.LITTLE_ENDIAN);
        head.put((byte) 0).put((byte) 0).put((byte) 0).put((byte) INFO).putInt(tableSize);
        head.put(Arrays.copyOf(replay.name.getBytes(StandardCharsets.US_ASCII), INFO));
        for (int k = 0; k < entries; k++) {
            int offset = 0;
            for (int at = Units.indexOf(replay.data, 0, replay.data.length); at >= 0;
                    at = Units.indexOf(replay.data, at + 1, replay.data.length)) {
                offset = at;
                if (time(replay.data, at) >= start + k * STEP * 1000L) {
                    break;
                }
            }
            head.putInt(offset);
        }
        byte[] trailer = new byte[TRAILER];
        System.arraycopy(Units.START, 0, trailer, 0, Units.START.length);
        byte[] text = (replay.index + replay.name.substring(0, 14) + replay.name.substring(15, 29)).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, trailer, 5, text.length);
        head.put(trailer);
        head.flip();
        return head;
    }

    /** The camera's recordings by index, in index (= time) order. */
    private static Map<String, File> records(String id) {
        Map<String, File> records = new TreeMap<>();
        File[] files = new File(ShadowUdtTools.cameraDir(id), "records").listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().matches("\\d{14}-\\d{14}.*")) {
                records.put(String.format("%08X", parse(file.getName().substring(0, 14)) / 1000), file);
            }
        }
        return records;
    }

    private static long time(byte[] data, int unitStart) {
        return parse(Units.time(data, unitStart));
    }

    private static long parse(String yyyyMMddHHmmss) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(yyyyMMddHHmmss).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
