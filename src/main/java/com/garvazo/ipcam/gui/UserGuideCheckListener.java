/*
 * Passes the inverse of the checkbox state to UserGuide.setGuideDismissed with the given
 * preferences, so a checked box sends false and an unchecked one true.
 */
package com.garvazo.ipcam.gui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class UserGuideCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
	final UserGuide guide;
	final SharedPreferences preferences;
	UserGuideCheckListener(UserGuide guide, SharedPreferences preferences)
	{
		this.guide = guide;
		this.preferences = preferences;
	}

    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
      UserGuide.setGuideDismissed(preferences, !isChecked);
    }
}
