/*
 * Click handler that starts UserGuide1 and finishes UserGuide, so the new screen replaces the
 * guide.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class UserGuideNextListener
  implements View.OnClickListener
{
	final UserGuide guide;
	UserGuideNextListener(UserGuide guide)
	{
		this.guide = guide;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(guide, UserGuide1.class);
		guide.startActivity(intent);
		guide.finish();
	}
}
