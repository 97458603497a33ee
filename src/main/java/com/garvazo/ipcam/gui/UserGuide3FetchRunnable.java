/*
 * Runnable that calls UserGuide3.fetchConfig for the handler's guide, on whatever thread starts
 * it.
 */
package com.garvazo.ipcam.gui;

final class UserGuide3FetchRunnable
implements Runnable
{
	final UserGuide3Handler handler;
	UserGuide3FetchRunnable(UserGuide3Handler handler)
	{
		this.handler = handler;
	}

	public final void run()
	{
		UserGuide3.fetchConfig(handler.guide);
	}
}
