/*
 * Loads game lists, banners and categories for the competitive section, parses each JSON "data"
 * payload into AppState lists with fastjson, and signals completion through a Handler message. The
 * cached-first loaders (requestGames, loadCategories) parse any stored copy at once and then still
 * issue the network request, while the loadMore and paging methods go straight to the network.
 * Each public method overwrites the shared handler field, and most also overwrite mode. The parse
 * methods read both fields at call time, so overlapping requests share whichever values were set
 * last.
 */
package com.obbevel.aiwan.engine.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.engine.BaseEngine;
import com.obbevel.aiwan.engine.ComPetitiveEngine;
import com.obbevel.aiwan.engine.bean.BannerInfo;
import com.obbevel.aiwan.engine.bean.CategoryInfo;
import com.obbevel.aiwan.engine.bean.GameArea;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.utils.CachedJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大赛相关Engine实现类
 */
public class ComPetitiveEngineImpl extends BaseEngine implements
		ComPetitiveEngine {

	/**
	 * Replaced by every public load method; each parse method sends its result message to
	 * whichever handler was stored last.
	 */
	Handler handler;

	/**
	 * Selects the AppState target in parseGames and is also the message code sent. First loads use
	 * 0 to 5, next page uses 10, and load-more uses 100 to 103.
	 */
	int mode;

	/**
	 * 解析游戏分类
	 */
	void parseCategories(JSONObject json) {

		// Message 5 goes out whether or not parsing succeeds, so the handler cannot tell failure
		// from success by the code alone.
		try {
			String content = json.getString("data");
			AppState.categoryList = JSON.parseArray(content,
					CategoryInfo.class);
			handler.sendEmptyMessage(5);
		} catch (JSONException e) {
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		}
	}

	/**
	 * 按当前mode解析对应的列表，并以mode作为消息类型通知
	 */
	final void parseGames(JSONObject json) {

		try {
			String content = json.getString("data");
			// Codes 100 to 103 write to the same lists as 0 to 3. Any code not listed, such as 4,
			// parses nothing but still sends its code as a message.
			switch (mode) {
			case 0:
				AppState.topGameList = JSON.parseArray(content, GameInfo.class);
				break;
			case 1:
				AppState.newGameList = JSON.parseArray(content,
						GameInfo.class);
				break;
			case 2:
				// Only mode 2 expects "data" to be an object rather than an array. Its "gamelist"
				// fills hotGameList and its "bannerlist" fills bannerList, while mode 102 treats
				// "data" itself as the game array.
				JSONObject jsonObj = new JSONObject(content);
				content = jsonObj.getString("gamelist");
				AppState.hotGameList = JSON.parseArray(content, GameInfo.class);
				content = jsonObj.getString("bannerlist");
				AppState.bannerList = JSON.parseArray(content, BannerInfo.class);
				break;
			case 3:
				AppState.gameAreaList = JSON.parseArray(content,
						GameArea.class);
				break;
			case 5:
				AppState.categoryGameList = JSON.parseArray(content, GameInfo.class);
				break;
			case 10:
				AppState.categoryGameList = JSON.parseArray(content, GameInfo.class);
				break;
			case 100:
				AppState.topGameList = JSON.parseArray(content, GameInfo.class);
				break;
			case 101:
				AppState.newGameList = JSON.parseArray(content,
						GameInfo.class);
				break;
			case 102:
				AppState.hotGameList = JSON.parseArray(content, GameInfo.class);
				break;
			case 103:
				AppState.gameAreaList = JSON.parseArray(content,
						GameArea.class);
				break;
			default:
				break;
			}
			// For example, a getNewGameList call sets mode to 1, so newGameList is replaced and
			// message 1 is sent. A JSONException sends the same code with nothing replaced.
			handler.sendEmptyMessage(mode);
		} catch (JSONException e) {
			handler.sendEmptyMessage(mode);
			e.printStackTrace();
		}
	}

	/**
	 * 加载游戏分类，有缓存时先解析缓存再请求
	 */
	@Override
	public void loadCategories(Handler handler) {

		this.handler = handler;
		String url = "http://api.gamebox.example/control/game_category.php";
		CompetitiveCategoryCallback cb = new CompetitiveCategoryCallback(
				this);
		cb.url(url).type(JSONObject.class);
		cb.useCacheForever();

		// A stored copy is parsed and shown first, and then a network request is still made, so
		// the handler can receive message 5 more than once for one call.
		String cache = cb.readCachedString();
		if (TextUtils.isEmpty(cache)) {
			query.ajax(cb);
		} else {
			JSONObject json;
			try {
				json = new JSONObject(cache);
				parseCategories(json);
				query.ajax(cb);
			} catch (Exception e) {
				// If the cached text is not valid JSON, message 5 is sent and the network request
				// is skipped.
				handler.sendEmptyMessage(5);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void loadMoreJingpin(Handler handler, String url) {

		this.handler = handler;
		// Load-more calls skip the cache and never call useCacheForever, so their pages are not
		// read back from storage here.
		mode = 102;
		CompetitiveJingpinMoreCallback cb = new CompetitiveJingpinMoreCallback(this);
		cb.url(url).type(JSONObject.class);
		query.ajax(cb);
	}

	@Override
	public void getJingpinList(Boolean useCache, Handler handler, String url) {

		requestGames(useCache, handler, url, 2,
				new CompetitiveJingpinCallback(this));
	}

	/**
	 * 获取游戏列表，useCache为真且有缓存时先解析缓存
	 */
	public void requestGames(Boolean useCache, Handler handler, String url,
			int mode, CachedJsonCallback cb) {

		// Both fields are set before any parsing, because parseGames reads mode and handler rather
		// than taking them as arguments.
		this.mode = mode;
		this.handler = handler;
		cb.url(url).type(JSONObject.class);
		cb.useCacheForever();

		String cache = cb.readCachedString();
		// With useCache false the stored copy is ignored but useCacheForever is still applied to
		// the callback.
		if (!useCache || TextUtils.isEmpty(cache)) {
			query.ajax(cb);
		} else {
			JSONObject json;
			try {
				json = new JSONObject(cache);
				parseGames(json);
				query.ajax(cb);
			} catch (JSONException e) {
				// A cached string that fails to parse sends the mode code as a message and skips
				// the network request.
				handler.sendEmptyMessage(mode);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void loadMoreRank(Handler handler, String url) {

		this.handler = handler;
		mode = 100;
		CompetitiveRankMoreCallback cb = new CompetitiveRankMoreCallback(this);
		cb.url(url).type(JSONObject.class);
		query.ajax(cb);
	}

	@Override
	public void getRankList(Boolean useCache, Handler handler,
			String url) {

		requestGames(useCache, handler, url, 0,
				new CompetitiveRankCallback(this));
	}

	@Override
	public void loadMoreKaifu(Handler handler, String url) {

		this.handler = handler;
		mode = 103;
		CompetitiveKaifuMoreCallback cb = new CompetitiveKaifuMoreCallback(this);
		cb.url(url).type(JSONObject.class);
		query.ajax(cb);
	}

	@Override
	public void getKaifuList(Boolean useCache, Handler handler,
			String url) {

		requestGames(useCache, handler, url, 3,
				new CompetitiveKaifuCallback(this));
	}

	@Override
	public void loadMoreNewGames(Handler handler, String url) {

		this.handler = handler;
		mode = 101;
		CompetitiveNewGamesMoreCallback cb = new CompetitiveNewGamesMoreCallback(this);
		cb.url(url).type(JSONObject.class);
		query.ajax(cb);

	}

	@Override
	public void loadNextPage(Handler handler, String url) {

		this.handler = handler;
		mode = 10;
		// Code 10 is both stored in mode and passed to the callback, and parseGames writes it to
		// categoryGameList just like code 5.
		CompetitiveGameTypeCallback cb = new CompetitiveGameTypeCallback(this, 10);
		cb.url(url).type(JSONObject.class);
		query.ajax(cb);
	}

	@Override
	public void getNewGameList(Boolean useCache, Handler handler, String url) {

		requestGames(useCache, handler, url, 1,
				new CompetitiveNewGamesCallback(this));
	}

	@Override
	public void searchGame(Handler handler, String url) {
		this.handler = handler;
		// mode is left unchanged here, and this request shows loadingDialog while it runs.
		CompetitiveSearchCallback cb = new CompetitiveSearchCallback(this);
		cb.url(url).type(JSONObject.class);
		query.progress(loadingDialog).ajax(cb);
	}

	@Override
	public void loadGameList(Boolean useCache, Handler handler, String url) {
		requestGames(useCache, handler, url, 5,
				new CompetitiveGameTypeCallback(this, 5));
	}
}
