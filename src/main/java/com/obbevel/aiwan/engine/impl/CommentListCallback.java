/*
 * Receives a comment-list reply and hands any non-null JSON to the detail engine's parseComments
 * without checking its status field, while a null reply notifies the engine's handler and shows a
 * network-error toast.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.CachedJsonCallback;

import org.json.JSONObject;

class CommentListCallback extends CachedJsonCallback {
	final GameDetailEngineImpl engine;

	CommentListCallback(GameDetailEngineImpl engine) {
		this.engine = engine;
	}

	public void handleComments(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			engine.parseComments(json);
		} else {
			// The failure message uses the engine's requestCode as its what value.
			engine.handler.sendEmptyMessage(engine.requestCode);
			AppUtils.showToast(engine.context, engine.context
					.getString(R.string.error_access_network));
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleComments(url, (JSONObject) json, status);
	}
}
