/*
 * Background thread that asks the engine to append the ranking page after the current one.
 */
package com.obbevel.aiwan.view;

class RankLoadThread extends Thread {

	final RankLoadMore owner;

	RankLoadThread(RankLoadMore owner) {
		this.owner = owner;
	}

	public void run() {
		// With Rank_PageNum at 4 this requests page 5 and does not change the counter.
		owner.view.engine
				.loadMoreRank(owner.view.handler,
						"http://service.example/control/gamelist.php?os=android&action=ranking&page="
								+ (1 + owner.view.Rank_PageNum));
	}

}
