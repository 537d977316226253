/*
 * Load-more callback for WelfareView's record list; each call starts a new RecordLoadThread.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnLoadMoreListener;

class RecordLoadMore implements OnLoadMoreListener {
	final WelfareView view;

	RecordLoadMore(WelfareView view) {
		this.view = view;
	}

	@Override
	public void onLoadMore() {
		new RecordLoadThread(this).start();

	}

}
