/*
 * Click handler that starts DiscoverActivity and finishes UserGuide, so the guide does not stay on
 * the back stack.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class UserGuideDiscoverListener
  implements View.OnClickListener
{
	final UserGuide guide;
	UserGuideDiscoverListener(UserGuide guide)
	{
		this.guide = guide;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(guide, DiscoverActivity.class);
		guide.startActivity(intent);
		guide.finish();
	}
}
