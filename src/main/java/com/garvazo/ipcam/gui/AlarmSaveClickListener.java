/*
 * Reads the alarm mode from the radio group and the siren duration from the text field, then
 * closes the alarm detail screen with a result for the caller. If either value differs from the
 * stored data bean, the result carries AlarmSetResult 1 with the mode code and duration; otherwise
 * it carries AlarmSetResult 0.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

final class AlarmSaveClickListener implements View.OnClickListener {
    final AlarmDetailActivity activity;

    AlarmSaveClickListener(AlarmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.interval = (String) activity.intervalSpinner.getSelectedItem();
        // 获取选择的警灯模式
        activity.mode = activity.modeGroup.getCheckedRadioButtonId();
        Log.e("AlarmSet", "onClick: buttonId is " + activity.mode);
        // 将radiobutton返回的id转换成1,0,2,-1
        if (activity.mode == R.id.alarm_dtl_rb_set_id) {
            activity.mode = 1;
        } else if (activity.mode == R.id.alarm_dtl_rb_cancle_id) {
            activity.mode = 0;
        } else if (activity.mode == R.id.alarm_dtl_rb_auto_id) {
            activity.mode = 2;
        } else {
            activity.mode = -1;
        }
        // 获取最终输入的警笛时长
        String time = activity.sirenTimeEdit.getText().toString();
        String oldTime = activity.dataBean.getAlarmInterval();
        if ((activity.mode != activity.dataBean.alarmMode) || !time.equals(oldTime)) {
            activity.dataBean.setAlarmInterval(time);
            Intent intent = new Intent();
            intent.putExtra("AlarmSetResult", 1);
            intent.putExtra("AlarmSetButtonId", activity.mode);
            intent.putExtra("AlarmSetIntervalSecond", time);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("AlarmSetResult", 0);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
