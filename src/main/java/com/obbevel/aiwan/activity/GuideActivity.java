/*
 * First-launch screen that pages through four guide images while onCreate primes shared app state.
 * It records the screen size in AppState and, when online, uploads the names of the device's
 * installed packages. It fills DownloadManager's downloadingGames and installedGames maps from the
 * local download store, and asks the server which installed games have upgrades. parseUpgrades
 * turns an upgrade response into entries in AppState.updateInfos and pendingKeys. Any click that
 * reaches onClick opens MainActivity and closes the guide.
 */
package com.obbevel.aiwan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.db.dao.GameDisplayDao;
import com.obbevel.aiwan.engine.bean.UpdateInfo;
import com.obbevel.aiwan.ui.indicator.PageIndicator;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.view.manager.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第一次进入的引导页。
 */
public class GuideActivity extends Activity implements View.OnClickListener {

	private PageIndicator indicator;
	private ViewPager viewPager;
	private int[] iconIds;

	private GameDisplayDao downloadDao;

	@SuppressWarnings("unused")
	void saveDisplayInfo(DisplayInfo gameinfo) {

		// This is an upsert keyed by package name: an existing record is updated, otherwise a new
		// one is saved.
		FinalDb db = FinalDb.create(this, "Download.db", false);
		DisplayInfo game = db.findById(
				gameinfo.getPacket_name(), DisplayInfo.class);
		if (game != null) {
			db.update(gameinfo);
		} else {
			db.save(gameinfo);
		}
	}

	/**
	 * 解析可升级的游戏列表。
	 * 
	 * @param jsonData
	 */
	void parseUpgrades(String jsonData) {
		try {
			// The response must be a JSON object whose data field holds an array of UpdateInfo; a
			// missing data field raises JSONException, which is printed, and no entries are
			// recorded.
			JSONObject obj = new JSONObject(jsonData);
			String data = obj.getString("data");
			List<UpdateInfo> list = JSON
					.parseArray(data, UpdateInfo.class);
			for (UpdateInfo info : list) {
				String packageName = info.getInstall_name();
				PackageInfo pkg = ApkUtils.getPackageInfo(
						getApplicationContext(), packageName);
				// Only strictly newer versions qualify: server 12 against installed 10 is recorded
				// with the installed versionName as its current version, while equal codes are
				// ignored.
				if (info.getVersion_code() > pkg.versionCode) {
					info.setCurrent_version(pkg.versionName);
					// Both shared collections are created lazily. Repeated parsing appends to
					// pendingKeys, so an id can appear twice there, while updateInfos keeps the
					// latest entry per id.
					if (AppState.updateInfos == null) {
						AppState.updateInfos = new HashMap<String, UpdateInfo>();
					}
					if (AppState.pendingKeys == null) {
						AppState.pendingKeys = new ArrayList<String>();
					}
					AppState.updateInfos.put(info.getGame_id(), info);
					AppState.pendingKeys.add(info.getGame_id());
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 取出已下载但还没安装的游戏 */

	private void loadDownloadedGames() {
		List<DisplayInfo> gameInfos;
		gameInfos = downloadDao.findDownloaded();

		if (gameInfos != null && gameInfos.size() > 0) {
			for (DisplayInfo info : gameInfos) {
				// Rows with the same game id overwrite each other, so the last row wins.
				DownloadManager.getInstance().installedGames.put(info.getGame_id(),
						info);
			}
		}
	}

	/**
	 * Rows from findDownloading go into downloadingGames keyed by game id.
	 */
	private void loadCachedGames() {
		List<DisplayInfo> gameInfos;
		GameDisplayDao gameManager = new GameDisplayDao(this);
		gameInfos = gameManager.findDownloading();
		LogUtils.log("gameinfos" + gameInfos.size());
		if (gameInfos != null && gameInfos.size() > 0) {
			for (DisplayInfo info : gameInfos) {
				DownloadManager.getInstance().downloadingGames.put(info.getGame_id(),
						info);
			}
		}
	}

	/** 查询待更新游戏列表 */
	private String queryGamesToUpdate() {
		List<DisplayInfo> gameInfos;
		gameInfos = downloadDao.findInstalled();
		StringBuilder gameId = new StringBuilder();
		// The ids are joined with commas and the trailing comma is removed, so ids 3, 7 and 9
		// become "3,7,9"; with no installed rows the result is an empty string.
		for (DisplayInfo info : gameInfos) {
			gameId.append(info.getGame_id() + ",");
		}
		String ids = gameId.toString();
		if (!TextUtils.isEmpty(ids)) {
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	/**
	 * 上传系统安装的游戏列表
	 */
	private void uploadInstalledPackages() {
		AQuery aq = new AQuery(this);

		List<PackageInfo> apps = ApkUtils
				.getInstalledPackages(getApplicationContext());
		JSONObject obj = new JSONObject();
		JSONArray array = new JSONArray();
		// Every package on the device is sent, not just games, as {"os":"android","data":[...]} in
		// the datastr form field.
		for (PackageInfo pkgInfo : apps) {
			array.put(pkgInfo.packageName);
		}

		try {
			obj.put("os", "android");
			obj.put("data", array);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("datastr", obj.toString());
		aq.ajax("http://api.appcenter.example/control/game_judge.php", params,
				JSONObject.class, new GuideDisplayInfoCallback(this));

	}

	/**
	 * 初始化图片显示适配器
	 */
	private void initPager() {
		// There are four guide pages, and the indicator is bound only after the adapter is set, so
		// it sees all of them.
		iconIds = new int[] { R.drawable.logo, R.drawable.download_games,
				R.drawable.vote_game, R.drawable.play_games };
		// This activity is passed both as the context and as the click listener, so clicks on
		// guide pages land in onClick.
		GuidePagerAdapter adapter = new GuidePagerAdapter(this, this, iconIds);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
	}

	/**
	 * 检查游戏的升级信息。
	 */
	@SuppressWarnings("unchecked")
	public void checkUpgrades() {
		AQuery aq = new AQuery(this);
		AjaxCallback<JSONObject> ajaxCallback = new GuideUpgradeCallback(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("os", "android");
		params.put("ids", queryGamesToUpdate());

		aq.ajax("http://api.appcenter.example/control/game_upgrade_detection.php", params, JSONObject.class,
				ajaxCallback);
	}

	@Override
	public void onClick(View v) {
		// 跳转到主界面
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_guide);

		// 初始化屏幕
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		// The screen size is stored globally for other screens to read.
		AppState.screenWidth = display.widthPixels;
		AppState.screenHeight = display.heightPixels;

		indicator = (PageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.vp_guide_item);

		// 初始化引导页信息
		initPager();

		// 上传已安装游戏列表
		// 检查网络连接，如果未联接则提示用户
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), "当前为离线模式", Toast.LENGTH_LONG)
					.show();
		} else {
			uploadInstalledPackages();
		}

		// downloadDao must exist before loadDownloadedGames and checkUpgrades, which read it
		// directly or through queryGamesToUpdate.
		downloadDao = new GameDisplayDao(this);
		// 取出已下载但还没安装的游戏
		loadCachedGames();
		loadDownloadedGames();
		// 检查游戏更新
		checkUpgrades();
		AppUtils.saveVersionInfo(this);
	}
}
