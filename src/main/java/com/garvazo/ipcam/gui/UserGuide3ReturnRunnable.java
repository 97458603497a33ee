package com.garvazo.ipcam.gui;

final class UserGuide3ReturnRunnable
implements Runnable
{
	final UserGuide3NextListener outer;
	UserGuide3ReturnRunnable(UserGuide3NextListener listener)
	{
		outer = listener;
	}

	public final void run()
	{
		UserGuide3.verifyDevice(outer.guide);
	}
}
