package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * Parses the self game list on success. Null JSON or a non-zero status sends code 234.
 */
class SelfListCallback extends AjaxCallback<JSONObject> {
	final SelfEngineImpl engine;

	SelfListCallback(SelfEngineImpl engine) {
		this.engine = engine;
	}

	public void handleSelfList(String url, JSONObject json, AjaxStatus status) {
		// A missing "status" reads as 0.
		if (json != null && json.optInt("status") == 0) {
			engine.parseMessages(json);
		} else { // 出错
			engine.handler.sendEmptyMessage(234);
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleSelfList(url, (JSONObject) json, status);
	}
}
