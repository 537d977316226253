/*
 * Observes a content change and rebuilds the download view by calling its initData on the dispatch
 * handler given to the constructor.
 */
package com.obbevel.aiwan.view;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Description: 监听db，再重新初始化
 */
class DownLoadObserver extends ContentObserver {

	final DownLoadView view;

	public DownLoadObserver(DownLoadView view, Handler handler) {
		super(handler);
		this.view = view;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		view.initData();
	}
}
