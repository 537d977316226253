/*
 * Reloads the first page of one category's game list on a tap, sorted hot or new as isHot selects,
 * showing the progress dialog first; with no network it shows the network error dialog instead,
 * and with a null engine nothing happens.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

// 刷新数据
class GameTypeRefreshClick implements View.OnClickListener {
	final GameTypeListlView view;

	GameTypeRefreshClick(GameTypeListlView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(view.context)) {
			if (view.engine != null) {
				DialogHelper.showProgress(view.context);
				// This reloads page 1 of the order that isHot says, as the icon shows it.
				view.PageNum = 1;
				view.engine.loadGameList(true,
						view.handler,
						"http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id="
								+ view.tid + "&order=" + (view.isHot ? "hot" : "new") + "&page=" + view.PageNum);
			}
		} else {
			DialogHelper.showNetworkErrorDialog(view.context);
		}

	}
}
