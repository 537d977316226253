/*
 * Reloads page 1 of the category list in the current hot or new order when the user pulls to
 * refresh.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnRefreshListener;

class GameTypeRefreshListener implements OnRefreshListener{

	final GameTypeListlView view;

	GameTypeRefreshListener(GameTypeListlView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1 of the current order, without clearing the cached list.
		view.PageNum = 1;
		// isHot picks the order parameter, so the refresh keeps the order chosen by the toggle.
		if (view.isHot) {
			view.engine.loadGameList(
					false,
					view.handler,
					"http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id="
							+ view.tid + "&order=hot&page=" + view.PageNum);
		} else {
			view.engine.loadGameList(
					false,
					view.handler,
					"http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id="
							+ view.tid + "&order=new&page=" + view.PageNum);
		}
	}

}
