/*
 * Day-by-day image pager for the month CloudImageManager currently holds. It builds one
 * DayGridFragment per entry in that month's days, opens at the manager's dayPos, and relabels the
 * toolbar's today button as 清除. Pressing that button shows a confirmation dialog that cannot be
 * cancelled, whose two listeners receive this activity. A DeleteEvent records the day to delete,
 * and a TodayEvent closes the screen.
 */
package com.garvazo.ipcam.gui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;

import com.garvazo.ipcam.cloudImage.CloudImageManager;
import com.garvazo.ipcam.cloudImage.ImagePagerAdapter;
import com.garvazo.ipcam.cloudImage.MonthTable;
import events.DeleteEvent;
import events.TodayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class CIMDayFragmentActivity extends CIMBaseActivity {
    ViewPager viewPager;
    CloudImageManager imageManager;
    MonthTable dayData;
    ArrayList fragments;

    /**
     * pendingDelete and deleteDay are set by onDeleteEvent and cleared by the two helpers below;
     * deleteDay is -1 after a reset.
     */
    boolean pendingDelete;
    int deleteDay;


    /**
     * The default thread mode runs this on the posting thread, so these fields may be written off
     * the main thread.
     */
    @Subscribe
    public void onDeleteEvent(DeleteEvent event) {
        pendingDelete = true;
        deleteDay = event.day;
    }


    void resetDeleteFlag() {
        pendingDelete = false;
    }

    void resetDeleteResult() {
        deleteDay = -1;
    }

    @Override
    protected final int onTodayClick() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        DayDialogDismissListener dismissListener = new DayDialogDismissListener(this);

        // The positive slot shows the system Cancel text and the negative slot shows OK. The
        // dismiss listener therefore sits on the button labelled Cancel, and the confirm listener
        // on OK.
        dialog.setPositiveButton(android.R.string.cancel, dismissListener);

        DayDialogConfirmListener confirmListener = new DayDialogConfirmListener(this);

        dialog.setNegativeButton(android.R.string.ok, confirmListener);


        dialog.setIcon(android.R.drawable.stat_sys_warning);
        dialog.setTitle("提示");
        // Back cannot dismiss the dialog, so one of its two buttons must be pressed.
        dialog.setCancelable(false);
        dialog.setMessage("确定要清除这一天的数据吗？ 删除后数据将不能恢复！");

        AlertDialog alertDialog = dialog.create();

        alertDialog.show();
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cimday_framget);
        initToolbar();
        EventBus.getDefault().register(this);

        ((Button)findViewById(R.id.btn_toolbar_today)).setText("清除");


        imageManager = CloudImageManager.getInstance();
        dayData = imageManager.getCurrentMonth();
        Log.d("CIMDayFragmentActivity", "onCreate: days " + dayData.days.size() + " day index " + imageManager.dayPos);
        setToolbarTitle(imageManager.getDateLabel());

        // The initial capacity of 31 fits the longest month; the list still grows to days.size().
        fragments = new ArrayList(31);
        for (int i = 0; i < dayData.days.size(); i++) {
            // Each fragment is given only its index in days.
            fragments.add(DayGridFragment.newInstance(i));
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), fragments));
        // Opens on the manager's day position, which should lie between 0 and days.size() - 1.
        viewPager.setCurrentItem(imageManager.dayPos);
        viewPager.addOnPageChangeListener(new DayPageChangeListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops delete and today events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTodayEvent(TodayEvent event) {
        Log.d("CIMDayFragmentActivity", "onTodayEvent: enter");
        finish();
    }

}
