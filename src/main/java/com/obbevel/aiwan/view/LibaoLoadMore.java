/*
 * Load-more callback for WelfareView's gift list; each call starts a new LibaoLoadThread.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnLoadMoreListener;

class LibaoLoadMore implements OnLoadMoreListener {
	final WelfareView view;

	LibaoLoadMore(WelfareView view) {
		this.view = view;
	}

	@Override
	public void onLoadMore() {
		new LibaoLoadThread(this).start();

	}

}
