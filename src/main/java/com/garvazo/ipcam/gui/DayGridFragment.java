/*
 * Fragment showing one day's downloaded cloud images as a four-column grid grouped under hour
 * headers. The items list is the model shared by DayImageAdapter, DaySpanSizeLookup and the
 * listeners: kind 0 entries are full-width hour headers and kind 1 entries are single image cells.
 * parseHourList rebuilds the whole list from the image manager's current day, and toggleHour
 * expands or collapses one hour in place. The scroll listener pauses imageLoadTask during
 * scrolling, and onFragmentVisible re-binds visible cells that have not loaded yet.
 */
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
    /**
     * Index of this page's day within the manager's current month, taken from the fragment
     * arguments.
     */
    int position;
    RecyclerView recyclerView;
    List<GridItem> items = new ArrayList();
    private GridLayoutManager layoutManager;
    FloatingActionButton fabExpand;
    /**
     * When true, every hour lists all of its downloaded images. When false, each hour is cut to 8
     * images.
     */
    boolean expandAll;
    ImageLoadTask imageLoadTask;

    /**
     * Passing the position through the arguments Bundle lets Android restore it when the fragment
     * is recreated, since arguments are kept with the fragment state.
     */
    public static DayGridFragment newInstance(int position) {
        DayGridFragment dayGridFragment = new DayGridFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        dayGridFragment.setArguments(bundle);
        return dayGridFragment;
    }

    /**
     * Does a linear search with equals and scrolls the match to 20 px below the top. A null item
     * or no match scrolls to position 0.
     */
    static void findPositionWithItem(DayGridFragment fragment, GridItem item) {
        int i;
        if (item != null) {
            for (i = 0; i < fragment.items.size(); i++) {
                if (fragment.items.get(i).equals(item)) {
                    ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 20);
                    return;
                }
            }
        } else {
            Log.e("CIMDayGridFragment", "findPositionWithItem: parameters is null");
        }
        // Fall back to the top of the list
        ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 20);
    }

    /**
     * Rebuilds items from scratch from the current day, so callers must notify the adapter
     * afterwards.
     */
    static void parseHourList(DayGridFragment fragment) {
        fragment.items.clear();
        for (HourTable hourTable : CloudImageManager.getInstance().getCurrentDay().hours) {
            GridItem header = new GridItem(fragment, hourTable);
            Iterator iterator = hourTable.minutes.iterator();
            while (iterator.hasNext()) {
                for (ImageInfo imageInfo : ((MinuteTable) iterator.next()).images) {
                    if (imageInfo.downloaded) {
                        // A header is added only when its hour's first downloaded image is found,
                        // so hours without downloaded images get no header. That first image
                        // becomes the header's image.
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
                        // imageCount counts every downloaded image, including ones not added. For
                        // example, a collapsed hour with 12 downloads gives a header plus 8 cells,
                        // with imageCount 12.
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

    /**
     * Ignores image cells and acts only on headers. It flips the header's selected state and
     * inserts or removes that hour's images beyond the eighth.
     */
    public final void toggleHour(int position) {
        GridItem gridItem = this.items.get(position);
        if (gridItem.kind == 0) {
            gridItem.selected = !gridItem.selected;
            List images = new ArrayList();
            Iterator iterator = gridItem.hour.minutes.iterator();
            while (iterator.hasNext()) {
                for (ImageInfo imageInfo : ((MinuteTable) iterator.next()).images) {
                    if (imageInfo.downloaded) {
                        images.add(imageInfo);
                    }
                }
            }
            // The list is edited by arithmetic on the hour's count. For a header at position 0
            // with count 12, hiddenCount is 4 and start is 9, just after the header and its 8
            // visible cells.
            int hiddenCount = gridItem.hour.count - 8;
            int i = position + 8;
            int start = i + 1;
            Log.d("CIMDayGridFragment", "onClick: position " + position + " item count " + this.items.size() + " second coount " + images.size() + " images " + gridItem.hour.count + " start " + start + " count " + hiddenCount);
            int index;
            if (gridItem.selected) {
                for (index = start; index < start + hiddenCount; index++) {
                    // Image index (index - position - 1) starts at 8 for the first inserted cell.
                    // In the example, images 8 to 11 go to positions 9 to 12.
                    this.items.add(index, new GridItem(this, (ImageInfo) images.get((index - position) - 1)));
                }
                this.recyclerView.getAdapter().notifyItemRangeInserted(start, hiddenCount);
                this.recyclerView.getAdapter().notifyItemChanged(position);
                return;
            }
            // Collapsing removes at the same start index each time, because every removal shifts
            // the next hidden cell into that slot.
            for (i = 0; i < hiddenCount; i++) {
                this.items.remove(start);
            }
            this.recyclerView.getAdapter().notifyItemRangeRemoved(start, hiddenCount);
            this.recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    /**
     * Asks the adapter to re-bind visible image cells whose loadCount is zero or less. The bounds
     * come from the grid layout manager and are -1 when nothing is shown; Math.max guards the
     * start, and an end of -1 leaves the loop empty.
     */
    public final void onFragmentVisible() {
        if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            int first = gridLayoutManager.findFirstVisibleItemPosition();
            int last = gridLayoutManager.findLastVisibleItemPosition();
            Log.d("CIMDayGridFragment", "updateDisplayItems: " + first + " ==> " + last + " count " + ((last - first) + 1));
            for (int i = Math.max(first, 0); i < last + 1; i++) {
                if (this.items.get(i).kind == 1 && this.items.get(i).loadCount <= 0) {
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
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        // The grid has 4 spans, matching the header span size returned by DaySpanSizeLookup.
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
        this.fabExpand = (FloatingActionButton) view.findViewById(R.id.fab_expand);
        this.fabExpand.setOnClickListener(new DayExpandClickListener(this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The inherited loaded flag is reset and any running image loader is stopped when the view
        // goes away.
        this.loaded = false;
        if (this.imageLoadTask != null) {
            this.imageLoadTask.stop();
        }
    }
}
