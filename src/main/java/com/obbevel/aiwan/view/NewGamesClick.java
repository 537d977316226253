/*
 * Retry action for the new-games list: online with an engine present, it shows progress and
 * requests the page in New_PageNum; offline it shows the error dialog.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class NewGamesClick implements View.OnClickListener {
	final ComPetitiveView view;

	NewGamesClick(ComPetitiveView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(this.view.context)) {
			if (this.view.engine != null) {
				DialogHelper.showProgress(this.view.context);// 显示进度框
				// Keeps New_PageNum as it stands, so the retry fetches the page already shown
				// rather than the next one.
				view.engine
						.getNewGameList(false,
								view.handler,
								"http://service.example/control/gamelist.php?os=android&action=new&page="
										+ view.New_PageNum);
			}
		} else
			DialogHelper.showNetworkErrorDialog(this.view.context);
	}
}
