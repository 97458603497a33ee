package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.openDeviceList;
import static com.garvazo.ipcam.gui.AppFixture.prepare;
import static com.garvazo.ipcam.gui.AppFixture.searchLan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvazo.ipcam.adapter.CalendarGridAdapter;
import com.garvazo.ipcam.cloudImage.CloudImageManager;
import com.garvazo.ipcam.cloudImage.ImageInfo;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.engine.CloudConfig;
import com.garvazo.stubs.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// The world's cloud holds camera 10000001's pictures for account demo: 3 today (two at 8 o'clock,
// one at 14 o'clock) and 2 yesterday.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudImagesTest {
    private static final LocalDate TODAY = LocalDate.now();
    private final File cloud = new File(World.dir(), "cloud/10000001/demo/image");
    private CIMCalendarActivity calendar;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        prepare();
        WebCam.savedUsername = "demo";
        DeviceManager manager = openDeviceList();
        ListView list = searchLan(manager);
        list.getChildAt(1).findViewById(R.id.btn_cloud_image_manager).performClick();
        calendar = start(CIMCalendarActivity.class, shadowOf(manager).getNextStartedActivity());
        waitUntil(() -> cell(TODAY) != null && !count(TODAY).isEmpty());
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        AppFixture.waitUntil(1000, done);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    // Leaves the screens as the phone does, so that their image loaders stop before the next test.
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        CameraEngine.getInstance().getConfig().retentionDays = new CloudConfig().retentionDays;
    }

    // The calendar's cell of that day, on the page shown (null: not on it).
    private ViewGroup cell(LocalDate day) {
        GridView grid = (GridView) calendar.viewPager.findViewById(calendar.viewPager.getCurrentItem());
        if (grid == null || grid.getCount() == 0) return null;
        CalendarGridAdapter month = (CalendarGridAdapter) grid.getAdapter();
        int position = month.getOffset() + day.getDayOfMonth() - 1;
        return ((TextView) ((ViewGroup) grid.getChildAt(position)).getChildAt(0)).getText().equals(String.valueOf(day.getDayOfMonth()))
                && calendar.imageManager.getYearMonthLabel().startsWith(String.format("%d年%02d月", day.getYear(), day.getMonthValue()))
                ? (ViewGroup) grid.getChildAt(position) : null;
    }

    private String count(LocalDate day) {
        return ((TextView) cell(day).getChildAt(1)).getText().toString();
    }

    private CIMDayFragmentActivity openToday() {
        GridView grid = (GridView) cell(TODAY).getParent();
        int position = ((CalendarGridAdapter) grid.getAdapter()).getOffset() + TODAY.getDayOfMonth() - 1;
        grid.performItemClick(cell(TODAY), position, position);
        return start(CIMDayFragmentActivity.class, shadowOf(calendar).getNextStartedActivity());
    }

    // The recycler of the day's page shown.
    private static RecyclerView hours(CIMDayFragmentActivity day) throws InterruptedException {
        RecyclerView hours = ((DayGridFragment) day.fragments.get(day.viewPager.getCurrentItem())).recyclerView;
        waitUntil(() -> hours.getAdapter().getItemCount() == 5);
        return hours;
    }

    @Test
    public void calendarShowsTheDaysWithTheirCounts() {
        assertEquals("3张", count(TODAY));
        LocalDate yesterday = TODAY.minusDays(1);
        int month = calendar.imageManager.getMonthOffset() - (yesterday.getMonthValue() == TODAY.getMonthValue() ? 0 : 1);
        assertEquals(2, calendar.imageManager.getMonthAt(month).days.get(yesterday.getDayOfMonth() - 1).imageCount);
    }

    @Test
    public void aDayShowsItsPicturesByHour() throws Exception {
        CIMDayFragmentActivity day = openToday();
        RecyclerView hours = hours(day);
        // 8 o'clock: its header, then its two pictures; 14 o'clock: header, picture
        assertTrue(((TextView) hours.getChildAt(0).findViewById(R.id.tv_timestamp)).getText().toString().endsWith("08时"));
        assertEquals("2张", ((TextView) hours.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("1张", ((TextView) hours.getChildAt(3).findViewById(R.id.tv_count)).getText().toString());
        File thumbnail = new File(CloudImageManager.getInstance().getImagePath(CloudImageManager.getInstance()
                .getCurrentDay().hours.get(14).minutes.get(5).images.get(10)));
        waitUntil(thumbnail::isFile);
    }

    @Test
    public void aPausedLoaderWaitsUntilResumed() throws Exception {
        CIMDayFragmentActivity day = openToday();
        hours(day);
        DayGridFragment grid = (DayGridFragment) day.fragments.get(day.viewPager.getCurrentItem());
        ImageInfo image = CloudImageManager.getInstance().getCurrentDay().hours.get(14).minutes.get(5).images.get(10);
        File picture = new File(CloudImageManager.getInstance().getImagePath(image));
        waitUntil(picture::isFile);
        grid.imageLoadTask.pause(); // as a finger starts scrolling
        Thread.sleep(300);
        picture.delete();
        grid.imageLoadTask.addTask(image, 4, null);
        Thread.sleep(500);
        assertFalse(picture.exists());
        grid.imageLoadTask.resume();
        waitUntil(picture::isFile);
    }

    // A retention period reaching into last year, as early in January: last year's days past it show no
    // pictures, and the calendar opens again after it is left.
    @Test
    public void aRetentionReachingIntoLastYear() throws Exception {
        int days = TODAY.getDayOfYear();
        for (int back : new int[] {days + 2, days + 20}) {
            File folder = new File(cloud, "today-" + back);
            folder.mkdir();
            Files.copy(new File(cloud, "today/08-15-30.jpg").toPath(), new File(folder, "08-15-30.jpg").toPath());
        }
        CameraEngine.getInstance().getConfig().retentionDays = days + 5;
        calendar.findViewById(R.id.btn_toolbar_today).performClick();
        waitUntil(() -> calendar.imageManager.getYears().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        LocalDate kept = TODAY.minusDays(days + 2), expired = TODAY.minusDays(days + 20);
        assertEquals(1, calendar.imageManager.getMonthAt(kept.getMonthValue() - 1).days.get(kept.getDayOfMonth() - 1).imageCount);
        assertEquals(0, calendar.imageManager.getMonthAt(expired.getMonthValue() - 1).days.get(expired.getDayOfMonth() - 1).imageCount);
        opened.remove(0).pause().stop().destroy();
        calendar = start(CIMCalendarActivity.class, calendar.getIntent());
        waitUntil(() -> cell(TODAY) != null && !count(TODAY).isEmpty());
    }

    @Test
    public void aDayWithoutPicturesTakesADrag() throws Exception {
        CIMDayFragmentActivity day = openToday();
        int empty = TODAY.getDayOfMonth() > 14 ? 0 : 27; // a day of this month that is neither today nor yesterday
        day.imageManager.dayPos = empty; // as a swipe's settle sets it
        day.viewPager.setCurrentItem(empty);
        DayGridFragment page = (DayGridFragment) day.fragments.get(empty);
        waitUntil(() -> page.fabExpand != null && page.fabExpand.getVisibility() == View.GONE);
        // a finger drags the empty grid and rests before it lifts
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0, 10}, {MotionEvent.ACTION_MOVE, 100, 300}, {MotionEvent.ACTION_MOVE, 1000, 300}, {MotionEvent.ACTION_UP, 1100, 300}})
            page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, e[1], e[0], 10, e[2], 0));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, page.recyclerView.getScrollState());
    }

    @Test
    public void thePictureTurnsAndIsSaved() throws Exception {
        CIMDayFragmentActivity day = openToday();
        hours(day).getChildAt(2).findViewById(R.id.iv_image).performClick();
        CIMMinuteSectionShowActivity show = start(CIMMinuteSectionShowActivity.class, shadowOf(day).getNextStartedActivity());
        MinuteSectionFragment picture = (MinuteSectionFragment) show.fragments.get(show.viewPager.getCurrentItem());
        assertTrue(((TextView) picture.getView().findViewById(R.id.tv_text)).getText().toString().endsWith("08时40分02秒"));
        waitUntil(() -> new File(CloudImageManager.getInstance().getImagePath(picture.image)).isFile());

        picture.getView().findViewById(R.id.ibtn_rotate).performClick();
        assertEquals(90f, picture.imageView.getRotation(), 0f);
        picture.getView().findViewById(R.id.ibtn_save).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), String.format("iped-image/10000001-%d-%02d-%02d-08-40-02",
                TODAY.getYear(), TODAY.getMonthValue(), TODAY.getDayOfMonth()));
        assertEquals(new File(cloud, "today/08-40-02.jpg").length(), saved.length());
    }

    @Test
    public void deletingADayEmptiesItInTheCloudAndTheCalendar() throws Exception {
        CIMDayFragmentActivity day = openToday();
        day.findViewById(R.id.btn_toolbar_today).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().equals("删除成功"));
        assertFalse(new File(cloud, "today").exists());

        day.finish();
        calendar.findViewById(R.id.btn_toolbar_today).performClick();
        waitUntil(() -> cell(TODAY) != null && count(TODAY).isEmpty());
    }

    @Test
    public void todayTurnsBackToTheCurrentMonth() throws Exception {
        int current = calendar.viewPager.getCurrentItem();
        calendar.viewPager.setCurrentItem(current - 1);
        assertEquals(current - 1, calendar.viewPager.getCurrentItem());
        calendar.findViewById(R.id.btn_toolbar_today).performClick();
        waitUntil(() -> calendar.viewPager.getCurrentItem() == current && cell(TODAY) != null);
    }
}
