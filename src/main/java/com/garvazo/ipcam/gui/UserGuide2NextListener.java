/*
 * Reads the ID field from UserGuide2. If it has any characters, UserGuide3 opens for request code
 * 5 with the ID as the "id" extra; an empty field only shows a toast.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class UserGuide2NextListener
  implements View.OnClickListener
{
	final UserGuide2 guide;
	UserGuide2NextListener(UserGuide2 guide)
	{
		this.guide = guide;
	}

	public final void onClick(View view)
	{
		String id = guide.idInput.getText().toString();
		// The text is not trimmed, so an ID of only spaces passes this check.
		if (id.length() <= 0)
			Toast.makeText(guide, "ID不能为空", Toast.LENGTH_SHORT).show();
		else
		{
			Intent intent = new Intent(guide, UserGuide3.class);
			intent.putExtra("id", id);
			guide.startActivityForResult(intent, 5);
		}
	}
}
