/*
 * Background thread that asks the engine to append the boutique page after the current one.
 */
package com.obbevel.aiwan.view;

class JingpinLoadThread extends Thread {

	final JingpinLoadMore owner;

	JingpinLoadThread(JingpinLoadMore owner) {
		this.owner = owner;
	}

	public void run() {
		// With Jingpin_PageNum at 3 this requests page 4; the counter itself is not changed here.
		owner.view.engine
				.loadMoreJingpin(owner.view.handler,
						"http://service.example/control/gamelist.php?os=android&action=boutique&page="
								+ (1 + owner.view.Jingpin_PageNum));
	}

}
