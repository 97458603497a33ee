/*
 * Static helpers for app storage: the external storage root, a CAMSTORE folder with an Image
 * subfolder for JPEG snapshots, a one-line alarm setting file in private app storage, filtered and
 * sorted directory listing, and readable file sizes. getExternalStoragePath and saveBitmap check
 * that external storage is mounted; the CAMSTORE path helpers do not. I/O errors are caught
 * inside, so callers see only a null, false or empty result, and nothing at all from
 * writeAlarmSetting.
 */
package com.garvazo.ipcam.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class FileUtil {
    private static String TAG = "FileUtil";

    public static String getExternalStoragePath() {

        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//检测SD卡是否存在
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            // Falls back to the filesystem root when no card is mounted, so callers still get a
            // usable path string.
            path = "/";
        }
        return path;
    }

    public static String formatFileSize(long length) {
        String result = null;
        // "#.00" always prints two decimals: 1536 bytes gives "1.50 K", exactly 1024 gives "1.00
        // K", and 5242880 gives "5.00 M". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.00");
        if (length < 1024) {
            result = length + " B";
        } else if (length < 1024 * 1024) {
            result = df.format((double) length / 1024) + " K";
        } else if (length < 1024 * 1024 * 1024) {
            result = df.format((double) length / (1024 * 1024)) + " M";
        } else {
            // 1024*1024*1024 is 1073741824, which still fits in an int, so the divisor does not
            // overflow.
            result = df.format((double) length / (1024 * 1024 * 1024)) + " G";
        }
        return result;
    } // end formatFileSize

    public static String readAlarmSetting(Context ctx) {
        String result = null;
        String dir = ctx.getFilesDir().getPath();
        dir += File.separator + "AlarmSetting.cfg";
        File settingFile = new File(dir);

        if (settingFile.exists()) {
            try {

                BufferedReader br = new BufferedReader(new FileReader(settingFile));
                // Only the first line is read; a missing file or any read error leaves the result
                // null.
                result = br.readLine();
                br.close();

            } catch (FileNotFoundException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean saveBitmap(Bitmap bitmap, String filename) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

            // The target is <external root>/CAMSTORE/Image/. The trailing separator lets filename
            // be appended directly, so "a.jpg" becomes .../CAMSTORE/Image/a.jpg.
            File ipedDir = new File(sdRoot + ipedDirSuffix + imageDirSuffix);
            if (!ipedDir.exists()) {
                ipedDir.mkdirs();

                // The empty .nomedia marker keeps the media scanner from indexing these snapshots.
                // It is created only in the same step that creates the folder.
                File newFile = new File(sdRoot + ipedDirSuffix + imageDirSuffix + ".nomedia");
                try {
                    newFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                FileOutputStream fileOutputStream = new FileOutputStream(sdRoot + ipedDirSuffix
                        + imageDirSuffix + filename);
                // Always JPEG at quality 90, whatever extension the file name has; any exception
                // while compressing or writing yields false.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static boolean isValidPath(String pathStr) {

        if (null == pathStr || pathStr.length() == 0) {
            return false;
        }
        File path = new File(pathStr);
        try {
            // This only tests whether canonicalization throws IOException; the path does not need
            // to exist.
            path.getCanonicalPath();
            return true;
        } catch (IOException e) {
            return false;

        }

    }

    public static File getIpedDir() {

        File result;

        String dir = Environment.getExternalStorageDirectory() + ipedDirSuffix;

        result = new File(dir);
        if (!result.exists()) {
            // mkdir creates only the final CAMSTORE level, not missing parents.
            result.mkdir();
            result = new File(dir);
        }

        return result;
    }

    public static String getIpedDirPath() {
        String dir = Environment.getExternalStorageDirectory() + ipedDirSuffix;
        return dir;
    }

    public static List listFilesFiltered(String root, boolean dirFilterOnly) {

        File rootDir = new File(root);
        List paths = new ArrayList();
        String curPath;
        String lowerPath;
        int i;

        // listFiles returns null when root is not a readable directory, and the method then
        // returns an empty list.
        File[] files = rootDir.listFiles();
        if (files != null) {
            for (i = 0; i < files.length; i++) {

                File file = files[i];
                curPath = file.getAbsolutePath();

                if (dirFilterOnly) {
                    if (file.isDirectory()) {
                        paths.add(curPath);
                    }
                } else {
                    if (file.isDirectory()) {
                        paths.add(curPath);
                    } else {
                        lowerPath = curPath.toLowerCase(Locale.getDefault());
                        // The suffix test runs on the lowercased absolute path and has no dot, so
                        // "clip.TXT" and "a.jpeg" pass while "a.jpg" does not.
                        if (lowerPath.endsWith("exe") || lowerPath.endsWith("txt") || lowerPath.endsWith("jpeg")) {

                            paths.add(curPath);
                        }
                    }
                }
            }

            // FileComparator places directories first, then orders by full path.
            Collections.sort(paths, new FileComparator());

        }

        return paths;
    }

    public static File getCacheFile(Context ctx, String filename) {
        File cacheFile = new File(ctx.getCacheDir(), filename);
        return cacheFile;
    }

    public static void writeAlarmSetting(Context ctx, String content) {
        String dir = ctx.getFilesDir().getPath();
        dir += File.separator + "AlarmSetting.cfg";
        System.out.println(" ---# " + dir);
        File settingFile = new File(dir);
        // Null or empty content deletes the file, so readAlarmSetting then returns null.
        if (content == null || content.length() <= 0) {
            try {
                settingFile.delete();
            } catch (Exception e) {
            }
            return;
        }
        if (!settingFile.exists()) try {
            settingFile.createNewFile();
        } catch (Exception e) {
            System.out.println("### create file error");
            e.printStackTrace();
        }
        try {
            // FileOutputStream truncates the file, so new content replaces any earlier content; it
            // is written in the platform default charset.
            FileOutputStream fos = new FileOutputStream(settingFile);
            fos.write(content.getBytes());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With '/' as the separator this is "/CAMSTORE/", which the path helpers above append to the
     * external storage root.
     */
    public static String ipedDirSuffix = File.separator + "CAMSTORE" + File.separator;
    public static String imageDirSuffix = "Image" + File.separator;
}
