/*
 * Handles the user-info refresh reply for the self engine; only a reply whose status is 0 is
 * stored, and a null body counts as a failure.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * Passes the JSONObject itself to saveUserInfo.
 * Failures send code 555.
 */
class SelfRefreshCallback extends AjaxCallback<JSONObject> {
	final SelfEngineImpl engine;

	SelfRefreshCallback(SelfEngineImpl engine) {
		this.engine = engine;
	}

	public void handleSelfRefresh(String url, JSONObject json, AjaxStatus status) {
		if (json != null && json.optInt("status") == 0) {
			engine.saveUserInfo(json);
		} else { // 失败
			engine.handler.sendEmptyMessage(555);
		}
	}

	/**
	 * Extends AjaxCallback directly rather than CachedJsonCallback, so callback receives a typed
	 * JSONObject and needs no cast.
	 */
	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleSelfRefresh(url, json, status);
	}
}
