/*
 * Reacts to category game list results for GameTypeListlView, and dismisses any progress dialog
 * first.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.engine.adapter.GameAdapter;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

/**
 * Fills GameTypeListlView. Code 5 replaces the list with AppState.categoryGameList, and code 10 appends
 * the next page.
 */
class GameTypeListHandler extends Handler {

	final GameTypeListlView view;

	GameTypeListHandler(GameTypeListlView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogHelper.dismissProgress();
		switch (msg.what) {

		case 5:
			// With no network, the image placeholder and the error view show. With an empty
			// result, the text placeholder shows instead.
			if (!NetworkUtils.isNetworkAvailable(view.context)) {
				view.iv_null_rocord.setVisibility(View.VISIBLE);
				view.tv_null_rocord.setVisibility(View.GONE);
				view.net_error.setVisibility(View.VISIBLE);
			} else {
				if (AppState.categoryGameList == null
						|| AppState.categoryGameList.size() <= 0) {
					view.iv_null_rocord.setVisibility(View.GONE);
					view.tv_null_rocord.setVisibility(View.VISIBLE);
					view.net_error.setVisibility(View.VISIBLE);
				} else {
					view.net_error.setVisibility(View.GONE);
					// The first load only binds the adapter. A later load also ends the pull
					// refresh and resets PageNum to 1, so load-more starts again after page 1.
					if (view.list_adpter == null) {
						view.list_adpter = new GameAdapter(view.context,
								AppState.categoryGameList, 5,
								view.lv_list);
						view.lv_list.showAdapter(view.list_adpter);
					} else {
						view.list_adpter.setGames(AppState.categoryGameList);
						view.lv_list.showAdapter(view.list_adpter);
						view.lv_list.refreshComplete();
						view.PageNum = 1;
					}
				}
			}
			break;
		
		case 10:
			// This requires list_adpter from an earlier code 5. It appends the page the engine put in
			// AppState.categoryGameList.
			view.list_adpter.addGames(AppState.categoryGameList);
			view.PageNum++;	
			view.lv_list.loadMoreComplete();
			AppUtils.showToast(view.context, "最新分页加载");
			break;
		}
	}

}
