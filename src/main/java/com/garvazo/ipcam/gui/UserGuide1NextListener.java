/*
 * Click handler that opens UserGuide2 for a result with request code 5 and slides the new screen
 * in from the right.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class UserGuide1NextListener
  implements View.OnClickListener
{
	final UserGuide1 guide;
	UserGuide1NextListener(UserGuide1 guide)
	{
		this.guide = guide;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(guide, UserGuide2.class);
		guide.startActivityForResult(intent, 5);
		guide.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
