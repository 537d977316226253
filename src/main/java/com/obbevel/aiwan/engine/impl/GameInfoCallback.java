/*
 * Checks a game-info reply and passes one with status 0 to the detail engine's parseGameInfo.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONObject;

/**
 * Loads the game's info. Null JSON or a non-zero status sends 0 to the handler, as a loaded
 * game does.
 */
class GameInfoCallback extends CachedJsonCallback {
	final GameDetailEngineImpl engine;

	GameInfoCallback(GameDetailEngineImpl engine) {
		this.engine = engine;
	}

	public void handleGameInfo(String url, JSONObject json,
			AjaxStatus status) {
		if (json != null && json.optInt("status") == 0) {
			// status is dereferenced here, so it must be non-null; a status-0 body paired with a
			// network-error code is not parsed, only a toast is shown, and the handler gets no
			// message on this path.
			if (status.getCode() == AjaxStatus.NETWORK_ERROR) {
				AppUtils.showToast(engine.context, engine.context
						.getString(R.string.error_access_network));
			} else {
				engine.parseGameInfo(json);
			}
		} else {
			engine.handler.sendEmptyMessage(0);
			LogUtils.log("callback json is null");
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleGameInfo(url, (JSONObject) json, status);
	}
}
