/*
 * Starts a new GameTypeLoadThread for each load-more request from the list.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnLoadMoreListener;

class GameTypeLoadMore implements OnLoadMoreListener {

	final GameTypeListlView view;

	GameTypeLoadMore(GameTypeListlView view) {
		this.view = view;
	}

	@Override
	public void onLoadMore() {
		new GameTypeLoadThread(this).start();
	}

}
