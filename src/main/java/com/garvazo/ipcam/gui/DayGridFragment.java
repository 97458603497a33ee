package com.garvazo.ipcam.gui;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvazo.ipcam.adapter.GridSpacingDecoration;
import com.garvazo.ipcam.cloudImage.CloudImageManager;
import com.garvazo.ipcam.cloudImage.HourTable;
import com.garvazo.ipcam.cloudImage.ImageInfo;
import com.garvazo.ipcam.cloudImage.ImageLoadTask;
import com.garvazo.ipcam.cloudImage.LazyFragment;
import com.garvazo.ipcam.cloudImage.MinuteTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DayGridFragment extends LazyFragment {
    int position;
    RecyclerView recyclerView;
    List<GridItem> items = new ArrayList();
    private GridLayoutManager layoutManager;
    FloatingActionButton fabExpand;
    boolean expandAll;
    ImageLoadTask imageLoadTask;

    public static DayGridFragment newInstance(int i) {
        DayGridFragment dayGridFragment = new DayGridFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", i);
        dayGridFragment.setArguments(bundle);
        return dayGridFragment;
    }

    static void findPositionWithItem(DayGridFragment fragment, GridItem item) {
        int i;
        if (item != null) {
            for (i = 0; i < fragment.items.size(); i++) {
                if (((GridItem) fragment.items.get(i)).equals(item)) {
                    ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 20);
                    return;
                }
            }
        } else {
            Log.e("CIMDayGridFragment", "findPositionWithItem: parameters is null");
        }
        // Fall back to the top of the list
        i = 0;
        ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 20);
    }

    static void parseHourList(DayGridFragment fragment) {
        fragment.items.clear();
        for (HourTable hourTable : (List<HourTable>) CloudImageManager.getInstance().getCurrentDay().hours) {
            GridItem header = new GridItem(fragment, hourTable);
            Iterator iterator = hourTable.minutes.iterator();
            while (iterator.hasNext()) {
                for (ImageInfo imageInfo : (List<ImageInfo>) ((MinuteTable) iterator.next()).images) {
                    if (imageInfo.downloaded) {
                        if (header.imageCount == 0) {
                            header.image = imageInfo;
                            header.selected = fragment.expandAll;
                            fragment.items.add(header);
                        }
                        // Collapsed hours show at most 8 images
                        if (!fragment.expandAll) {
                            if (header.imageCount < 8) {
                                fragment.items.add(new GridItem(fragment, imageInfo));
                            }
                        } else {
                            fragment.items.add(new GridItem(fragment, imageInfo));
                        }
                        header.imageCount++;
                    }
                }
            }
        }
        Log.d("CIMDayGridFragment", "parseHourList: item count " + fragment.items.size());
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_cimday_grid;
    }

    @Override
    protected final int lazyLoad() {
        Log.d("CIMDayGridFragment", "onLazyLoad: " + this.position + "  " + CloudImageManager.getInstance().getCurrentMonth().days.get(this.position).toString());
        getActivity().runOnUiThread(new DayGridReloadTask(this));
        return 0;
    }

    public final void toggleHour(int i) {
        GridItem gridItem = (GridItem) this.items.get(i);
        if (gridItem.kind == 0) {
            gridItem.selected = !gridItem.selected;
            List arrayList = new ArrayList();
            Iterator iterator = gridItem.hour.minutes.iterator();
            while (iterator.hasNext()) {
                for (ImageInfo imageInfo : (List<ImageInfo>) ((MinuteTable) iterator.next()).images) {
                    if (imageInfo.downloaded) {
                        arrayList.add(imageInfo);
                    }
                }
            }
            int i2 = gridItem.hour.count - 8;
            int i3 = i + 8;
            int i4 = i3 + 1;
            Log.d("CIMDayGridFragment", "onClick: position " + i + " item count " + this.items.size() + " second coount " + arrayList.size() + " images " + gridItem.hour.count + " start " + i4 + " count " + i2);
            int i5;
            if (gridItem.selected) {
                for (i5 = i4; i5 < i4 + i2; i5++) {
                    this.items.add(i5, new GridItem(this, (ImageInfo) arrayList.get((i5 - i) - 1)));
                }
                this.recyclerView.getAdapter().notifyItemRangeInserted(i4, i2);
                this.recyclerView.getAdapter().notifyItemChanged(i);
                return;
            }
            for (i3 = 0; i3 < i2; i3++) {
                this.items.remove(i4);
            }
            this.recyclerView.getAdapter().notifyItemRangeRemoved(i4, i2);
            this.recyclerView.getAdapter().notifyItemChanged(i);
        }
    }

    public final void onFragmentVisible() {
        if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            int findFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
            Log.d("CIMDayGridFragment", "updateDisplayItems: " + findFirstVisibleItemPosition + " ==> " + findLastVisibleItemPosition + " count " + ((findLastVisibleItemPosition - findFirstVisibleItemPosition) + 1));
            for (int i = Math.max(findFirstVisibleItemPosition, 0); i < findLastVisibleItemPosition + 1; i++) {
                if (((GridItem) this.items.get(i)).kind == 1 && ((GridItem) this.items.get(i)).loadCount <= 0) {
                    this.recyclerView.getAdapter().notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.position = getArguments().getInt("POSITION");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.recyclerView = (RecyclerView) onCreateView.findViewById(R.id.recycle_view);
        this.layoutManager = new GridLayoutManager(getActivity(), 4);
        this.layoutManager.setSpanSizeLookup(new DaySpanSizeLookup(this));
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(new DayImageAdapter(this));
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
        gridSpacingDecoration.setItemOffset(Integer.valueOf(0));
        gridSpacingDecoration.setListener(new DayItemListener(this));
        this.recyclerView.addItemDecoration(gridSpacingDecoration);
        this.recyclerView.addOnScrollListener(new DayScrollListener(this));
        this.fabExpand = (FloatingActionButton) onCreateView.findViewById(R.id.fab_expand);
        this.fabExpand.setOnClickListener(new DayExpandClickListener(this));
        return onCreateView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.loaded = false;
        if (this.imageLoadTask != null) {
            this.imageLoadTask.stop();
        }
    }
}
