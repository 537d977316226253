/*
 * Dispatches results for the self view on the main thread after closing the progress dialog. Code
 * 555 refreshes the display, code 1 binds the guess-like grid from AppState, and code 2 updates
 * the update-management list from AppState.updateInfos.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.adapter.GuessLikeAdapter;
import com.obbevel.aiwan.engine.adapter.UpdateListAdapter;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class SelfViewHandler extends Handler {
	final SelfView owner;
	
	SelfViewHandler(SelfView view) {
		owner = view;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogHelper.dismissProgress();
		switch (msg.what) {
		case 555:
			owner.setDisplay();
			break;
		// Code 1: a null or empty AppState.guessLikeList shows the error view instead of the grid.
		case 1:
			if (null == AppState.guessLikeList || AppState.guessLikeList.size() == 0) {
				owner.net_error_like.setVisibility(View.VISIBLE);
			} else {
				//设置喜欢游戏适配器
				owner.net_error_like.setVisibility(View.GONE);
				GuessLikeAdapter mLikeAdapter = new GuessLikeAdapter(
						owner.context, AppState.guessLikeList);
				owner.grid_like.setAdapter(mLikeAdapter);
			}
			break;
		case 2:
			//更新管理
			if (!NetworkUtils.isNetworkAvailable(owner.context)) {
				owner.net_error_update.setVisibility(View.VISIBLE);
				owner.tv_null_rocord.setVisibility(View.GONE);
				owner.iv_null_rocord.setVisibility(View.VISIBLE);
			} else {
				if (null == AppState.updateInfos || AppState.updateInfos.size() <= 0) {
					// The toast appears only for a manual reload that set isRefresh, and the flag
					// is reset so later empty results stay silent.
					if (owner.isRefresh) 
					{
					   Toast.makeText(owner.context, owner.context.getResources().getString(R.string.nochoice),Toast.LENGTH_SHORT).show();
					   owner.isRefresh =  false;
					}
					owner.tv_null_rocord.setText(owner.context.getResources().getString(R.string.nochoice));
					owner.net_error_update.setVisibility(View.VISIBLE);
					owner.tv_null_rocord.setVisibility(View.VISIBLE);
					owner.iv_null_rocord.setVisibility(View.GONE);
					// refreshComplete ends any pull-to-refresh in progress even when the list is
					// empty.
					owner.list_update.refreshComplete();
				} else {
					owner.net_error_update.setVisibility(View.GONE);
					// The first non-empty result creates and shows the adapter; later ones only
					// call refreshComplete on the list.
					if (null == owner.updateAdapter) {
						owner.updateAdapter = new UpdateListAdapter(owner.context);
						owner.list_update.showAdapter(owner.updateAdapter);
					} else {
						owner.list_update.refreshComplete();
					}
				}
			}
			break;
		}
	}

}
