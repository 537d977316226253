package com.obbevel.aiwan.activity;

import com.obbevel.aiwan.ui.OnRefreshListener;

/**
 * 评论下拉刷新事件
 * 
 */
class CommentRefreshListener implements OnRefreshListener
{
	final GameDetilActivity activity;

	CommentRefreshListener(GameDetilActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		// A refresh starts over from the first page. The handler replaces the list with it.
		activity.page = 1;
		activity.engine.loadGameComments(activity.handler, "http://api.appcenter.example/control/game_comment.php?id=" + activity.gameInfo.getId()
				+ "&page=" + activity.page);
	}
}
