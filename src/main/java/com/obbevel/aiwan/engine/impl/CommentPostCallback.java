/*
 * Reports the result of posting a comment: a reply with status 0 shows a success toast and records
 * the comment through a new TaskInfoDao, while any other non-null reply shows the server's own
 * message as a toast.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.App;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.CachedJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPostCallback extends CachedJsonCallback {
	final GameDetailEngineImpl engine;

	CommentPostCallback(GameDetailEngineImpl engine) {
		this.engine = engine;
	}

	/**
	 * A null reply does nothing at all, and a failed reply without a message key makes getString
	 * throw JSONException, which is caught and printed, so no toast appears.
	 */
	public void handleCommentPost(String url, JSONObject json, AjaxStatus status) {
		try {
			if (json != null && json.optInt("status") == 0) {
				AppUtils.showToast(engine.context,
						"发表评论成功！审核通过后显示");
				TaskInfoDao dao = new TaskInfoDao(
						App.getAppContext());
				dao.recordComment();
			} else if (json != null) {
				AppUtils.showToast(engine.context,
						json.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleCommentPost(url, (JSONObject) json, status);
	}
}
