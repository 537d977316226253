/*
 * Passes a related-games reply with status 0 to the detail engine's parseRelatedGames, while a
 * null or failed reply is only logged and the engine's handler is never messaged from here.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONObject;

class RelatedGamesCallback extends CachedJsonCallback {
	final GameDetailEngineImpl engine;

	RelatedGamesCallback(GameDetailEngineImpl engine) {
		this.engine = engine;
	}

	public void handleRelatedGames(String url, JSONObject json, AjaxStatus status) {

		if (json != null && json.optInt("status") == 0) {
			// A status-0 body arriving with a network-error code shows a toast instead of being
			// parsed.
			if (status.getCode() == AjaxStatus.NETWORK_ERROR) {
				AppUtils.showToast(engine.context, engine.context
						.getString(R.string.error_access_network));
			} else {
				engine.parseRelatedGames(json);
			}
		} else {
			LogUtils.log("callback json is null");
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleRelatedGames(url, (JSONObject) json, status);
	}
}
