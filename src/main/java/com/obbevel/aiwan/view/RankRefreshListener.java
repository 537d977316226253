/*
 * Pull-to-refresh for the ranking list: resets the page counter and reloads from the first page.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnRefreshListener;

class RankRefreshListener implements OnRefreshListener {

	final ComPetitiveView view;

	RankRefreshListener(ComPetitiveView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		// Reset before the URL is built, so the request always carries page 1.
		view.Rank_PageNum = 1;
		view.engine.getRankList(false,
				view.handler,
				"http://service.example/control/gamelist.php?os=android&action=ranking&page="
						+ view.Rank_PageNum);

	}

}
