/*
 * Load-more callback for the boutique list that starts a new JingpinLoadThread on each call, so
 * the engine request runs off the calling thread.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnLoadMoreListener;
import com.obbevel.aiwan.utils.LogUtils;

class JingpinLoadMore implements OnLoadMoreListener {

	final ComPetitiveView view;

	JingpinLoadMore(ComPetitiveView view) {
		this.view = view;
	}

	@Override
	public void onLoadMore() {
		LogUtils.log("onAddItem");
		new JingpinLoadThread(this).start();

	}

}
