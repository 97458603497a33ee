/*
 * Keeps one shared cache of cloud image indexes for a camera and account. loadYears downloads one
 * index file for each year the retention period covers and parses the per-day image counts into
 * YearTable, MonthTable and DayTable trees. loadDayTable then downloads one day's index and marks
 * every second of that day with stored and archive flags, and downloadImage fetches and unpacks
 * the tar archive that holds a stored image. yearPos, monthPos (1-based) and dayPos (0-based)
 * select the year, month and day that the path, label and lookup methods read. loadYears must run
 * first, because it sets the downloader, camera, account, calendar and years.
 */
package com.garvazo.ipcam.cloudImage;

import android.content.Context;
import android.util.Log;

import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.engine.MyApplication;
import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.gui.WebCam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class CloudImageManager {
	private static final String TAG = "CloudImageManager";
    private static CloudImageManager instance = null;
    /**
     * February is listed as 28 days; daysInMonth adds the leap day.
     */
    static int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * monthPos counts from 1 and dayPos from 0 (getDateLabel prints dayPos + 1); both index into
     * the tables of years.get(yearPos).
     */
    public int monthPos = 1;
    public int dayPos;
    public int yearPos;
    public int cursor = 0;
    public static String flushTopic = "$SYS/image/flush";
    public static String deleteTopic = "$SYS/image/delete";
    /**
     * Replaced by a new ImageReader, and so a new cloud session, on every loadYears call.
     */
    ImageDownloader downloader;
    private Calendar calendar;
    private List items;
    private long lastRefresh;
    private String camera;
    private String account;
    /**
     * Read from the engine config in loadYears; days older than this many days get an image count
     * of 0.
     */
    private int retentionDays;
    private String state;
    /**
     * Ordered oldest year first, with one entry for each year that loadYears decides the retention
     * period reaches.
     */
    private List<YearTable> years = new ArrayList<>(3);

    private CloudImageManager() {
    }

    /**
     * Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
     */
    private static boolean isLeapYear(int year) {
        boolean leap = false;
        if ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0)))
            leap = true;
        return leap;
    }

    /**
     * Months outside 1..12 give -1; for example daysInMonth(2024, 2) gives 29 and
     * daysInMonth(2023, 2) gives 28.
     */
    public static int daysInMonth(int year, int month) {
        int days;
        if ((month > 0) && (month <= 12)) {
            days = daysPerMonth[(month - 1)];
            if ((month == 2) && isLeapYear(year)) {
                days = 29;
            }
        } else {
            days = -1;
        }
        return days;
    }

    /**
     * Integer division drops the remainder, so 25000 becomes "2万"; counts below 10000 are plain
     * decimal digits.
     */
    public static String formatImageCount(int count) {
        if (count >= 10000)
            return String.format("%d万", count / 10000);
        return String.valueOf(count);
    }

    /**
     * Files are deleted depth first, so each directory is empty when it is deleted; listFiles
     * returns null for a non-directory, so the caller checks isDirectory first.
     */
    private static void deleteRecursively(File directory) {
        for (File file : directory.listFiles()) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            } else file.delete();
        }

        directory.delete();
    }

    /**
     * A day index packs 2 bits per second, four seconds per byte, for 86400 seconds. buildHours
     * first replaces the day's tree, so counts and tar names from an earlier parse do not carry
     * over.
     */
    private static void parseDayFile(File indexDayFile, DayTable day) {
        if (!indexDayFile.exists()) {
            Log.e(TAG, "parseDayFile: can not found file " + indexDayFile.getAbsolutePath());
        } else  {
            day.buildHours();
            try {
                FileInputStream stream = new FileInputStream(indexDayFile);
                int size = stream.available();
                byte[] data = new byte[size];
                stream.read(data);
                for (int b = 0; b < data.length; b++) {
                    if (data[b] != 0) {
                        Log.d(TAG, "parseDayFile: found valid byte " + b + " ==> " + data[b]);
                    }
                }
                // Holds stored images not yet given an archive; stored images after the last
                // archive marker keep tarFile null.
                ArrayList<ImageInfo> pending = new ArrayList<>();
                int index = 0;
                for (int h = 0; h < 24; h++) {
                    HourTable hour = day.hours.get(h);
                    for (int m = 0; m < 60; m++) {
                        MinuteTable minute = hour.minutes.get(m);
                        for (int s = 0; s < 60; s++) {
                            ImageInfo image = minute.images.get(s);
                            // index equals h*3600 + m*60 + s, the same numbering that buildHours
                            // assigns.
                            image.index = index;
                            // two bits per second, high bits first: 1 = image stored, 2 = tar archive ends here
                            int flags;
                            // A file shorter than the day leaves the remaining seconds with no
                            // flags.
                            if (index / 4 >= data.length) {
                                flags = 0;
                            } else {
                                int slot = index % 4;
                                // Example: index 5 reads byte 1, slot 1, shift (3-1)*2 = 4, so
                                // bits 5..4. The & 0x3 mask drops the sign bits that the shift
                                // copies from a negative byte.
                                flags = data[(index / 4)] >> (3 - slot) * 2 & 0x3;
                            }
                            // The image is added before the archive check, so an image with both
                            // flags (value 3) belongs to the archive that ends at its own second.
                            if ((flags & 0x1) != 0) {
                                image.downloaded = true;
                                minute.count++;
                                Log.d(TAG, "parseDayFile: " + image + " " + index);
                                pending.add(image);
                            }
                            if ((flags & 0x2) != 0) {
                                Log.d(TAG, "parseDayFile: found tar file " + image + ".tar");
                                for (Iterator<ImageInfo> downloadedIterator = pending.iterator(); downloadedIterator.hasNext(); ) {
                                    ImageInfo downloaded = downloadedIterator.next();
                                    // Each archive is named after the second where it ends, for
                                    // example "3723.tar" for 01:02:03.
                                    downloaded.tarFile = String.valueOf(index) + ".tar";
                                }
                                pending.clear();
                            }
                            index += 1;
                        }
                        // Hour totals add up minute totals; the hours are fresh from buildHours,
                        // so they start at 0.
                        hour.count += minute.count;
                    }
                }
                stream.close();
                dumpDay(day);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A year index stores 4 bytes per day, numbered from 0 at January 1 across all months. That
     * number is kept in day.offset. If the file is missing, all counts stay at 0.
     */
    private void parseYearTableFile(File idxFile, YearTable outYear) {
        if (!idxFile.exists()) {
            Log.e(TAG, "parseYearTableFile: can not found file " + idxFile.getAbsolutePath());
        } else {
            try {
                FileInputStream stream = new FileInputStream(idxFile);
                int size = stream.available();
                byte[] data = new byte[size];
                stream.read(data);
                int dayIndex = 0;
                for (int m = 0; m < 12; m++) {
                    MonthTable month = outYear.months.get(m);
                    int days = daysInMonth(outYear.year, m + 1);
                    for (int d = 0; d < days; d++) {
                        DayTable day = month.days.get(d);
                        day.imageCount = 0;
                        day.offset = dayIndex;
                        // The calendar is the snapshot taken in loadYears, so "today" means the
                        // time of the last loadYears call.
                        int currentYear = this.calendar.get(Calendar.YEAR);
                        int currentMonth = this.calendar.get(Calendar.MONTH) + 1;
                        int currentDay = this.calendar.get(Calendar.DAY_OF_MONTH);
                        int dayOfYear = this.calendar.get(Calendar.DAY_OF_YEAR);
                        if (currentMonth == day.month && day.day == currentDay) {
                            Log.d(TAG, "expired: days " + dayOfYear + " indexofyeear " + day.offset);
                        }
                        // days in the future or beyond the retention period are skipped
                        boolean skipped;
                        if (day.year > currentYear) {
                            skipped = true;
                        } else if (day.year == currentYear) {
                            if (day.month > currentMonth) {
                                skipped = true;
                            } else if (day.month == currentMonth && day.day > currentDay) {
                                skipped = true;
                            } else {
                                skipped = dayOfYear - day.offset > this.retentionDays;
                            }
                        } else {
                            skipped = dayOfYear + ((isLeapYear(day.year) ? 366 : 365) - day.offset) > this.retentionDays;
                        }
                        if (!skipped) {
                            // four bytes per day, little-endian image count
                            int byteIndex = dayIndex * 4;
                            int count;
                            if (byteIndex + 4 > data.length) {
                                count = 0;
                            } else {
                                // Little-endian: the bytes 0x10, 0x01, 0, 0 give 16 + 256 = 272;
                                // the masks remove the sign extension of Java's signed bytes.
                                count = (data[byteIndex] & 0xFF) + (data[(byteIndex + 1)] << 8 & 0xFF00) + (data[(byteIndex + 2)] << 16 & 0xFF0000) + (data[(byteIndex + 3)] << 24 & 0xFF000000);
                            }
                            day.imageCount = count;
                            if (day.imageCount != 0)
                                Log.d(TAG, "parseYearTableFile: month " + (m + 1) + "-" + (day.day) + " byte index " + (dayIndex * 4) + " images " + day.imageCount);
                        }
                        // Skipped days still add to the month, but their imageCount was set to 0
                        // above; month and year totals start at 0 because each YearTable is new.
                        month.count += day.imageCount;
                        dayIndex += 1;
                    }
                    outYear.count += month.count;
                }
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Publishes {"id":…,"account":…} on the flush topic and returns the publish result; a negative
     * result is logged as a failure.
     */
    public static int flushCloudImage(String account, String id) {
        String topic = flushTopic;
        String message = String.format("{\"id\":\"%s\",\"account\":\"%s\"}", id, account);
        int result = UdtTools.publishMessage(topic, message);
        if (result < 0)
            Log.w(TAG, "flushCloudImage: failed " + topic + " message " + message);
        return result;
    }

    /**
     * Asks for removal of one day's cloud images: the day is sent as a four-digit year with
     * two-digit month and day, together with the camera and account saved by loadYears.
     */
    public final int deleteCloudImageInDay(DayTable dayTable) {
        String topic = deleteTopic;
        String day = String.format("%04d-%02d-%02d", dayTable.year, dayTable.month, dayTable.day);

        String message = String.format("{\"id\":\"%s\",\"account\":\"%s\",\"day\":\"%s\"}", this.camera, this.account, day);
        Log.d(TAG, "deleteCloudImageInDay: " + message);
        int result = UdtTools.publishMessage(topic, message);
        if (result < 0)
            Log.w(TAG, "deleteCloudImageInDay: failed " + topic + " message " + message);
        return result;
    }

    /**
     * Example: retention 90 on day-of-year 40 leaves 50 days, which adds last year (yearCount 2);
     * subtracting 365 ends the loop. Retention 30 keeps only the current year. Always returns 0.
     */
    public final int loadYears(String camera, String account) {
        int yearCount = 1;
        this.downloader = new ImageReader(camera, account);
        this.camera = camera;
        this.account = account;
        this.calendar = Calendar.getInstance();
        int year = this.calendar.get(Calendar.YEAR);
        int dayOfYear = this.calendar.get(Calendar.DAY_OF_YEAR);
        int month = this.calendar.get(Calendar.MONTH) + 1;
        this.retentionDays = CameraEngine.getInstance().getConfig().retentionDays;
        int remaining = this.retentionDays - dayOfYear;
        int pastYear = year - 1;
        // count the years covered by the retention period
        while (remaining > 0) {
            yearCount += 1;
            remaining -= (isLeapYear(pastYear)) ? 366 : 365;
            pastYear --;
        }

        Log.d(TAG, "parseYearTable: camera " + camera + " year " + year + " daysOfYear " + dayOfYear + " year count " + yearCount);
        // The .nomedia marker tells Android's media scanner to leave the cached images out of
        // galleries.
        File cameraDir = new File(MyApplication.getInstance().getExternalCacheDir(), camera);
        if (!cameraDir.exists() || !cameraDir.isDirectory()) {
            cameraDir.mkdirs();
        }

        File noMediaFile = new File(cameraDir, ".nomedia");
        if(!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }

        this.years.clear();
        for (int y = year - yearCount + 1; y <= year; y++) {
            // The same relative path is the remote id and, under the external cache directory, the
            // local copy.
            File yearIndexFile = new File(MyApplication.getInstance().getExternalCacheDir(), FileUtils.getIndexPath(camera, account, String.valueOf(y)));
            String indexPath = FileUtils.getIndexPath(this.camera, this.account, String.valueOf(y));
            Log.d(TAG, "fetchYearIndexTable: " + indexPath + " ==> " + yearIndexFile);
            // The download result is ignored. The parse logs and skips a missing file, and
            // ImageReader leaves an earlier copy in place when nothing is read.
            this.downloader.download(indexPath, yearIndexFile);
            YearTable yearTable = new YearTable(y);
            this.parseYearTableFile(yearIndexFile, yearTable);
            this.years.add(yearTable);
        }
        int pos = 0;
        // Selects the current year and month, so after loading, the newest month is shown; dayPos
        // is left unchanged.
        while (pos < this.years.size()) {
            if (this.years.get(pos).year == year) {
                this.yearPos = pos;
                this.monthPos = month;
            }
            pos++;
        }
        return 0;
    }

    /**
     * The directory comes from the selected day, not from info's own date; only index is taken
     * from info.
     */
    public final String getImagePath(ImageInfo info) {
        DayTable day = this.getCurrentDay();
        File dir = new File(MyApplication.getInstance().getExternalCacheDir(), FileUtils.getImageDirPath(this.camera, this.account, day));
        return dir.getAbsolutePath() + "/" + info.index + ".jpg";
    }

    public final void setItems(List items) {
        this.items = items;
    }

    /**
     * Each YearTable builds 12 months, so this is 12 times the number of loaded years.
     */
    public final int countMonths() {
        int count = 0;
        if (!this.years.isEmpty()) {
            Iterator<YearTable> iterator = this.years.iterator();
            while (iterator.hasNext()) {
                count += iterator.next().months.size();
            }
        }
        return count;
    }

    /**
     * Same directory rule as getImagePath, with a .csv extension.
     */
    public final String getCsvPath(ImageInfo imageInfo) {
        DayTable day = this.getCurrentDay();
        File dir = new File(MyApplication.getInstance().getExternalCacheDir(), FileUtils.getImageDirPath(this.camera, this.account, day));
        return dir.getAbsolutePath() + "/" + imageInfo.index + ".csv";
    }

    public final void clearCacheOfDay(DayTable day) {
        File file = new File(MyApplication.getInstance().getExternalCacheDir(), FileUtils.getImageDirPath(this.camera, this.account, day));
        if (file.isDirectory()) {
            deleteRecursively(file);
            Log.d(TAG, "clearCacheOfday: delete " + file.getAbsolutePath());
        }
    }

    /**
     * Flat 0-based month number across all loaded years; yearPos 1 and monthPos 3 give 12 + 2 =
     * 14. selectPosition undoes this.
     */
    public final int getMonthOffset() {
        int offset = 0;
        for (int y = 0; y < this.yearPos; y++) {
            offset += this.years.get(y).months.size();
        }
        return offset + this.monthPos - 1;
    }

    /**
     * Every year holds 12 months, so each later year takes 12 off the flat index: 14 becomes month
     * index 2 of year 1. Returns null past the last month or when nothing is loaded.
     */
    public final MonthTable getMonthAt(int index) {
        if (!this.years.isEmpty()) {
            for (int i = 0; i < this.years.size(); i++) {
                if (i > 0) {
                    index -= this.years.get(i).months.size();
                }
                if (index < this.years.get(i).months.size()) {
                    return this.years.get(i).months.get(index);
                }
            }
            return null;
        }
        return null;
    }

    public final File downloadImage(ImageInfo imageInfo) {
        File file = null;
        // Returns null when the day index does not mark this second as stored.
        if (!imageInfo.downloaded) return file;
        // The day comes from the selected month plus info.day, so the image must belong to the
        // month that is selected.
        DayTable dayTable = this.getCurrentMonth().days.get(imageInfo.day - 1);
        File dir = new File(FileUtils.getImageDirPath(this.camera, this.account, dayTable));
        String remotePath = FileUtils.getImageDirPath(this.camera, this.account, dayTable);
        File localDir = new File(MyApplication.getInstance().getExternalCacheDir(), dir.getPath());
        File tempfile = new File(dir, imageInfo.index + ".jpg");
        // Local target: <cache>/<image dir>/<index>.jpg; the archive is kept beside it under its
        // tarFile name.
        file = new File(MyApplication.getInstance().getExternalCacheDir(), tempfile.getPath());
        if (!file.isFile()) {
            remotePath = remotePath + "/" + imageInfo.tarFile;
            tempfile = new File(MyApplication.getInstance().getExternalCacheDir(), remotePath);
            // Locking the singleton makes concurrent LoadImageTasks take turns, so one archive is
            // not downloaded or unpacked by two tasks at once.
            synchronized (getInstance()) {
                if (!tempfile.exists()) {
                    this.downloader.download(remotePath, tempfile);
                    if (tempfile.exists()) {
                        // If the archive cannot be fetched, null is returned; an archive already
                        // on disk is unpacked again only when the jpg is still missing.
                        FileUtils.untarFile(tempfile, localDir);
                    } else return null;
                }

                if (!file.exists()) {
                    FileUtils.untarFile(tempfile, localDir);
                }
            }
        }
        // The file is returned even if unpacking did not produce it, so callers should check that
        // it exists.
        return file;
    }

    /**
     * Produces camera-year-MM-dd-HH-mm-ss from the image's own time fields.
     */
    public final String getImageName(ImageInfo imageInfo) {
        return String.format("%s-%d-%02d-%02d-%02d-%02d-%02d",
                this.camera, imageInfo.year, imageInfo.month, imageInfo.day, imageInfo.hour, imageInfo.minute, imageInfo.second);
    }

    /**
     * Walks the years and subtracts 12 each time until the position fits: 14 gives yearPos 1 and
     * monthPos 3. A position past the end leaves yearPos equal to years.size(), so getCurrentMonth
     * returns null.
     */
    public final void selectPosition(int position) {
        this.yearPos = 0;
        Iterator<YearTable> year = this.years.iterator();
        while (year.hasNext()) {
            YearTable yearTable = year.next();
            if (yearTable.months.size() > position) {
                this.monthPos = position + 1;
                break;
            }
            position -= yearTable.months.size();
            this.yearPos++;
        }
    }

    /**
     * Returns an empty string when yearPos does not point at a loaded year.
     */
    public final String getYearMonthLabel() {
        return ((this.yearPos >= 0) && (!this.years.isEmpty()) && (this.yearPos < this.years.size()) ?
                String.format("%d年%02d月", this.years.get(this.yearPos).year, this.monthPos) : "");
    }

    /**
     * Rotation is stored per camera in the preferences file named after WebCam; getRotation reads
     * it with a default of 0.
     */
    public final void setRotation(int rotation) {
        String key = this.camera + "-rotation";
        MyApplication.getInstance().getSharedPreferences(WebCam.class.getName(), Context.MODE_PRIVATE).edit().putInt(key, rotation).apply();
    }

    /**
     * index is a 0-based day in the selected month. Returns -1 when no day index arrives; empty
     * hours are still built so that every second exists with no flags.
     */
    public final int loadDayTable(int index) {
        DayTable day = this.getCurrentMonth().days.get(index);
        File dayIndexFile = new File(MyApplication.getInstance().getExternalCacheDir(), FileUtils.getDateIndexPath(this.camera, this.account, day));
        Log.d(TAG, "parseDayTable: " + dayIndexFile);
        String indexPath = FileUtils.getDateIndexPath(this.camera, this.account, day);
        Log.d(TAG, "fetchDayIndexTable: " + indexPath + " ==> " + dayIndexFile.getAbsolutePath());
        this.downloader.download(indexPath, dayIndexFile);
        int result;
        if (!dayIndexFile.exists()) {
            Log.e(TAG, "parseDayTable: No day index file found");
            day.buildHours();
            result = -1;
        } else {
            parseDayFile(dayIndexFile, day);
            result = 0;
        }
        return result;
    }

    public final String getDateLabel() {
        return ((this.yearPos >= 0) && (!this.years.isEmpty()) && (this.yearPos < this.years.size()) ?
                String.format("%d年%02d月%02d日", this.years.get(this.yearPos).year, this.monthPos, this.dayPos + 1) : "");
    }

    /**
     * @return the selected month of the selected year, or null
     */
    public final MonthTable getCurrentMonth() {
        return !this.years.isEmpty() && this.yearPos >= 0 && this.yearPos < this.years.size() && this
                .monthPos > 0 && this.monthPos <= 12 ? this.years.get(this.yearPos).months.get(this.monthPos - 1) : null;
    }

    /**
     * @return the selected day of the selected month, or null
     */
    public final DayTable getCurrentDay() {
        return !this.years.isEmpty() && this.yearPos >= 0 && this.yearPos < this.years.size() && this
                .monthPos > 0 && this.monthPos <= 12 ? this.years.get(this.yearPos).months.get(this.monthPos - 1).days.get(this.dayPos) : null;
    }

    public final List getYears() {
        return this.years;
    }

    public final int getRotation() {
        String key = this.camera + "-rotation";
        return MyApplication.getInstance().getSharedPreferences(WebCam.class.getName(), Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Afterwards years is empty, so getCurrentMonth and getCurrentDay return null and the labels
     * are empty until loadYears runs again.
     */
    public final void reset() {
        this.years.clear();
        this.yearPos = 0;
        this.lastRefresh = 0;
        this.camera = "unset";
        this.state = "unset";
    }

    public final List getItems() {
        return this.items;
    }

    /**
     * Same as getMonthOffset, because every year has 12 months.
     */
    public final int getCurrentIndex() {
        return this.years.isEmpty() ? 0 : this.yearPos * 12 + this.monthPos - 1;
    }

    /**
     * Created on first use and then shared by the UI and by LoadImageTask.
     */
    public static CloudImageManager getInstance() {
        if (CloudImageManager.instance == null) {
            CloudImageManager.instance = new CloudImageManager();
        }
        return CloudImageManager.instance;
    }

    /**
     * Gives the same output as formatImageCount.
     */
    public static String formatImageCountLabel(int count) {
        String label;
        if (count >= 10000) {
            label = String.format("%d万", count / 10000);
        } else {
            label = String.valueOf(count);
        }

        return label;
    }

    /**
     * Logs only the images that were given an archive name by parseDayFile.
     */
    private static void dumpDay(DayTable day) {
        Iterator<HourTable> hourIterator = day.hours.iterator();
        while (hourIterator.hasNext()) {
            HourTable hour = hourIterator.next();
            Iterator<MinuteTable> minuteIterator = hour.minutes.iterator();
            while (minuteIterator.hasNext()) {
                MinuteTable minute = minuteIterator.next();
                Iterator<ImageInfo> imageIterator = minute.images.iterator();
                while (imageIterator.hasNext()) {
                    ImageInfo image = imageIterator.next();
                    if (image.tarFile != null && image.tarFile.length() > 0) {
                        Log.d(TAG, "dumpDay: " + image + " tar file " + image.tarFile);
                    }
                }
            }
        }
    }
}
