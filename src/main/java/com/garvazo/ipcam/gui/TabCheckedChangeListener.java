package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.RadioGroup;

final class TabCheckedChangeListener
	implements RadioGroup.OnCheckedChangeListener
{
	final DeviceManager manager;
	
	TabCheckedChangeListener(DeviceManager paramDeviceManager)
	{
		this.manager = paramDeviceManager;
	}

	TabCheckedChangeListener(DeviceManager paramDeviceManager, byte paramByte)
	{
		this(paramDeviceManager);
	}

	public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
	{
		android.support.v4.app.FragmentTransaction localbd = this.manager.fragmentManager.beginTransaction();
		this.manager.hideAllFragments(localbd);
		switch (paramInt) {
		case R.id.fg_rb_equips:
			this.manager.equipmentRadio.setSelected(true);
			if (this.manager.listFragment == null) {
				this.manager.listFragment = new DeviceListFragment();
				localbd.add(R.id.device_fg_fragment, this.manager.listFragment, "equipFrag");
			} else {
				this.manager.titleText.setText("\u8bbe\u5907\u5217\u8868");
				if (this.manager.deviceManager.getDevices().size() > 0) {
					this.manager.addHintView.setVisibility(View.VISIBLE);
				}
				localbd.show(this.manager.listFragment);
			}
			break;
		case R.id.fg_rb_set:
			this.manager.equipmentRadio.setSelected(false);
			if (this.manager.msgAlarmFragment == null) {
				this.manager.msgAlarmFragment = new SettingsFragment();
				this.manager.titleText.setText("\u8bbe\u7f6e\u4fe1\u606f");
				this.manager.addHintView.setVisibility(4); //INVISIBLE
				localbd.add(R.id.device_fg_fragment, this.manager.msgAlarmFragment, DeviceManager.cachedIdList);
			} else {
				this.manager.titleText.setText("\u8bbe\u7f6e\u4fe1\u606f");
				this.manager.addHintView.setVisibility(4);
				localbd.show(this.manager.msgAlarmFragment);
			}
			break;
		}

		localbd.commit();
	}
}
