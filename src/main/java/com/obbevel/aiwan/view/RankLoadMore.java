/*
 * Load-more callback for the ranking list that starts a new RankLoadThread on each call, away from
 * the calling thread.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnLoadMoreListener;
import com.obbevel.aiwan.utils.LogUtils;

class RankLoadMore implements OnLoadMoreListener {

	final ComPetitiveView view;

	RankLoadMore(ComPetitiveView view) {
		this.view = view;
	}

	@Override
	public void onLoadMore() {
		LogUtils.log("onAddItem");
		new RankLoadThread(this).start();

	}

}
