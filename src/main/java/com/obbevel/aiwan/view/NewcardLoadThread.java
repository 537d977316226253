/*
 * Background thread that requests the new-card page after NewcarPageNum.
 */
package com.obbevel.aiwan.view;

class NewcardLoadThread extends Thread {
	final NewcardLoadMore owner;

	NewcardLoadThread(NewcardLoadMore owner) {
		this.owner = owner;
	}

	public void run() {
		// NewcarPageNum 1 sends "2"; WelfareHandler raises the counter once a NEWCARDADD reply
		// carries data.
		this.owner.view.engine.loadMoreNewcard(this.owner.view.handler,
				String.valueOf(1 + this.owner.view.NewcarPageNum));
	}
}
