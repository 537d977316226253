/*
 * Retry action for the game_area list: online with an engine present, it shows progress and
 * requests the current Kaifu page; offline it shows the error dialog.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class KaifuClick implements View.OnClickListener {
	final ComPetitiveView view;

	KaifuClick(ComPetitiveView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(this.view.context)) {
			if (this.view.engine != null) {
				DialogHelper.showProgress(this.view.context);// 显示进度框
				// Passes false as the first argument, where the boutique click passes true, and
				// keeps Kaifu_PageNum as it stands.
				view.engine
						.getKaifuList(false,
								view.handler,
								"http://service.example/control/game_area.php?os=android&page="
										+ view.Kaifu_PageNum);
			}
		} else
			DialogHelper.showNetworkErrorDialog(this.view.context);
	}
}
