/*
 * Fetches up to 16 recommended search tags and delivers them to a Handler as message 112. When
 * useCache is true, any stored copy is parsed first and a fresh request still follows, with the
 * loading dialog shown.
 */
package com.obbevel.aiwan.engine.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obbevel.aiwan.engine.BaseEngine;
import com.obbevel.aiwan.engine.SearchEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索相关引擎实现类
 */
public class SearchEngineImpl extends BaseEngine implements SearchEngine {

	Handler handler;

	/**
	 * 解析搜索标签
	 */
	void parseSearchTags(JSONObject json) {

		try {
			// optJSONArray gives null when "data" is missing or is not an array. That case, an
			// empty array and any exception all send message 112 with no obj.
			JSONArray tagList = json.optJSONArray("data");
			if (tagList != null && tagList.length() > 0) {
				Message m = handler.obtainMessage();
				m.what = 112;
				m.obj = tagList;
				handler.sendMessage(m);
			} else {
				handler.sendEmptyMessage(112);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(112);
			e.printStackTrace();
		}
	}

	/**
	 * 获取搜索热门标签
	 */
	@Override
	public void loadSearchTags(Boolean useCache, Handler handler) {

		this.handler = handler;
		String url = "http://api.gamebox.example/control/game_tag_recommend.php?num=16";
		SearchTagsCallback cb = new SearchTagsCallback(this);
		cb.useCacheForever();

		cb.url(url).type(JSONObject.class);
		String cache = cb.readCachedString();
		// When the stored text is not valid JSON, message 112 is sent and no request is made.
		if (!useCache || TextUtils.isEmpty(cache)) {
			query.progress(loadingDialog).ajax(cb);
		} else {
			JSONObject json;
			try {
				json = new JSONObject(cache);
				parseSearchTags(json);
				query.progress(loadingDialog).ajax(cb);
			} catch (JSONException e) {
				handler.sendEmptyMessage(112);
				e.printStackTrace();
			}
		}
	}
}
