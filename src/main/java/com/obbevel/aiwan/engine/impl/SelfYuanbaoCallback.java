/*
 * A reply with status 0 goes to the self engine's parseYuanbao as a JSONObject; a null body or any
 * other status sends code 1 to its handler.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * 读取余额
 */
class SelfYuanbaoCallback extends AjaxCallback<JSONObject> {
	final SelfEngineImpl engine;

	SelfYuanbaoCallback(SelfEngineImpl engine) {
		this.engine = engine;
	}

	public void handleYuanbao(String url, JSONObject json, AjaxStatus status) {
		if (json != null && json.optInt("status") == 0) {
			engine.parseYuanbao(json);
		} else { // 失败
			// SelfGuessLikeCallback also sends code 1 on failure, so a handler shared by both
			// cannot tell them apart by what alone.
			engine.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleYuanbao(url, json, status);
	}
}
