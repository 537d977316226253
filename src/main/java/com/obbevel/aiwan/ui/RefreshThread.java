/*
 * Background thread that waits ten seconds, then posts to the list's uiHandler so that
 * refreshComplete runs on the handler's thread.
 */
package com.obbevel.aiwan.ui;

import android.os.SystemClock;

class RefreshThread extends Thread {

	final MyListView listView;

	RefreshThread(MyListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		SystemClock.sleep(10 * 1000);
		listView.uiHandler.sendEmptyMessage(1);
	}

}
