/*
 * Runs the personal-center requests: guess-you-like, medals, messages, tasks, coin logs, update
 * checks and refreshing the login profile. Each public method stores the caller's Handler in a
 * shared field and posts a request with a callback built on this engine. The parse methods fill
 * AppState or UserPrefs and signal through fixed message codes: 1, 2, 11, 233, 234 and 555.
 * checkGameUpdates sends the ids of installed games from the local database, and parseUpgrades
 * compares the returned version codes against the installed packages.
 */
package com.obbevel.aiwan.engine.impl;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.db.dao.GameDisplayDao;
import com.obbevel.aiwan.engine.BaseEngine;
import com.obbevel.aiwan.engine.SelfEngine;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.engine.bean.MakeGoldInfo;
import com.obbevel.aiwan.engine.bean.MessageInfo;
import com.obbevel.aiwan.engine.bean.UpdateInfo;
import com.obbevel.aiwan.engine.bean.YbInfo;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心相关引擎实现类
 */
public class SelfEngineImpl extends BaseEngine implements SelfEngine {

	Handler handler;

	/**
	 * Created on the first submitTask call. It maps task_id to position, and a repeated task_id
	 * replaces the earlier position.
	 */
	Map<String, String> pendingTaskPositions;

	/**
	 * 以逗号拼接数据库中游戏的id
	 */
	private String getDisplayedGameIds() {

		GameDisplayDao dao = new GameDisplayDao(context);
		List<DisplayInfo> displays = dao.findInstalled();
		StringBuilder sb = new StringBuilder();
		String ids;
		for (DisplayInfo displayInfo : displays) {
			ids = String.valueOf(displayInfo.getGame_id())+",";
			sb.append(ids);
		}
		// For example, ids 3 and 7 build "3,7,", and the trailing comma is cut to give "3,7". With
		// no installed rows the result is an empty string.
		ids = sb.toString();
		if (!TextUtils.isEmpty(ids)) {
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	void parseGuessLike(String content) {
		JSONObject json;
		try {
			json = new JSONObject(content);
			content = json.getString("data");
			AppState.guessLikeList = JSON.parseArray(content, GameInfo.class);
			// Message 1 is sent only on success. A JSONException sends nothing.
			handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void parseUpgrades(String result) {
		String content;
		try {
			JSONObject json = new JSONObject(result);
			content = json.getString("data");
			List<UpdateInfo> updateInfos = JSON.parseArray(content,
					UpdateInfo.class);
			// The existing collections are emptied before the loop, so a response with no newer
			// versions leaves them empty. If they were never created, they stay null.
			if (AppState.updateInfos != null) {
				AppState.updateInfos.clear();
			}
			if (AppState.pendingKeys != null) {
				AppState.pendingKeys.clear();
			}
			for (UpdateInfo info : updateInfos) {
				String packageName = info.getInstall_name();
				PackageInfo packageInfo = ApkUtils.getPackageInfo(context,
						packageName);
				int netVerCode = info.getVersion_code();
				int localVerCode = packageInfo.versionCode;
				// For example, a server version_code of 12 against an installed 10 adds the entry,
				// while 10 against 10 does not. The installed versionName is recorded as the
				// current version.
				if (netVerCode > localVerCode) {// 有更新
					info.setCurrent_version(packageInfo.versionName);
					if (AppState.updateInfos == null) {
						AppState.updateInfos = new HashMap<String, UpdateInfo>();
					}
					if (AppState.pendingKeys == null) {
						AppState.pendingKeys = new ArrayList<String>();
					}
					// updateInfos is keyed by game_id, and pendingKeys keeps those ids in response
					// order.
					AppState.updateInfos.put(info.getGame_id(), info);
					AppState.pendingKeys.add(info.getGame_id());
				}
			}
			// Message 2 is sent after both success and JSONException, and only when a handler has
			// been set.
			if (handler != null) {
				handler.sendEmptyMessage(2);
			}
		} catch (JSONException e) {
			if (handler != null) {
				handler.sendEmptyMessage(2);
			}
			e.printStackTrace();
		}
	}

	void parseMessages(JSONObject json) {
		try {
			String content = json.getString("data");
			AppState.messageList = JSON.parseArray(content, MessageInfo.class);
			handler.sendEmptyMessage(234);
		} catch (JSONException e) {
			handler.sendEmptyMessage(234);
			e.printStackTrace();
		}
	}

	/**
	 * 解析勋章
	 */
	void parseMedals(String content) {

		Map<String, String> allMedals = new HashMap<String, String>();
		Map<String, String> ownedMedals = new HashMap<String, String>();
		JSONObject json;
		try {
			json = new JSONObject(content);
			JSONArray array = json.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				allMedals.put(obj.getString("name"), obj.getString("icon"));
				// Every medal goes into allMedals by name, and ones with is_had equal to 1 also go
				// into ownedMedals. A repeated name keeps the later icon.
				if (obj.getInt("is_had") == 1) {
					ownedMedals.put(obj.getString("name"), obj.getString("icon"));
				}
			}
			// The maps are published only after the whole array parses. On a JSONException the
			// previous AppState maps stay as they were and message 233 is not sent.
			AppState.ownedMedals = ownedMedals;
			AppState.allMedals = allMedals;
			handler.sendEmptyMessage(233);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析赚金币
	 */
	void parseMakeGold(JSONObject json) {
		try {
			String content = json.getString("data");
			AppState.makeGoldList = JSON
					.parseArray(content, MakeGoldInfo.class);
			handler.sendEmptyMessage(11);
		} catch (JSONException e) {
			handler.sendEmptyMessage(11);
			e.printStackTrace();
		}
	}

	/**
	 * 保存用户信息
	 */
	final void saveUserInfo(JSONObject json) {

		try {
			JSONObject data = json.getJSONObject("data");
			// All ten fields are read before any UserPrefs setter runs, so a missing key saves
			// nothing and suppresses message 555.
			String userSession = data.getString("sessionid");
			String userId = data.getString("user_id");
			String userName = data.getString("username");
			String userExp = data.getString("jingyan");
			String userMoney = data.getString("yuanbao");
			String userGold = data.getString("jinbi");
			String medalNum = data.getString("xunzhang");
			String userLevel = data.getString("dengji");
			String msgNum = data.getString("message");
			String userImg = data.getString("avatar");
			UserPrefs.setSessionId(userSession);
			UserPrefs.setUserId(userId);
			UserPrefs.setUserName(userName);
			UserPrefs.setUserExp(userExp);
			UserPrefs.setUserMoney(userMoney);
			UserPrefs.setUserGold(userGold);
			UserPrefs.setUserMedalNum(medalNum);
			UserPrefs.setUserLevel(userLevel);
			UserPrefs.setUserMsgNum(msgNum);
			UserPrefs.setUserImg(userImg);
			handler.sendEmptyMessage(555);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadGuessLike(Handler handler) {

		SelfGuessLikeCallback cb = new SelfGuessLikeCallback(this);
		loadGuessLikeWith(handler, cb);
	}

	/**
	 * 获取猜你喜欢，有缓存时先解析缓存再请求
	 */
	public void loadGuessLikeWith(Handler handler, SelfGuessLikeCallback cb) {
		this.handler = handler;
		String url = "http://api.gamebox.example/control/game_guess_like.php?os=android&num=12";
		cb.url(url).type(JSONObject.class);
		cb.useCacheForever();

		String cache = cb.readCachedString();
		if (TextUtils.isEmpty(cache)) {
			query.ajax(cb);
		} else {
			// parseGuessLike handles its own JSONException, so the network request is always made
			// after the cached copy is parsed.
			parseGuessLike(cache);
			query.ajax(cb);
		}
	}

	/**
	 * 获取勋章列表
	 */
	@Override
	public void loadMedals(Handler handler, Map<String, String> params) {

		this.handler = handler;
		SelfMedalCallback cb = new SelfMedalCallback(this);
		String url = "http://api.gamebox.example/control/user_medal_list.php";
		query.ajax(url, params, JSONObject.class, cb);
	}

	public void parseYuanbao(JSONObject json) {
		try {
			Message msg = handler.obtainMessage();
			msg.obj = JSON.parseObject(json.getString("data"), YbInfo.class);
			// Success and failure both use code 1. They differ only in whether obj holds a YbInfo.
			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}
	}

	/**
	 * 检测游戏更新
	 */
	@Override
	public void checkGameUpdates(Handler handler) {

		this.handler = handler;
		SelfUpgradeCallback cb = new SelfUpgradeCallback(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("os", "android");
		// The ids come from the installed rows in the local database, comma-joined.
		params.put("ids", getDisplayedGameIds());
		String url = "http://api.gamebox.example/control/game_upgrade_detection.php";
		query.ajax(url, params, JSONObject.class, cb);
	}

	/**
	 * 获取消息列表
	 */
	@Override
	public void loadMessages(Handler handler, Map<String, String> params) {

		this.handler = handler;
		SelfMessageCallback cb = new SelfMessageCallback(this);
		String path = "http://api.gamebox.example/control/message_list.php";
		query.ajax(path, params, JSONObject.class, cb);
	}

	/**
	 * 获取任务列表
	 */
	@Override
	public void loadTasks(Handler handler, Map<String, String> params) {
		this.handler = handler;
		SelfTaskCallback cb = new SelfTaskCallback(this);
		String path = "http://api.gamebox.example/control/task_list.php";
		query.progress(loadingDialog).ajax(path, params, JSONObject.class, cb);
	}

	/**
	 * 获取金币记录
	 */
	@Override
	public void loadYuanbaoLog(Handler handler, Map<String, String> params) {
		this.handler = handler;
		SelfYuanbaoCallback cb = new SelfYuanbaoCallback(this);
		String path = "http://api.gamebox.example/control/gold_log.php";
		query.progress(loadingDialog).ajax(path, params, JSONObject.class, cb);
	}

	/**
	 * 提交任务记录，position只保存在本地，不随请求发送
	 */
	@Override
	public void submitTask(Handler handler, Map<String, String> params) {

		this.handler = handler;
		if (pendingTaskPositions == null) {
			pendingTaskPositions = new HashMap<String, String>();
		}
		// The position is stored locally under the task id so the value can be matched once the
		// request completes.
		pendingTaskPositions.put(params.get("task_id"), params.get("position"));
		SelfReceiveCallback cb = new SelfReceiveCallback(this);
		String path = "http://api.gamebox.example/control/add_task_log.php";
		// The caller's map is modified in place: "position" is removed before sending, so it never
		// reaches the server.
		params.remove("position");
		query.ajax(path, params, JSONObject.class, cb);
	}

	/**
	 * 刷新登录信息
	 */
	@Override
	public void fetchSelfData(Handler handler, Map<String, String> params) {

		this.handler = handler;
		String path = "http://cas.gamebox.example/gameboxlogin/refresh";
		SelfRefreshCallback cb = new SelfRefreshCallback(this);
		query.ajax(path, params, JSONObject.class, cb);
	}
}
