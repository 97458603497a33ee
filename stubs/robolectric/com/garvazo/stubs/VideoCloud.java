// Stand-in for the maker's cloud video store: the world folder's cloud/<ID>/<account>/video/. Each
// file there is one recording, named <start yyyyMMdd-HHmmss>_<length in seconds>_<motion 0|1>; its
// bytes are units in the stream's unit format (Units). A listing of <ID>/<account>/video/ from a
// start to an end time (yyyyMMdd-HHmmss) is the JSON object {"<ID>/<account>/video/<name>": size, ...}
// of the recordings that start in [start, end), in time order; the key is what a read asks for
// (CloudListActivity.parseCloudFile reads it). A delete removes the recordings that start in the range.
package com.garvazo.stubs;

import java.io.File;
import java.util.Arrays;

final class VideoCloud {
    private VideoCloud() {
    }

    /** The recordings in the folder that start in [begin, end), in time order. */
    private static File[] recordings(String path, String begin, String end) {
        File[] files = new File(World.dir(), "cloud/" + path).listFiles((dir, name) ->
                name.matches("\\d{8}-\\d{6}_\\d+_[01]") && name.substring(0, 15).compareTo(begin) >= 0 && name.substring(0, 15).compareTo(end) < 0);
        if (files != null) Arrays.sort(files);
        return files;
    }

    static String list(String path, String begin, String end) {
        StringBuilder json = new StringBuilder("{");
        File[] files = recordings(path, begin, end);
        for (File file : files == null ? new File[0] : files) {
            json.append(json.length() > 1 ? "," : "").append('"').append(path).append(file.getName()).append("\":").append(file.length());
        }
        return json.append('}').toString();
    }

    /** The number of recordings deleted, -1 when there is no such folder. */
    static int delete(String path, String begin, String end) {
        File[] files = recordings(path, begin, end);
        if (files == null) return -1;
        for (File file : files) file.delete();
        return files.length;
    }
}
