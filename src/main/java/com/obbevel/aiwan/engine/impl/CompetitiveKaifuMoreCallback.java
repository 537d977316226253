package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONObject;

/**
 * Handles a further page of the open-server list. A good reply goes to parseGames; anything
 * else sends code 3.
 */
class CompetitiveKaifuMoreCallback extends CachedJsonCallback {
	final ComPetitiveEngineImpl engine;

	CompetitiveKaifuMoreCallback(ComPetitiveEngineImpl engine) {
		this.engine = engine;
	}

	public void handleKaifuMore(String url, JSONObject json, AjaxStatus status) {
		// A missing "status" reads as 0, so the reply is parsed.
		if (json != null && json.optInt("status") == 0) {
			engine.mode = 103;
			engine.parseGames(json);
		} else {
			engine.handler.sendEmptyMessage(3);
			LogUtils.log("callback json is null");
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleKaifuMore(url, (JSONObject) json, status);
	}
}
