/*
 * Clears all caches on a background thread, then posts CLEAROVER to the settings view's handler so
 * the result is reported on that handler's thread.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.App;

class CacheClearThread extends Thread {
	final SettingView owner;
	
	CacheClearThread(SettingView view) {
		owner = view;
	}

	@Override
	public void run() {
		App.clearAllCaches();
		owner.handler.sendEmptyMessage(SettingView.CLEAROVER);
	}
}
