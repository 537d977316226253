/*
 * Builds signed request headers on a background thread and hands them, with the view's handler, to
 * the engine's self-data fetch.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.Map;

class FetchSelfDataThread extends Thread {
	final SelfView owner;
	
	FetchSelfDataThread(SelfView view) {
		owner = view;
	}

	@Override
	public void run() {
		// 1.获取请求头
		Map<String, String> requestHeaders = UserPrefs.getRequestHeaders(owner.context);
		// 2.添加时间
		requestHeaders.put("time", String.valueOf(System.currentTimeMillis()));
		// 3.加入签名信息
		requestHeaders.put("sign", Md5Utils.signParams(requestHeaders));
		// The sign is computed after time is added, so the timestamp is covered by the signature.
		owner.engine.fetchSelfData(owner.handler, requestHeaders);
	}
}
