package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONObject;

/**
 * Handles a further page of the rank list. Failures send code 0, while the other Competitive
 * callbacks send 1, 2 or 3.
 */
class CompetitiveRankMoreCallback extends CachedJsonCallback {
	final ComPetitiveEngineImpl engine;

	CompetitiveRankMoreCallback(ComPetitiveEngineImpl engine) {
		this.engine = engine;
	}

	public void handleRankMore(String url, JSONObject json, AjaxStatus status) {

		// A missing "status" counts as success.
		if (json != null && json.optInt("status") == 0) {
			engine.mode = 100;
			engine.parseGames(json);
		} else {
			engine.handler.sendEmptyMessage(0);
			LogUtils.log("callback json is null");
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleRankMore(url, (JSONObject) json, status);
	}
}
