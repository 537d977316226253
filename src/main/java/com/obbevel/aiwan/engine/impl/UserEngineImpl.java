/*
 * Handles user login and avatar upload. login posts the given parameters through one reusable
 * callback, and saveLoginInfo copies the returned profile fields into UserPrefs, then sends 0 on
 * success or 1 on a JSON error. uploadAvatar builds a signature over the request headers and
 * session fields, then posts a multipart form through FinalHttp with the file attached.
 */
package com.obbevel.aiwan.engine.impl;

import android.os.Handler;
import android.widget.ImageView;

import com.obbevel.aiwan.engine.BaseEngine;
import com.obbevel.aiwan.engine.UserEngine;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关引擎实现类
 */
public class UserEngineImpl extends BaseEngine implements UserEngine {

	Handler handler;

	/**
	 * Built once in the constructor and shared by every login call.
	 */
	CachedJsonCallback loginCallback;

	public UserEngineImpl() {
		loginCallback = new UserLoginCallback(this);
	}

	/**
	 * 保存用户登录信息
	 */
	void saveLoginInfo(JSONObject json) {
		try {
			String content = json.getString("data");
			// "data" is read as a string and parsed again, so it must hold a JSON object or its
			// text form.
			JSONObject data = new JSONObject(content);
			String user_id = data.getString("user_id");
			UserPrefs.setUserId(user_id);
			String user_name = data.getString("username");
			UserPrefs.setUserName(user_name);
			String avatar = data.getString("avatar");
			UserPrefs.setUserImg(avatar);
			String yuanbao = data.getString("yuanbao");
			UserPrefs.setUserMoney(yuanbao);
			String sessionId = data.getString("sessionid");
			UserPrefs.setSessionId(sessionId);
			String jinbi = data.getString("jinbi");
			UserPrefs.setUserGold(jinbi);
			String level = data.getString("dengji");
			UserPrefs.setUserLevel(level);
			String exp = data.getString("jingyan");
			UserPrefs.setUserExp(exp);
			String upgradeNum = data.getString("shengji");
			UserPrefs.setUserUpgrade(upgradeNum);
			String msgNum = data.getString("message");
			UserPrefs.setUserMsgNum(msgNum);
			String xunzhangNum = data.getString("xunzhang");
			UserPrefs.setUserMedalNum(xunzhangNum);
			// Each preference is written as soon as its field is read. A failure partway leaves
			// the earlier fields saved, and message 1 is sent.
			handler.sendEmptyMessage(0);
		} catch (JSONException e) {
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}
	}

	/**
	 * 登录处理
	 */
	@Override
	public void login(Handler handler, Map<String, String> params, String url) {

		this.handler = handler;
		query.ajax(url, params, JSONObject.class, loginCallback);
	}

	/**
	 * 上传头像
	 */
	@Override
	public void uploadAvatar(ImageView avatar, File file) {

		// The signature covers the request headers plus time, sessionid, uuid and user_id. The
		// same four values are then sent as form fields next to the signature.
		Map<String, String> signedParams = UserPrefs.getRequestHeaders(context);
		signedParams.put("time", AppUtils.getCurrentTime());
		signedParams.put("sessionid", UserPrefs.getSessionId());
		signedParams.put("uuid", AppUtils.getDeviceId(context));
		signedParams.put("user_id", UserPrefs.getUserId());

		AjaxParams params = new AjaxParams();
		params.put("sessionid", UserPrefs.getSessionId());
		params.put("user_id", UserPrefs.getUserId());
		params.put("uuid", AppUtils.getDeviceId(context));
		params.put("time", AppUtils.getCurrentTime());
		params.put("sign", Md5Utils.signParams(signedParams));
		// If the file cannot be opened, the exception is printed and the post still goes out
		// without the user_avatar part.
		try {
			params.put("user_avatar", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		FinalHttp fh = new FinalHttp();
		String url = "http://api.gamebox.example/control/gamebox_upload_avatar.php";
		// Goes through FinalHttp rather than query, because this request needs a multipart file
		// upload.
		fh.post(url, params, new AvatarUploadCallback(this, avatar));
	}
}
