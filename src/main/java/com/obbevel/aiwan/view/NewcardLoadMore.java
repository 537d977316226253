/*
 * Load-more callback for WelfareView's new-card list; each call starts a new NewcardLoadThread.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnLoadMoreListener;

class NewcardLoadMore implements OnLoadMoreListener {
	final WelfareView view;

	NewcardLoadMore(WelfareView view) {
		this.view = view;
	}

	@Override
	public void onLoadMore() {
		new NewcardLoadThread(this).start();

	}

}
