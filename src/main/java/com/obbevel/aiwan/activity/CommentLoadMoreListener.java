package com.obbevel.aiwan.activity;

import com.obbevel.aiwan.ui.OnLoadMoreListener;

/**
 * 评论加载更多事件
 * 
 */
class CommentLoadMoreListener implements OnLoadMoreListener
{
	final GameDetilActivity activity;

	CommentLoadMoreListener(GameDetilActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadMore()
	{
		// The next page is appended by the handler, since page is then above 1.
		activity.page++;
		activity.engine.loadGameComments(activity.handler, "http://api.appcenter.example/control/game_comment.php?id=" + activity.gameInfo.getId()
				+ "&page=" + activity.page);
	}
}
