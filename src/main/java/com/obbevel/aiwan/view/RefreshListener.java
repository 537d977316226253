/*
 * Pull-to-refresh callback that asks the engine to check for game updates, reporting to the self
 * view's handler.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
	final SelfView owner;
	
	RefreshListener(SelfView view) {
		owner = view;
	}

	@Override
	public void onRefresh() {
		owner.engine.checkGameUpdates(owner.handler);
	}
}
