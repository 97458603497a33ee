/*
 * Stores the inverse of a checkbox in the "guide" preference, so checking writes false and
 * unchecking writes true. commit writes synchronously on the calling thread.
 */
package com.garvazo.ipcam.gui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class UserGuide1CheckListener
  implements CompoundButton.OnCheckedChangeListener
{
    final UserGuide1 guide;
	final SharedPreferences preferences;
	UserGuide1CheckListener(UserGuide1 guide, SharedPreferences preferences)
	{
		this.guide = guide;
		this.preferences = preferences;
	}

	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		preferences.edit().putBoolean("guide", !isChecked).commit();
	}
}
