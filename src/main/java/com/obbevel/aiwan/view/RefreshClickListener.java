/*
 * On a tap with the network up, reloads the guess-like list through the engine with a progress
 * dialog; without a network, shows the network error dialog.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class RefreshClickListener implements View.OnClickListener {
	final SelfView owner;
	
	RefreshClickListener(SelfView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			// If the engine is not set yet, the tap does nothing.
			if (owner.engine != null) {
				DialogHelper.showProgress(owner.context);
				owner.engine.loadGuessLike(owner.handler);
			}
		} else {
			DialogHelper.showNetworkErrorDialog(owner.context);
		}
	}
}
