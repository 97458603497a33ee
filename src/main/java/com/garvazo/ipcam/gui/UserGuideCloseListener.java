/*
 * Click handler that finishes the UserGuide screen it was constructed with.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class UserGuideCloseListener
  implements View.OnClickListener
{    
	final UserGuide guide;
	UserGuideCloseListener(UserGuide guide)
	{
		this.guide = guide;
	}

	public final void onClick(View view)
	{
		guide.finish();
	}
}
