/*
 * Background thread that asks the engine to append the game_area page after the current one.
 */
package com.obbevel.aiwan.view;

class KaifuLoadThread extends Thread {

	final KaifuLoadMore owner;

	KaifuLoadThread(KaifuLoadMore owner) {
		this.owner = owner;
	}

	public void run() {
		// With Kaifu_PageNum at 2 this requests page 3 and leaves the counter untouched.
		owner.view.engine
				.loadMoreKaifu(owner.view.handler,
						"http://service.example/control/game_area.php?os=android&page="
								+ (1 + owner.view.Kaifu_PageNum));
	}

}
