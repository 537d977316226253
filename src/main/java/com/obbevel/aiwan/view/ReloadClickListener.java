/*
 * On a tap, re-checks game updates with a progress dialog when online, or shows the network error
 * dialog when offline.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class ReloadClickListener implements View.OnClickListener {
	final SelfView owner;
	
	ReloadClickListener(SelfView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			if (owner.engine != null) {
				DialogHelper.showProgress(owner.context);
				// isRefresh makes SelfViewHandler show a toast if the check finds no updates; the
				// handler then clears the flag.
				owner.isRefresh = true;
				owner.engine.checkGameUpdates(owner.handler);
			}
		} else {
			DialogHelper.showNetworkErrorDialog(owner.context);
		}
	}
}
