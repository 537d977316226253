package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * Passes the reply as a string to parseMedals. Null JSON or a non-zero status sends code 233.
 */
class SelfMedalCallback extends AjaxCallback<JSONObject> {
	final SelfEngineImpl engine;

	SelfMedalCallback(SelfEngineImpl engine) {
		this.engine = engine;
	}

	public void handleMedals(String url, JSONObject json, AjaxStatus status) {
		if (json != null && json.optInt("status") == 0) {
			engine.parseMedals(json.toString());
		} else {
			engine.handler.sendEmptyMessage(233);
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleMedals(url, json, status);
	}
}
