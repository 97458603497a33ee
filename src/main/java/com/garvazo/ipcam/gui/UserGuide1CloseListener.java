/*
 * Click handler that finishes the UserGuide1 screen it was constructed with.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class UserGuide1CloseListener
  implements View.OnClickListener
{
	final UserGuide1 guide;
	UserGuide1CloseListener(UserGuide1 guide)
	{
		this.guide = guide;
	}

	public final void onClick(View view)
	{
		guide.finish();
	}
}
