/*
 * Retry action for the boutique game list: online with an engine present, it shows progress and
 * requests the current page; offline it shows the network error dialog.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class JingpinClick implements View.OnClickListener {
	final ComPetitiveView view;

	JingpinClick(ComPetitiveView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(this.view.context)) {
			if (this.view.engine != null) {
				DialogHelper.showProgress(this.view.context);// 显示进度框
				// Reuses Jingpin_PageNum unchanged, so a retry fetches the page already shown
				// rather than the next one.
				view.engine
						.getJingpinList(true,
								view.handler,
								"http://service.example/control/gamelist.php?os=android&action=boutique&page="
										+ view.Jingpin_PageNum);
			}
		} else
			DialogHelper.showNetworkErrorDialog(this.view.context);
	}
}
