/*
 * Feeds a list view with cloud recording rows: getView binds each CloudRecord's start time,
 * duration and motion flag and attaches delete and download handlers. Deleting starts at the row
 * icon and goes through showDeleteDialog. confirmDelete stores the record's start and end text in
 * the shared time fields and starts a DeleteRunnable thread, and getDeleteTarget builds the folder
 * path from the hosting activity.
 */
package com.garvazo.ipcam.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvazo.ipcam.gui.CloudListActivity;
import com.garvazo.ipcam.gui.CloudRecord;
import com.garvazo.ipcam.gui.R;

import java.util.List;

public final class CloudListAdapter extends BaseAdapter {

    /**
     * Expected to hold CloudRecord objects; when the list is null, getCount reports 0 and
     * getCloudItem returns null.
     */
    List items = null;

    Context context = null;
    private LayoutInflater inflater = null;
    Handler handler = new DeleteResultHandler(this);
    ValueCallback callback;
    DownloadCallback downloadListener;

    /**
     * Formatted start and end of one record; every getView bind and every confirmDelete overwrites
     * them, so they hold whichever ran last.
     */
    String startTimeText;
    String endTimeText;

    public CloudListAdapter(final Context context, final List items, final DownloadCallback downloadListener) {
        this.items = null;
        this.context = null;
        this.items = items;
        this.context = context;
        // One inflater, taken from the constructor's context, serves every row.
        this.inflater = LayoutInflater.from(this.context);
        this.downloadListener = downloadListener;
    }

    /**
     * A null list gives null; an index outside the list still throws from List.get.
     */
    private CloudRecord getCloudItem(final int n) {
        CloudRecord cloudItem;
        if (this.items != null) {
            cloudItem = (CloudRecord) this.items.get(n);
        } else {
            cloudItem = null;
        }
        return cloudItem;
    }

    // Joins the date and the time part, dropping their separators
    static String parseDeleteTime(final String s) {
        // Only the first two space-separated pieces are used; with no space in the input, parts[1]
        // throws ArrayIndexOutOfBoundsException.
        final String[] parts = s.split(" ");
        return parts[0].replace("-", "") + "-" + parts[1].replace(":", "");
    }

    /**
     * Recomputes both time fields from the chosen record, because getView may have left another
     * row's values there, then runs the delete on a new thread off the UI thread. The end time
     * adds duration times 1000 to the parsed start, so a duration of 90 lands 90000 units later.
     */
    static void confirmDelete(final CloudListAdapter adapter, final int position) {
        final CloudRecord record = (CloudRecord) adapter.items.get(position);
        final long compactTime = DateUtils.parseCompactTime(record.startTime);
        adapter.startTimeText = DateUtils.formatStandardTime(compactTime);
        adapter.endTimeText = DateUtils.formatStandardTime(record.duration * 1000L + compactTime);
        new Thread(new DeleteRunnable(adapter, position)).start();
    }

    /**
     * The dialog is not cancelable, so only OK or Cancel closes it; OK passes the row position to
     * a ConfirmDeleteListener.
     */
    static void showDeleteDialog(final CloudListAdapter adapter, final Context context, final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(android.R.string.ok, new ConfirmDeleteListener(adapter, position));
        builder.setNegativeButton(android.R.string.cancel, new DismissListener(adapter));
        builder.setTitle(R.string.cloud_list_delete);
        builder.setCancelable(false);
        builder.setMessage(R.string.cloud_list_delete_ask);
        builder.create().show();
    }

    /**
     * Returns basePath/userName/video/ from the hosting activity; a context that is not a
     * CloudListActivity throws ClassCastException.
     */
    static String getDeleteTarget(final CloudListAdapter adapter) {
        final String userName = ((CloudListActivity) adapter.context).getUserName();
        return ((CloudListActivity) adapter.context).getBasePath() + "/" + userName + "/video/";
    }

    public final void setCallback(final ValueCallback callback) {
        this.callback = callback;
    }

    public final int getCount() {
        int size;
        if (this.items != null) {
            size = this.items.size();
        } else {
            size = 0;
        }
        return size;
    }

    @Override
    public final Object getItem(final int n) {
        return this.getCloudItem(n);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public final long getItemId(final int n) {
        return 0L;
    }

    public final int getItemViewType(final int n) {
        return super.getItemViewType(n);
    }

    @Override
    public final View getView(final int position, View inflate, final ViewGroup viewGroup) {
        final CloudRecord cloudItem = this.getCloudItem(position);
        CloudItemHolder holder;
        if (inflate == null) {
            inflate = this.inflater.inflate(R.layout.item_cloud_list, viewGroup, false);
            holder = new CloudItemHolder();
            holder.startTimeView = (TextView) inflate.findViewById(R.id.tv_start_time);
            holder.durationView = (TextView) inflate.findViewById(R.id.tv_duration);
            holder.motionView = (TextView) inflate.findViewById(R.id.tv_has_motion);
            holder.downloadButton = (Button) inflate.findViewById(R.id.btn_downlaod);
            holder.deleteIcon = (ImageView) inflate.findViewById(R.id.cloud_list_item_delIv);
        } else {
            holder = (CloudItemHolder) inflate.getTag();
        }
        holder.position = position;
        holder.container = viewGroup;
        final long compactTime = DateUtils.parseCompactTime(cloudItem.startTime);
        this.startTimeText = DateUtils.formatStandardTime(compactTime);
        holder.startTimeView.setText(this.startTimeText);
        holder.durationView.setText(DateUtils.formatDuration(cloudItem.duration));
        this.endTimeText = DateUtils.formatStandardTime(compactTime + cloudItem.duration * 1000L);
        // A new listener replaces the one left over from this view's earlier use.
        holder.deleteIcon.setOnClickListener(new CloudDeleteListener(this, holder));
        // Visibility 0 is VISIBLE and 4 is INVISIBLE, which keeps the widget's space. Only merged
        // records show the download button. Unmerged rows also hide the motion label and get a
        // fixed nonzero background, while merged rows reset it to 0, which is transparent.
        if (cloudItem.merged) {
            if (cloudItem.hasMotion) {
                holder.motionView.setVisibility(0);
            } else {
                holder.motionView.setVisibility(4);
            }
            holder.downloadButton.setVisibility(0);
            inflate.setBackgroundColor(0);
            holder.motionView.setText(R.string.has_motion);
            holder.downloadButton.setOnClickListener(new CloudDownloadListener(this, position));
        } else {
            holder.motionView.setVisibility(4);
            holder.downloadButton.setVisibility(4);
            inflate.setBackgroundColor(8421504);
        }
        // Stored so that the next reuse of this view finds the same holder.
        inflate.setTag(holder);
        return inflate;
    }
}
