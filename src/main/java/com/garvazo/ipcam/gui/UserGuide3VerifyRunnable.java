package com.garvazo.ipcam.gui;

final class UserGuide3VerifyRunnable
implements Runnable
{
	final UserGuide3NextListener listener;
	UserGuide3VerifyRunnable(UserGuide3NextListener listener)
	{
		this.listener = listener;
	}

	public final void run()
	{
		UserGuide3.verifyDevice(listener.guide);
	}
}
