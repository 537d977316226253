/*
 * Every message this handler receives, whatever its what or content, makes the splash activity
 * open its next screen.
 */
package com.obbevel.aiwan.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler
{
	final SplashActivity activity;

	SplashHandler(SplashActivity activity)
	{
		// The no-argument super constructor binds the handler to the Looper of the thread that
		// creates it.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.openNextScreen();
	}
}
