package com.garvazo.ipcam.gui;

import android.widget.RadioGroup;

// The alarm mode screen's choice: 0 message only, 1 message and popup (pref alarm_mode)
final class SelectModeChangeListener
	implements RadioGroup.OnCheckedChangeListener
{
	final MsgAlrmSelectModeActivity activity;

	SelectModeChangeListener(MsgAlrmSelectModeActivity activity)
	{
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		Alarm.setAlarmMode(this.activity, checkedId == R.id.radio_message_phone ? 1 : 0);
	}
}
