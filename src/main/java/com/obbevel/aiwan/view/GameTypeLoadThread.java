/*
 * Requests the next page of a game category list off the calling thread. The order is hot or new
 * as the view's isHot says, the category comes from tid, and the engine reports the result to the
 * view's handler.
 */
package com.obbevel.aiwan.view;

class GameTypeLoadThread extends Thread {

	final GameTypeLoadMore callback;
	GameTypeLoadThread(GameTypeLoadMore callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		// It requests PageNum + 1; PageNum itself only advances in handler code 10. For example,
		// PageNum 2 fetches page 3.
		if (callback.view.isHot) {
			callback.view.engine.loadNextPage(
					callback.view.handler,
					"http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id="
							+ callback.view.tid + "&order=hot&page="
							+ (callback.view.PageNum + 1));
		}
		if (!callback.view.isHot) {
			callback.view.engine.loadNextPage(
					callback.view.handler,
					"http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id="
							+ callback.view.tid + "&order=new&page="
							+ (callback.view.PageNum + 1));
		}
	}

}
