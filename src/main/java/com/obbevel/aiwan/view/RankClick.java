/*
 * Retry action for the ranking list: online with an engine present, it shows progress and requests
 * the page in Rank_PageNum; offline it shows the error dialog.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class RankClick implements View.OnClickListener {
	final ComPetitiveView view;

	RankClick(ComPetitiveView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(this.view.context)) {
			if (this.view.engine != null) {
				DialogHelper.showProgress(this.view.context);// 显示进度框
				// Rank_PageNum is used as it stands, so a retry repeats the page already shown.
				view.engine
						.getRankList(false,
								view.handler,
								"http://service.example/control/gamelist.php?os=android&action=ranking&page="
										+ view.Rank_PageNum);
			}
		} else
			DialogHelper.showNetworkErrorDialog(this.view.context);
	}
}
