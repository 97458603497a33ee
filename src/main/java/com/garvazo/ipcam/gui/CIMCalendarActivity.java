/*
 * Month calendar of the cloud image browser. It registers with EventBus, takes its toolbar title
 * from CloudImageManager, and shows a ViewPager of month pages starting at the manager's month
 * offset. It also starts a CalendarLoadTask for the device id passed as ID. A TodayEvent,
 * delivered on the main thread, starts that load again. onDestroy unregisters and resets the
 * manager.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.GridView;

import com.garvazo.ipcam.adapter.CalendarGridAdapter;
import com.garvazo.ipcam.cloudImage.CloudImageManager;
import events.FlushImageEvent;
import events.TodayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CIMCalendarActivity extends CIMBaseActivity {
    ViewPager viewPager;
    CloudImageManager imageManager;
    String deviceId;
    int currentIndex;

    boolean needsRefresh;


    // Builds the seven-column day grid shown on one calendar page.
    static GridView createMonthGrid(CIMCalendarActivity activity, int position) {
        // Seven columns put one week on each row, and each page gets an adapter built for its own
        // position.
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(7);
        gridView.setAdapter(new CalendarGridAdapter(activity, position));
        gridView.setOnItemClickListener(new CalendarGridItemClickListener(activity, gridView));
        return gridView;
    }

    @Override
    protected final int onTodayClick() {
        // Only delegates to the base handling, and always returns 0.
        super.onTodayClick();
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cimcalendar);
        initToolbar();
        // Registering here and unregistering in onDestroy limits event delivery to this activity's
        // lifetime.
        EventBus.getDefault().register(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imageManager = CloudImageManager.getInstance();
        setToolbarTitle(imageManager.getYearMonthLabel());
        currentIndex = imageManager.getMonthOffset();
        viewPager.setAdapter(new CalendarPagerAdapter(this));
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new CalendarPageChangeListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            // A missing ID extra still starts the task, with a null device id.
            deviceId = intent.getStringExtra("ID");
            new CalendarLoadTask(this, deviceId).execute();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the manager and drops this reference only after unregistering, so no event
        // handler runs against a cleared manager.
        imageManager.reset();
        imageManager = null;
    }


    @Subscribe
    public void onFlushImageEvent(FlushImageEvent event) {
        Log.d("CIMCalendarActivity", "onFlushImageEvent: " + event.getInfo());
        // With the default thread mode this runs on the posting thread, and it only logs and
        // clears needsRefresh.
        needsRefresh = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodayEvent(TodayEvent event) {
        Log.d("CIMCalendarActivity", "onTodayEvent: enter");
        (new CalendarLoadTask(this,deviceId)).execute();
    }

}
