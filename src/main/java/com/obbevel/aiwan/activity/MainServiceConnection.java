/*
 * Bound-service callback. When the returned binder is a DownloadBinder, it registers that binder
 * with the DownloadManager singleton. Other binders are ignored, and a disconnect does nothing in
 * this class.
 */
package com.obbevel.aiwan.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obbevel.aiwan.services.DownloadBinder;
import com.obbevel.aiwan.view.manager.DownloadManager;

class MainServiceConnection implements ServiceConnection
{
	final MainActivity activity;

	MainServiceConnection(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		// The instanceof check also rejects a null binder.
		if(service instanceof DownloadBinder)
		{
			DownloadManager.getInstance().setDownloadService((DownloadBinder)service);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{

	}

}
