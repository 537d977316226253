/*
 * Switches the category list between hot and new order and reloads page 1.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;

class GameTypeOrderToggleListener implements View.OnClickListener {
	final GameTypeListlView view;

	GameTypeOrderToggleListener(GameTypeListlView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Clearing the cached list drops the old order's games before the request goes out.
		AppState.categoryGameList = null;
		// It requests the other order from page 1 and flips the flag. The icon shows that order.
		view.PageNum = 1;
		// For example, when isHot is true, the icon becomes new_ico, the request asks for
		// order=new&page=1, and isHot becomes false.
		if (view.isHot) {
			view.imgtype.setImageResource(R.drawable.new_ico);
			view.engine.loadGameList(false,
					view.handler,
					"http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id="
							+ view.tid + "&order=new&page=" + view.PageNum);
			view.isHot = false;
		} else {
			view.imgtype.setImageResource(R.drawable.hot_ico);
			view.engine.loadGameList(false,
					view.handler,
					"http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id="
							+ view.tid + "&order=hot&page=" + view.PageNum);
			view.isHot = true;
		}
	}

}
