package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.utils.CachedJsonCallback;

import org.json.JSONObject;

/**
 * 获取猜你喜欢callback
 */
class SelfGuessLikeCallback extends CachedJsonCallback {
	final SelfEngineImpl engine;

	SelfGuessLikeCallback(SelfEngineImpl engine) {
		this.engine = engine;
	}

	/**
	 * Passes the reply as a string to parseGuessLike. Null JSON or a non-zero status sends code 1.
	 */
	public void handleGuessLike(String url, JSONObject json, AjaxStatus status) {
		// The base class sees the reply first.
		super.callback(url, json, status);
		if (json != null && json.optInt("status") == 0) {
			engine.parseGuessLike(json.toString());
		} else {
			engine.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleGuessLike(url, (JSONObject) json, status);
	}
}
