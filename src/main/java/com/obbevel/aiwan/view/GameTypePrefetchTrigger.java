package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnLoadMoreListener;

class GameTypePrefetchTrigger implements OnLoadMoreListener {

	final GameTypeListlView view;

	GameTypePrefetchTrigger(GameTypeListlView view) {
		this.view = view;
	}

	@Override
	public void onLoadMore() {
		// The next page is loaded on its own thread so the scroll callback returns at once.
		new GameTypePrefetchThread(this).start();
	}

}
