/*
 * Hands any non-null upgrade reply to the self engine's parseUpgrades as a JSON string, with no
 * status check.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * 更新游戏信息
 */
class SelfUpgradeCallback extends AjaxCallback<JSONObject> {
	final SelfEngineImpl engine;

	SelfUpgradeCallback(SelfEngineImpl engine) {
		this.engine = engine;
	}

	public void handleUpgrades(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			engine.parseUpgrades(json.toString());
		} else {
			// Only this path checks the handler for null, so a null reply is dropped quietly when
			// the engine has none.
			if (engine.handler != null)
				engine.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleUpgrades(url, json, status);
	}
}
