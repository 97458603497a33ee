/*
 * Click handler that moves from AlreadyExistActivity to NewStep3Activity, passing along every
 * extra in the activity's extras bundle.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class AlreadyExistNextListener implements View.OnClickListener
{
	final AlreadyExistActivity activity;

	AlreadyExistNextListener(AlreadyExistActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, NewStep3Activity.class);
		intent.putExtras(activity.extras);
		activity.startActivity(intent);
	}
}
