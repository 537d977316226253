/*
 * Background thread that requests the gift page after LibaoPageNum.
 */
package com.obbevel.aiwan.view;

class LibaoLoadThread extends Thread {
	final LibaoLoadMore owner;

	LibaoLoadThread(LibaoLoadMore owner) {
		this.owner = owner;
	}

	public void run() {
		// LibaoPageNum 1 sends "2"; WelfareHandler raises the counter when a LIBAOADD reply
		// carries data.
		this.owner.view.engine.loadMoreLibao(this.owner.view.handler,
				String.valueOf(1 + this.owner.view.LibaoPageNum));
	}
}
