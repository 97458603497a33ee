/*
 * Pager over the minute sections CloudImageManager currently holds, with one MinuteSectionFragment
 * per item. It starts at the manager's cursor, takes its toolbar title from the manager's date
 * label, and finishes when any TodayEvent arrives.
 */
package com.garvazo.ipcam.gui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.garvazo.ipcam.cloudImage.CloudImageManager;
import com.garvazo.ipcam.cloudImage.ImagePagerAdapter;
import events.TodayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CIMMinuteSectionShowActivity extends CIMBaseActivity {
    ViewPager viewPager;
    List sections;
    /**
     * Filled once in onCreate, matching sections index for index.
     */
    List fragments = new ArrayList<>();
    int pageIndex;

    @Override
    protected final int onTodayClick() {
        super.onTodayClick();
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cimminute_section_show);
        initToolbar();
        EventBus.getDefault().register(this);


        setToolbarTitle(CloudImageManager.getInstance().getDateLabel());

        sections = CloudImageManager.getInstance().getItems();

        for (int i = 0; i < sections.size(); i++) {
            fragments.add(MinuteSectionFragment.newInstance(i));
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), fragments));
        // The listener is attached before setCurrentItem, so moving to the cursor can itself
        // report a page change to MinutePageChangeListener.
        viewPager.addOnPageChangeListener(new MinutePageChangeListener(this));
        viewPager.setCurrentItem(CloudImageManager.getInstance().cursor);
        Log.d("CIMShowActivity", "onCreate: current item " + CloudImageManager.getInstance().cursor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTodayEvent(TodayEvent event) {
        finish();
    }

}
