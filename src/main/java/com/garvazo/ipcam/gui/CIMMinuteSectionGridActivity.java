package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;

import com.garvazo.ipcam.cloudImage.CloudImageManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.TodayEvent;

import java.util.List;

public class CIMMinuteSectionGridActivity extends CIMBaseActivity {

    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    List       cloudImages;

    @Override
    protected final int getDefaultMode() {
        super.getDefaultMode();
        return 0;
    }

    // Rebinds only the items currently visible on screen.
    public final void updateDisplayItems() {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int                 first         = layoutManager.findFirstVisibleItemPosition();
            int                 last          = layoutManager.findLastVisibleItemPosition();
            Log.d("CIMMinuteSectionGrid", "updateDisplayItems: " + first + " ==> " + last);
            recyclerView.getAdapter().notifyItemRangeChanged(first, last - first + 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cimminute_section_grid);
        initToolbar();
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            setToolbarTitle(intent.getStringExtra("title"));
        }

        cloudImages = CloudImageManager.getInstance().getItems();

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new MinuteSectionGridAdapter(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new MinuteSectionScrollListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTodayEvent(TodayEvent event) {
        finish();
    }
}
