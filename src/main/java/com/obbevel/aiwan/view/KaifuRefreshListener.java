/*
 * Pull-to-refresh for the game_area list: resets the page counter and reloads from the first page.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnRefreshListener;

class KaifuRefreshListener implements OnRefreshListener {

	final ComPetitiveView view;

	KaifuRefreshListener(ComPetitiveView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		// Reset before the URL is built, so the request always carries page 1.
		view.Kaifu_PageNum = 1;
		view.engine.getKaifuList(false,
				view.handler,
				"http://service.example/control/game_area.php?os=android&page="
						+ view.Kaifu_PageNum);

	}

}
