package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.utils.CachedJsonCallback;

import org.json.JSONObject;

/**
 * Handles a further page of the boutique list. Null JSON or a non-zero status sends code 2.
 */
class CompetitiveJingpinMoreCallback extends CachedJsonCallback {
	final ComPetitiveEngineImpl engine;

	CompetitiveJingpinMoreCallback(ComPetitiveEngineImpl engine) {
		this.engine = engine;
	}

	public void handleJingpinMore(String url, JSONObject json, AjaxStatus status) {
		// A missing "status" reads as 0 and counts as success.
		if (json != null && json.optInt("status") == 0) {
			engine.mode = 102;
			engine.parseGames(json);
		} else {
			engine.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleJingpinMore(url, (JSONObject) json, status);
	}
}
