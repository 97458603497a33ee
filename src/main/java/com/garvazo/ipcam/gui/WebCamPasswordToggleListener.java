/*
 * Flips WebCam's passwordVisible flag and makes the icon and field match it: plain text with the
 * open-eye icon when visible, masked input with the closed-eye icon otherwise.
 */
package com.garvazo.ipcam.gui;

import android.text.InputType;
import android.view.View;

final class WebCamPasswordToggleListener
  implements View.OnClickListener
{
	final WebCam cam;
	WebCamPasswordToggleListener(WebCam cam)
	{
		this.cam = cam;
	}

	public final void onClick(View view)
	{
		cam.passwordVisible = !cam.passwordVisible;
		if (cam.passwordVisible)
		{
			cam.visibilityIcon.setImageResource(R.drawable.n_cansee_l);
			cam.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
		} else
		{
			cam.visibilityIcon.setImageResource(R.drawable.n_cantsee_l);
			// The password variation only masks input when combined with TYPE_CLASS_TEXT.
			cam.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
