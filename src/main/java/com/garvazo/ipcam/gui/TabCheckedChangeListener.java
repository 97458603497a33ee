/*
 * Switches between the device list tab and the settings tab. Each change hides every fragment,
 * then either adds the tab's fragment on first use or shows the existing one, all in one
 * transaction that is committed at the end. The fragments are created lazily and kept on the
 * manager, so later switches reuse them.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.RadioGroup;

final class TabCheckedChangeListener
	implements RadioGroup.OnCheckedChangeListener
{
	final DeviceManager manager;
	
	TabCheckedChangeListener(DeviceManager manager)
	{
		this.manager = manager;
	}

	TabCheckedChangeListener(DeviceManager manager, byte marker)
	{
		this(manager);
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		android.support.v4.app.FragmentTransaction transaction = this.manager.fragmentManager.beginTransaction();
		this.manager.hideAllFragments(transaction);
		// Any other checkedId adds and shows nothing, leaving every fragment hidden after the
		// commit.
		switch (checkedId) {
		case R.id.fg_rb_equips:
			this.manager.equipmentRadio.setSelected(true);
			// On first creation the title and hint view are left unchanged. Later visits set the
			// title and make the hint view visible only when at least one device exists.
			if (this.manager.listFragment == null) {
				this.manager.listFragment = new DeviceListFragment();
				transaction.add(R.id.device_fg_fragment, this.manager.listFragment, "equipFrag");
			} else {
				this.manager.titleText.setText("\u8bbe\u5907\u5217\u8868");
				if (this.manager.deviceManager.getDevices().size() > 0) {
					this.manager.addHintView.setVisibility(View.VISIBLE);
				}
				transaction.show(this.manager.listFragment);
			}
			break;
		case R.id.fg_rb_set:
			this.manager.equipmentRadio.setSelected(false);
			if (this.manager.msgAlarmFragment == null) {
				this.manager.msgAlarmFragment = new SettingsFragment();
				this.manager.titleText.setText("\u8bbe\u7f6e\u4fe1\u606f");
				this.manager.addHintView.setVisibility(View.INVISIBLE);
				// The settings fragment is tagged with DeviceManager.cachedIdList, unlike the
				// fixed "equipFrag" tag used for the list fragment.
				transaction.add(R.id.device_fg_fragment, this.manager.msgAlarmFragment, DeviceManager.cachedIdList);
			} else {
				this.manager.titleText.setText("\u8bbe\u7f6e\u4fe1\u606f");
				this.manager.addHintView.setVisibility(View.INVISIBLE);
				transaction.show(this.manager.msgAlarmFragment);
			}
			break;
		}

		transaction.commit();
	}
}
