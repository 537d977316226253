package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

// 刷新数据
class GameTypeRefreshListener implements View.OnClickListener {
	final GameTypeListlView view;

	GameTypeRefreshListener(GameTypeListlView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// When offline, only the network dialog is shown and no request is made.
		if (NetworkUtils.isConnected(view.context)) {
			// A null engine makes the click do nothing.
			if (view.engine != null) {
				DialogHelper.showProgress(view.context);
				// This always reloads the hot order from page 0, whatever isHot is.
				view.engine.loadGameList(true,
						view.handler,
						"http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id="
								+ view.tid + "&order=hot" + "&page=0");
			}
		} else {
			DialogHelper.showNetworkErrorDialog(view.context);
		}

	}
}
