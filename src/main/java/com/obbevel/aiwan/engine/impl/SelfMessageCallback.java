package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * Parses the message list on success. Null JSON or a non-zero status sends code 234.
 */
class SelfMessageCallback extends AjaxCallback<JSONObject> {
	final SelfEngineImpl engine;

	SelfMessageCallback(SelfEngineImpl engine) {
		this.engine = engine;
	}

	public void handleMessages(String url, JSONObject json, AjaxStatus status) {
		// A missing "status" reads as 0.
		if (json != null && json.optInt("status") == 0) {
			engine.parseMessages(json);
		} else { // 出错
			engine.handler.sendEmptyMessage(234);
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleMessages(url, json, status);
	}
}
