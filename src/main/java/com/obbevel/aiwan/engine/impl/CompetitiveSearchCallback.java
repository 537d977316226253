/*
 * The result list is replaced on every non-null reply that has a data key, even when its status is
 * non-zero, while a missing data key or a null reply sends engine.mode to the handler instead.
 */
package com.obbevel.aiwan.engine.impl;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the search results in AppState, then reports the result to the engine's handler.
 */
class CompetitiveSearchCallback extends CachedJsonCallback {
	final ComPetitiveEngineImpl engine;

	CompetitiveSearchCallback(ComPetitiveEngineImpl engine) {
		this.engine = engine;
	}

	public void handleSearchResult(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			try {
				String games = json.getString("data");
				// Empties the old list object before the field is pointed at the new one, so any
				// code still holding the old reference sees it empty rather than stale.
				if (AppState.searchResultList != null) {
					AppState.searchResultList.clear();
				}
				AppState.searchResultList = JSON.parseArray(games,
						GameInfo.class);
				Message msg = engine.handler.obtainMessage();
				// The results are already stored by this point, so a reply with status 3 still
				// replaces the list but sends what 1.
				if (json.optInt("status") == 0) {
					msg.what = 0;
				} else {
					msg.what = 1;
				}
				engine.handler.sendMessage(msg);
			} catch (JSONException e) {
				engine.handler.sendEmptyMessage(engine.mode);
				e.printStackTrace();
			}
		} else {
			LogUtils.log("callback json is null");
			engine.handler.sendEmptyMessage(engine.mode);
			AppUtils.showToast(engine.context,
					engine.context.getString(R.string.error_access_network));
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleSearchResult(url, (JSONObject) json, status);
	}
}
