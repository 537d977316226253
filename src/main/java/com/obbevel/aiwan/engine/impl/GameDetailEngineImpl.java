/*
 * Loads a game's details, its comments and its related games, and posts new comments. Four
 * callbacks and one item-click listener are built once in the constructor and reused, so every
 * call resets their url and type before use. Comment and info results reach the caller as Handler
 * messages. Related games go straight into the GridView through an adapter built on this engine,
 * after the games field is filled.
 */
package com.obbevel.aiwan.engine.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.engine.BaseEngine;
import com.obbevel.aiwan.engine.GameDetailEngine;
import com.obbevel.aiwan.engine.bean.DecussInfo;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.utils.CachedJsonCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情相关信息引擎实现类
 */
public class GameDetailEngineImpl extends BaseEngine implements
		GameDetailEngine {

	/** 游戏列表 **/
	List<GameInfo> games;
	/** 网格视图 **/
	private GridView gridView;
	/** 回调加载 **/
	CachedJsonCallback commentListLoader, relatedLoader, infoLoader,
			commentPostLoader;

	AdapterView.OnItemClickListener itemClickListener;

	/** 消息类型 **/
	int requestCode;

	Handler handler;

	/**
	 * The loaders are created once per engine, so a second request on the same loader reuses an
	 * object whose url was set by the previous call.
	 */
	public GameDetailEngineImpl() {

		relatedLoader = new RelatedGamesCallback(this);
		commentListLoader = new CommentListCallback(this);
		commentPostLoader = new CommentPostCallback(this);
		infoLoader = new GameInfoCallback(this);

		itemClickListener = new GameItemClickListener(this);
	}

	/**
	 * 解析游戏评论
	 */
	void parseComments(JSONObject json) {

		Message m = handler.obtainMessage();
		// The message code is read at parse time: 15 after loadCachedComments and 115 after
		// loadGameComments.
		m.what = requestCode;
		try {
			String data = json.getString("data");
			List<DecussInfo> ds = JSON.parseArray(data, DecussInfo.class);
			// When the list is null the message is still sent with obj left null. A JSONException
			// also sends the same code with no obj.
			if (ds != null) {
				m.obj = ds;
			}
			handler.sendMessage(m);
		} catch (JSONException e) {
			handler.sendMessage(m);
			e.printStackTrace();
		}
	}

	/**
	 * 解析相关游戏
	 */
	final void parseRelatedGames(JSONObject json) {

		try {
			String content = json.getString("data");
			// games is assigned before the adapter is created, so the new adapter is built after
			// the list is in place.
			games = JSON.parseArray(content, GameInfo.class);
			gridView.setAdapter(new RelatedGameAdapter(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析游戏信息
	 */
	final void parseGameInfo(JSONObject json) {

		try {
			String content = json.getString("data");
			List<GameInfo> games = JSON.parseArray(content, GameInfo.class);
			// An empty list makes get(0) throw, which is caught by the general catch, so no
			// message 0 is sent in that case.
			AppState.selectedGame = games.get(0);
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载游戏评论，有缓存时先解析缓存再请求
	 */
	@Override
	public void loadCachedComments(Handler handler, String url) {

		this.handler = handler;
		// Code 15 marks the cached-first load. A stored copy is parsed and sent first, and a fresh
		// request follows.
		requestCode = 15;
		commentListLoader.url(url).type(JSONObject.class);
		commentListLoader.useCacheForever();

		String cache = commentListLoader.readCachedString();
		if (TextUtils.isEmpty(cache)) {
			query.ajax(commentListLoader);
		} else {
			JSONObject json;
			try {
				json = new JSONObject(cache);
				parseComments(json);
				query.ajax(commentListLoader);
			} catch (Exception e) {
				handler.sendEmptyMessage(requestCode);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 加载相关游戏
	 */
	@Override
	public void loadRelatedGames(GridView gridView, String gameId) {

		this.gridView = gridView;
		this.gridView.setOnItemClickListener(itemClickListener);
		String url = "http://api.gamebox.example/control/game_related.php?os=android&id="
				+ gameId;
		relatedLoader.url(url).type(JSONObject.class);
		relatedLoader.useCacheForever();

		String cache = relatedLoader.readCachedString();
		// A stored response containing "message" anywhere is treated like no cache. Any other
		// stored copy is used alone and no network request is made.
		if ((TextUtils.isEmpty(cache)) || (cache.contains("message"))) {
			query.ajax(relatedLoader);
		} else {
			JSONObject json;
			try {
				json = new JSONObject(cache);
				parseRelatedGames(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 提交游戏评论
	 */
	@Override
	public void submitGameComment(Map<String, String> params) {

		query.ajax(
				"http://api.gamebox.example/control/add_game_comment.php",
				params, JSONObject.class, commentPostLoader);
	}

	/**
	 * 加载游戏评论（用于刷新）
	 */
	@Override
	public void loadGameComments(Handler handler, String url) {

		this.handler = handler;
		// Code 115 lets the handler tell a refresh apart from the cached-first load. The cache is
		// marked for use, but the stored copy is not read first.
		requestCode = 115;
		commentListLoader.url(url).type(JSONObject.class);
		commentListLoader.useCacheForever();
		query.ajax(commentListLoader);
	}

	/**
	 * 加载游戏信息
	 */
	@Override
	public void loadGameInfo(Handler handler, String gameId) {

		this.handler = handler;
		String url = "http://api.gamebox.example/control/game_info.php?os=android&id="
				+ gameId;
		infoLoader.url(url).type(JSONObject.class);
		query.ajax(infoLoader);
	}
}
