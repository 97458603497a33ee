package com.garvazo.ipcam.gui;

import android.widget.RadioGroup;

// The alarm mode choice (the alarm mode screen's, Message_alarm's): 0 message only, 1 message and popup (pref alarm_mode)
class SelectModeChangeListener
	implements RadioGroup.OnCheckedChangeListener
{
	final android.content.Context activity;

	SelectModeChangeListener(android.content.Context activity)
	{
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		Alarm.setAlarmMode(this.activity, checkedId == R.id.radio_message_phone ? 1 : 0);
	}
}
