package com.garvazo.ipcam.gui;

import android.view.View;

final class WebCamFirstActionListener
  implements View.OnClickListener
{
	final WebCam cam;
	WebCamFirstActionListener(WebCam cam)
	{
		this.cam = cam;
	}

	public final void onClick(View view)
	{
		cam.openRegister();
	}
}
