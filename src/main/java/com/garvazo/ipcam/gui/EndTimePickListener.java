/*
 * Confirms the end-time picker: writes a readable date and time into the activity's end-time
 * field, stores the compact search form in activity.endTime and closes the dialog.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Locale;

final class EndTimePickListener implements DialogInterface.OnClickListener {
    final DatePicker datePicker;
    final TimePicker timePicker;
    final CloudListActivity activity;

    EndTimePickListener(CloudListActivity cloudListActivity, DatePicker datePicker, TimePicker timePicker) {
        this.activity = cloudListActivity;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StringBuffer stringBuffer = new StringBuffer();
        // DatePicker months count from 0, hence the + 1.
        stringBuffer.append(String.format(Locale.US, "%d-%02d-%02d", Integer.valueOf(datePicker.getYear()), Integer.valueOf(datePicker.getMonth() + 1), Integer.valueOf(datePicker.getDayOfMonth())));
        stringBuffer.append("  ");
        // Hour and minute are not zero-padded here, so 9:05 displays as 9:5.
        stringBuffer.append(timePicker.getCurrentHour()).append(":").append(timePicker.getCurrentMinute());
        activity.endTimeInput.setText(stringBuffer);
        // The fixed-width yyyyMMdd-HHmmss form, with seconds always 00, is what the search tasks
        // compare record start times against.
        activity.endTime = String.format(Locale.US, "%04d%02d%02d-%02d%02d%02d", Integer.valueOf(datePicker.getYear()), Integer.valueOf(datePicker.getMonth() + 1), Integer.valueOf(datePicker.getDayOfMonth()), timePicker.getCurrentHour(), timePicker.getCurrentMinute(), Integer.valueOf(0));
        dialogInterface.cancel();
    }
}
