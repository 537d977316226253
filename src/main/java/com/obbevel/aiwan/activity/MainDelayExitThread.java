/*
 * Worker thread that waits five seconds, then finishes whichever activities AppState holds as top
 * and previous, skipping any that are null.
 */
package com.obbevel.aiwan.activity;

import android.os.SystemClock;

import com.obbevel.aiwan.AppState;

/**
 * 延迟退出
 * 
 */
class MainDelayExitThread extends Thread
{
	final MainActivity activity;

	MainDelayExitThread(MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// The sleep blocks only this worker thread, not the UI thread.
		SystemClock.sleep(5000L);
		if(AppState.topActivity != null)
		{
			AppState.topActivity.finish();
		}
		if(AppState.previousActivity != null)
		{
			AppState.previousActivity.finish();
		}
	}
}
