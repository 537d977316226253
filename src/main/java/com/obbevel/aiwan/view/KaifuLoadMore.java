/*
 * Load-more callback for the game_area list that starts a new KaifuLoadThread on each call, away
 * from the calling thread.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnLoadMoreListener;
import com.obbevel.aiwan.utils.LogUtils;

class KaifuLoadMore implements OnLoadMoreListener {

	final ComPetitiveView view;

	KaifuLoadMore(ComPetitiveView view) {
		this.view = view;
	}

	@Override
	public void onLoadMore() {
		LogUtils.log("onAddItem");
		new KaifuLoadThread(this).start();

	}

}
