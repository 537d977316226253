package com.obbevel.aiwan.activity;

import android.os.Handler;
import android.os.Message;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.engine.adapter.DecussAdapter;
import com.obbevel.aiwan.engine.bean.DecussInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情消息处理：0 游戏信息，15 首次加载评论，115 刷新或加载更多评论
 * 
 */
class GameDetailHandler extends Handler
{
	final GameDetilActivity activity;

	GameDetailHandler(GameDetilActivity activity)
	{
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		List<DecussInfo> list = (List<DecussInfo>) msg.obj;
		switch (msg.what)
		{
		case 0:
			// A failed request also sends 0, so the stored game counts only when it is the one
			// asked for. Otherwise gameInfo stays null and loadDetail shows its error toast.
			if (AppState.selectedGame != null && AppState.selectedGame.getId().equals(activity.getIntent().getStringExtra("game_id")))
			{
				activity.gameInfo = AppState.selectedGame;
			}
			activity.loadDetail();
			break;
		case 15:
			activity.commentAdapter = new DecussAdapter(activity, list != null ? list : new ArrayList<DecussInfo>());
			activity.commentList.showAdapter(activity.commentAdapter);
			break;
		case 115:
			if (activity.page == 1)
			{
				if (list != null)
				{
					activity.commentAdapter.setComments(list);
				}
				activity.commentList.refreshComplete();
			}
			else
			{
				activity.commentAdapter.addComments(list);
				activity.commentList.loadMoreComplete();
			}
			break;
		}
	}
}
