/*
 * Maps the tapped label back to a Resolution by comparing it with each value's label and stores it
 * as displayedDevice.recordResolution. It then shows that resolution's label and enables Save only
 * while the edit differs from deviceConfig.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.util.Log;

import com.garvazo.ipcam.device.Resolution;

final class ResolutionSelectListener implements DialogInterface.OnClickListener {
	final ResolutionPickerClickListener owner;
	
	final Resolution[] resolutions;
	final String[] labels;

	ResolutionSelectListener(ResolutionPickerClickListener owner, Resolution[] resolutions, String[] labels) {
		this.owner = owner;
		this.resolutions = resolutions;
		this.labels = labels;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// If no label matches, recordResolution keeps its previous value. With duplicate labels
		// the last match wins, except for the 超清 label, which stops at its first match.
		for (Resolution res : this.resolutions)
		{
			if (res.getLabel().equals(this.labels[which])) {
				// The 超清 label stores deviceConfig.maxResolution instead of the matching value and
				// ends the search.
				if (this.labels[which].equals("超清")) {
					this.owner.activity.displayedDevice.recordResolution = this.owner.activity.deviceConfig.maxResolution;
					Log.e("R_1080", "cacheDevice de device.highestRecordResolution is  "
							+ this.owner.activity.displayedDevice.recordResolution);
					break;
				}

				Log.e("R_1080", "items[which] is  " + this.labels[which]);
				this.owner.activity.displayedDevice.recordResolution = res;
				Log.e("R_1080", "cacheDevice.recordResolution is  "
						+ this.owner.activity.displayedDevice.recordResolution);
			}
		}
		this.owner.activity.btnSave.setEnabled(!this.owner.activity.deviceConfig
				.sameSettings(this.owner.activity.displayedDevice));
		this.owner.activity.tvRecordReso.setText(this.owner.activity.displayedDevice.recordResolution.getLabel());
	}
}
