/*
 * Delivers the hot search tags reply to the search engine's parseSearchTags, while a null reply
 * sends code 112 to its handler and shows a network-error toast.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONObject;

/**
 * 搜索热门标签callback
 */
class SearchTagsCallback extends CachedJsonCallback {
	final SearchEngineImpl engine;

	SearchTagsCallback(SearchEngineImpl engine) {
		this.engine = engine;
	}

	public void handleSearchTags(String url, JSONObject json, AjaxStatus status) {
		// Runs the base class's callback before any handling here; non-null JSON is then parsed
		// without checking its status field.
		super.callback(url, json, status);
		if (json != null) {
			engine.parseSearchTags(json);
		} else {
			LogUtils.log("callback json is null");
			engine.handler.sendEmptyMessage(112);
			AppUtils.showToast(engine.context,
					engine.context.getString(R.string.error_access_network));
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleSearchTags(url, (JSONObject) json, status);
	}
}
