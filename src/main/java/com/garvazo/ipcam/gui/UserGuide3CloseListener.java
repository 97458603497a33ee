/*
 * Click handler that finishes the UserGuide3 screen it was constructed with.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class UserGuide3CloseListener
  implements View.OnClickListener
{
	final UserGuide3 guide;
	UserGuide3CloseListener(UserGuide3 guide)
	{
		this.guide = guide;
	}

	public final void onClick(View view)
	{
		guide.finish();
	}
}
