/*
 * Alarm settings screen for one device, passed in as a DeviceWrapper extra named DataBean. It
 * shows the device id, preselects a radio button from the device's alarm mode, and fills the siren
 * time and snapshot interval from the device. Saving, cancelling and opening the report are
 * handled by separate listener classes that receive this activity. The mode group, siren field,
 * spinner, interval and device are package-visible fields, so classes in the same package can
 * reach them.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.utils.DeviceWrapper;

import java.io.Serializable;

public class AlarmDetailActivity extends AppCompatActivity {

    private TextView sureButton;
    private TextView cancelButton;
    private TextView deviceIdText;
    private RadioButton setRadio;
    private RadioButton cancelRadio;
    private RadioButton autoRadio;
    private TextView cameraLabel;
    private TextView reportText;
    private TextView intervalLabel;
    private LinearLayout reportLayout;

    String interval = null;

    Device dataBean;

    Spinner intervalSpinner;

    RadioGroup modeGroup;
    EditText sirenTimeEdit;
    int mode;


    /**
     * Puts a fixed 60x60 selection icon on the right of a radio button. setBounds is required
     * because setCompoundDrawables draws with the bounds given rather than intrinsic ones.
     */
    private void setRadioIcon(RadioButton button) {
        final Drawable top = this.getResources().getDrawable(
                R.drawable.n_msgalarm_selectmode);
        top.setBounds(0, 0, 60, 60);
        button.setCompoundDrawables(null, null, top, null);

    }

    /**
     * Uses the same approach to put a 70x70 icon on the left of a label.
     */
    private void setTextIcon(TextView textView,int icon) {
        final Drawable left = this.getResources().getDrawable(icon);
        left.setBounds(0, 0, 70, 70);
        textView.setCompoundDrawables(left, null, null, null);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_detail);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("报警设置");

        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Intent intent = getIntent();
        Serializable extra = intent.getSerializableExtra("DataBean");

        // If the extra is missing or not a DeviceWrapper, dataBean stays null. The lines below use
        // it unchecked, so this extra is required.
        if (extra instanceof DeviceWrapper) {
            this.dataBean = ((DeviceWrapper)extra).getDevice();
        }

        deviceIdText = (TextView)findViewById(R.id.alarm_dtl_titleTv2);
        deviceIdText.setText(dataBean.deviceId);

        cameraLabel = (TextView)findViewById(R.id.alarm_dtl_titleTv1);
        setTextIcon(cameraLabel,R.drawable.n_camsb);

        reportText = (TextView)findViewById(R.id.alarm_dtl_reportTV);
        setTextIcon(reportText,R.drawable.n_notepad32_colorful);

        reportLayout = (LinearLayout)findViewById(R.id.alarm_dtl_reportLin);
        reportLayout.setOnClickListener(new AlarmReportClickListener(this));


        modeGroup = (RadioGroup) this.findViewById(
                R.id.alarm_dtl_radiogroup_id);

        setRadio = (RadioButton) this
                .findViewById(R.id.alarm_dtl_rb_set_id);
        setRadioIcon(setRadio);
        cancelRadio = (RadioButton) this
                .findViewById(R.id.alarm_dtl_rb_cancle_id);
        setRadioIcon(cancelRadio);

        autoRadio = (RadioButton) this
                .findViewById(R.id.alarm_dtl_rb_auto_id);
        setRadioIcon(autoRadio);

        // Mode 1 checks the set button, 0 checks cancel and 2 checks auto; any other value leaves
        // no button checked.
        mode = dataBean.alarmMode;
        if (mode == 1) {
            modeGroup.check(R.id.alarm_dtl_rb_set_id);
        } else if (mode == 0) {
            modeGroup.check(R.id.alarm_dtl_rb_cancle_id);
        } else if (mode == 2) {
            modeGroup.check(R.id.alarm_dtl_rb_auto_id);
        }

        sirenTimeEdit = (EditText) this.findViewById(R.id.alarm_dtl_siren_timeEdt);
        sirenTimeEdit.setText(dataBean.getAlarmInterval());


        sureButton = (TextView)findViewById(R.id.alarm_dtl_sure_setBtn);
        cancelButton = (TextView)findViewById(R.id.alarm_dtl_cancel_setBtn);

        sureButton.setOnClickListener(new AlarmSaveClickListener(this));

        cancelButton.setOnClickListener(new AlarmCancelClickListener(this));


        intervalLabel = (TextView)findViewById(R.id.alarm_time_interval);
        intervalSpinner = (Spinner)findViewById(R.id.alarm_dtl_spinner_time_interval);

        // The trimmed interval string is used directly as the spinner position, so " 3" selects
        // item 3 and a non-numeric value throws NumberFormatException. With no interval, the
        // spinner and its label are disabled instead.
        interval = dataBean.getSnapInterval();
        if (interval != null) {
            intervalSpinner.setSelection(Integer.parseInt(interval.trim()));
        }
        else {
            intervalSpinner.setEnabled(false);
            intervalLabel.setEnabled(false);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Up starts DeviceManager as a new activity instead of finishing this one.
            case android.R.id.home:
                Intent intent = new Intent(this,DeviceManager.class);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
