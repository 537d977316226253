package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONObject;

/**
 * Handles a further page of the new games list. Success goes to parseGames; null JSON or a
 * non-zero status sends code 1.
 */
class CompetitiveNewGamesMoreCallback extends CachedJsonCallback {
	final ComPetitiveEngineImpl engine;

	CompetitiveNewGamesMoreCallback(ComPetitiveEngineImpl engine) {
		this.engine = engine;
	}

	public void handleNewGamesMore(String url, JSONObject json, AjaxStatus status) {
		// A missing "status" reads as 0, so the reply is parsed.
		if (json != null && json.optInt("status") == 0) {
			engine.mode = 101;
			engine.parseGames(json);
		} else {
			engine.handler.sendEmptyMessage(1);
			LogUtils.log("callback json is null");
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleNewGamesMore(url, (JSONObject) json, status);
	}
}
