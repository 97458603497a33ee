// Stand-in for the maker's cloud image service. The pictures are the world folder's
// cloud/<ID>/<account>/image/<day>/<HH-mm-ss>.jpg (and, for the "bbox" vendor, <HH-mm-ss>.csv
// detection boxes); <day> is yyyy-MM-dd, or "today" / "today-N" (N days back) so that a world's
// pictures stay recent. From them it builds the files CloudImageManager and ImageReader read:
// <ID>/<account>/image/<yyyy>/index.dat (4 bytes a day from 1 January, little-endian image count),
// <ID>/<account>/image/<yyyy-MM-dd>/index.dat (2 bits a second, high bits first: 1 = a picture,
// 2 = a tar chunk ends here; one chunk an hour) and <yyyy-MM-dd>/<sec>.tar (<sec>.jpg / <sec>.csv).
// It answers the $SYS/image/flush and $SYS/image/delete publishes through
// ServerMessager.recvMsgCallBack a moment after publishMessage returns; delete removes the day.
package com.garvazo.stubs;

import com.garvazo.ipcam.alarm.ServerMessager;

import org.json.JSONException;
import org.json.JSONObject;
import org.kamranzafar.jtar.TarEntry;
import org.kamranzafar.jtar.TarOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

public final class ImageCloud {
    private ImageCloud() {
    }

    public static void publish(String topic, String payload) {
        new Thread(() -> {
            try {
                Thread.sleep(300);
                JSONObject request = new JSONObject(payload);
                String reply = payload;
                if (topic.startsWith("$SYS/image/delete")) {
                    File day = dayFolders(request.getString("id"), request.getString("account")).get(LocalDate.parse(request.getString("day")));
                    reply = day != null && delete(day) ? "0" : "-1";
                }
                ServerMessager.recvMsgCallBack(topic, reply);
            } catch (InterruptedException | JSONException e) {
                throw new RuntimeException(e);
            }
        }).start();
    }

    /** The bytes of <ID>/<account>/image/... as the cloud serves them, or null when there is no such file. */
    public static byte[] read(String path) {
        String[] parts = path.split("/");
        if (parts.length != 5 || !parts[2].equals("image")) return null;
        Map<LocalDate, File> days = dayFolders(parts[0], parts[1]);
        if (parts[3].matches("\\d{4}")) {
            int year = Integer.parseInt(parts[3]);
            byte[] index = new byte[LocalDate.of(year, 12, 31).getDayOfYear() * 4];
            for (Map.Entry<LocalDate, File> day : days.entrySet()) {
                if (day.getKey().getYear() != year) continue;
                int count = pictures(day.getValue()).size();
                int at = (day.getKey().getDayOfYear() - 1) * 4;
                for (int i = 0; i < 4; i++) index[at + i] = (byte) (count >> (8 * i));
            }
            return index;
        }
        File day = days.get(LocalDate.parse(parts[3]));
        if (day == null) return null;
        TreeMap<Integer, File> pictures = pictures(day);
        if (parts[4].equals("index.dat")) {
            byte[] index = new byte[86400 / 4];
            for (int sec : pictures.keySet()) {
                Integer next = pictures.higherKey(sec);
                int bits = next == null || next / 3600 != sec / 3600 ? 3 : 1;
                index[sec / 4] |= bits << (3 - sec % 4) * 2;
            }
            return index;
        }
        int end = Integer.parseInt(parts[4].replace(".tar", ""));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarOutputStream tar = new TarOutputStream(bytes)) {
            for (Map.Entry<Integer, File> picture : pictures.subMap(end - end % 3600, true, end, true).entrySet()) {
                add(tar, picture.getValue(), picture.getKey() + ".jpg");
                File csv = new File(picture.getValue().getPath().replace(".jpg", ".csv"));
                if (csv.isFile()) add(tar, csv, picture.getKey() + ".csv");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static void add(TarOutputStream tar, File file, String name) throws IOException {
        tar.putNextEntry(new TarEntry(file, name));
        tar.write(Files.readAllBytes(file.toPath()));
    }

    /** The camera's day folders by their date. */
    private static Map<LocalDate, File> dayFolders(String id, String account) {
        Map<LocalDate, File> days = new TreeMap<>();
        File[] folders = new File(World.dir(), "cloud/" + id + "/" + account + "/image").listFiles(File::isDirectory);
        for (File folder : folders == null ? new File[0] : folders) {
            String name = folder.getName();
            if (name.matches("\\d{4}-\\d{2}-\\d{2}")) days.put(LocalDate.parse(name), folder);
            else if (name.matches("today(-\\d+)?")) days.put(LocalDate.now().minusDays(name.length() > 5 ? Integer.parseInt(name.substring(6)) : 0), folder);
        }
        return days;
    }

    /** The day's pictures by their second of the day. */
    private static TreeMap<Integer, File> pictures(File day) {
        TreeMap<Integer, File> pictures = new TreeMap<>();
        for (File file : day.listFiles((dir, name) -> name.matches("\\d{2}-\\d{2}-\\d{2}\\.jpg"))) {
            String[] t = file.getName().substring(0, 8).split("-");
            pictures.put(Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]), file);
        }
        return pictures;
    }

    private static boolean delete(File dir) {
        for (File file : dir.listFiles()) file.delete();
        return dir.delete();
    }
}
