package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * Passes the reply as a string to parseMedals. Null JSON or a non-zero status sends code 233.
 */
class SelfSaveCallback extends AjaxCallback<JSONObject> {
	final SelfEngineImpl engine;

	SelfSaveCallback(SelfEngineImpl engine) {
		this.engine = engine;
	}

	public void handleSelfSave(String url, JSONObject json, AjaxStatus status) {
		if (json != null && json.optInt("status") == 0) {
			engine.parseMedals(json.toString());
		} else {
			engine.handler.sendEmptyMessage(233);
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleSelfSave(url, json, status);
	}
}
