/*
 * Click handler that calls openRegister on the WebCam screen it was built with.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class WebCamRegisterListener
  implements View.OnClickListener
{
	final WebCam cam;
	WebCamRegisterListener(WebCam cam)
	{
		this.cam = cam;
	}

	public final void onClick(View view)
	{
		cam.openRegister();
	}
}
