/*
 * Click handler that calls openResetPassword on the WebCam screen it was built with.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class WebCamForgetPasswordListener
  implements View.OnClickListener
{
	final WebCam cam;
	WebCamForgetPasswordListener(WebCam cam)
	{
		this.cam = cam;
	}

	public final void onClick(View view)
	{
		cam.openResetPassword();
	}
}
