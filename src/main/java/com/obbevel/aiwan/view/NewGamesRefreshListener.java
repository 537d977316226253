/*
 * Pull-to-refresh listener of the new-games list: it resets New_PageNum to 1 and asks the engine
 * for that first page, with false and the view's handler.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnRefreshListener;

class NewGamesRefreshListener implements OnRefreshListener {

	final ComPetitiveView comPetitiveView;

	NewGamesRefreshListener(ComPetitiveView comPetitiveView) {
		this.comPetitiveView = comPetitiveView;
	}

	@Override
	public void onRefresh() {
		comPetitiveView.New_PageNum = 1;
		comPetitiveView.engine.getNewGameList(false, comPetitiveView.handler, "http://service.example/control/gamelist.php?os=android&action=new"+ "&page="+ comPetitiveView.New_PageNum);
	}
}
