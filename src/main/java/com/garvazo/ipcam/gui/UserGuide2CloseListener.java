/*
 * Click handler that finishes the UserGuide2 screen it was constructed with.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class UserGuide2CloseListener
  implements View.OnClickListener
{
	final UserGuide2 guide;
	UserGuide2CloseListener(UserGuide2 guide)
	{
		this.guide = guide;
	}

	public final void onClick(View view)
	{
		guide.finish();
	}
}
