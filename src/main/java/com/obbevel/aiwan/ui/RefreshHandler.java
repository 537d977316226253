/*
 * Handler that finishes the list's refresh by calling refreshComplete for any message it receives,
 * whatever its what code.
 */
package com.obbevel.aiwan.ui;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final MyListView listView;

	RefreshHandler(MyListView listView) {
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		listView.refreshComplete();
	}

}
