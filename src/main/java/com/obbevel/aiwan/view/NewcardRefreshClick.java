/*
 * Retry action for the new-card list that reloads page one, showing progress first, or the network
 * error dialog when offline.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class NewcardRefreshClick implements View.OnClickListener {

	final WelfareView view;

	NewcardRefreshClick(WelfareView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(view.context)) {
			if (view.engine != null) {
				DialogHelper.showProgress(view.context);// 显示进度框
				// Asks for page "1" with true as the last flag; WelfareHandler resets
				// NewcarPageNum when a replacing reply arrives.
				view.engine.getNewcardList(view.handler, "1", true);
			}

		} else {
			DialogHelper.showNetworkErrorDialog(view.context);
		}
	}

}
