/*
 * Load-more listener of the new-games list; it logs the call and hands the work to a
 * NewGamesLoadThread built around this listener.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnLoadMoreListener;
import com.obbevel.aiwan.utils.LogUtils;

class NewGamesLoadMore implements OnLoadMoreListener {
	final ComPetitiveView owner;
	NewGamesLoadMore(ComPetitiveView view) {
		owner = view;
	}

	@Override
	public void onLoadMore() {
		LogUtils.log("onAddItem");
		// Each load-more callback starts its own NewGamesLoadThread.
		new NewGamesLoadThread(this).start();
	}
}
