/*
 * Checks the two password fields on UserGuide3. When both are non-empty and equal, it stores the
 * password on the guide, starts UserGuide3VerifyRunnable on a new thread and shows progress.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.Toast;

final class UserGuide3NextListener
  implements View.OnClickListener
{
	final UserGuide3 guide;
	UserGuide3NextListener(UserGuide3 guide)
	{
		this.guide = guide;
	}
	public final void onClick(View view)
	{
		// The fields are compared untrimmed, so whitespace counts as content and any difference in
		// spaces fails the match.
		if ((guide.passwordInput.getText().toString().length() <= 0) || (guide.passwordAgainInput.getText().toString().length() <= 0))
			Toast.makeText(guide, "密码不能为空", Toast.LENGTH_SHORT).show();
		else
		{
			String password = guide.passwordInput.getText().toString();
			String confirm = guide.passwordAgainInput.getText().toString();
			if (!password.equals(confirm))
				Toast.makeText(guide, "密码不一致", Toast.LENGTH_SHORT).show();
			else
			{
				// The password is copied to the guide before the verify thread is started.
				guide.password = guide.passwordInput.getText().toString();
				Thread thread = new Thread(new UserGuide3VerifyRunnable(this));
				thread.start();
				guide.showProgress("");
			}
		}
	}
}
