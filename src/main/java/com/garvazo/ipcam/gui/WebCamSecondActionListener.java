package com.garvazo.ipcam.gui;

import android.view.View;

final class WebCamSecondActionListener
  implements View.OnClickListener
{
	final WebCam cam;
	WebCamSecondActionListener(WebCam cam)
	{
		this.cam = cam;
	}

	public final void onClick(View view)
	{
		cam.openResetPassword();
	}
}
