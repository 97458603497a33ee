package com.garvazo.ipcam.gui;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import events.TodayEvent;

/** The cloud image screens' toolbar: back, the title and the Today button (the subclasses register with EventBus). */
public class CIMBaseActivity extends AppCompatActivity {

    protected int onTodayClick() {
        EventBus.getDefault().post(new TodayEvent());
        return 0;
    }

    protected int getDefaultMode() {
        return 0;
    }

    protected void initToolbar() {
        findViewById(R.id.btn_toolbar_back).setOnClickListener(new BaseActivityClickListener(this));
        findViewById(R.id.btn_toolbar_today).setOnClickListener(new TodayClickListener(this));
    }

    protected void setToolbarTitle(String title) {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(title);
    }

    void goBack() {
        finish();
    }
}
