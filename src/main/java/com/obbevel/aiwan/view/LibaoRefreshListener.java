/*
 * Pull-to-refresh for the gift list, without a network check or progress dialog.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnRefreshListener;

class LibaoRefreshListener implements OnRefreshListener {
	final WelfareView view;

	LibaoRefreshListener(WelfareView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		// Page "1" with false as the last flag, unlike the retry click.
		view.engine.getLibaoList(view.handler, "1", false);
	}

}
