package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * Passes a successful reply to parseMakeGold. Null JSON or a non-zero status sends code 11.
 */
class SelfTaskCallback extends AjaxCallback<JSONObject> {
	final SelfEngineImpl engine;

	SelfTaskCallback(SelfEngineImpl engine) {
		this.engine = engine;
	}

	public void handleTasks(String url, JSONObject json, AjaxStatus status) {
		// A missing "status" reads as 0.
		if (json != null && json.optInt("status") == 0) {
			engine.parseMakeGold(json);
		} else {
			engine.handler.sendEmptyMessage(11);
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleTasks(url, json, status);
	}
}
