/*
 * Background thread that updates the shared request map for the next record page, signs it again
 * and sends it.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.utils.Md5Utils;

class RecordLoadThread extends Thread {
	final RecordLoadMore owner;

	RecordLoadThread(RecordLoadMore owner) {
		this.owner = owner;
	}

	public void run() {
		owner.view.requesrMap.put("page", String.valueOf(owner.view.RecordPageNum + 1));
		// The old sign entry is removed first, so the previous signature is not among the
		// parameters being signed.
		owner.view.requesrMap.remove("sign");
		// Signing comes after the page change, so the signature covers the new page value.
		owner.view.requesrMap.put("sign", Md5Utils.signParams(owner.view.requesrMap));
		owner.view.engine
				.loadMoreRecord(owner.view.handler,
						owner.view.requesrMap);

	}
}
