/*
 * Runs at launch. When the network is up, onCreate reports the installed package names; it then
 * loads downloading and downloaded games into the download manager and asks the server to check
 * installed games for upgrades. Finally it schedules message 0 on SplashHandler two seconds later.
 * SplashUpgradeCallback passes a good upgrade reply to parseUpgradeInfo, which fills the shared
 * update map and key list. openNextScreen chooses between the detail, guide and main screens, and
 * onDestroy drops the pending message.
 */
package com.obbevel.aiwan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.androidquery.AQuery;
import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.db.dao.GameDisplayDao;
import com.obbevel.aiwan.engine.bean.UpdateInfo;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.AppUtils;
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
 * 启动页：同步本地游戏与升级信息，稍后进入下一个界面。
 */
public class SplashActivity extends Activity {

	private SplashHandler handler;
	/**
	 * Set by openNextScreen, so the next screen is opened at most once per splash instance.
	 */
	private boolean opened;

	/**
	 * 推送带来的游戏打开详情页；首次运行（Version_Code 与本程序不同）打开引导页；否则打开主界面。
	 */
	void openNextScreen() {
		if (opened) {
			return;
		}
		opened = true;
		Intent intent;
		// A game id in the launch intent takes priority over the version check.
		String gameId = getIntent().getStringExtra("game_id");
		if (gameId != null) {
			intent = new Intent(this, GameDetilActivity.class);
			intent.putExtra("game_id", gameId);
			intent.putExtra("game_name", getIntent().getStringExtra("game_name"));
		} else if (AppUtils.getIntPreference(this, "Version_Code") != ApkUtils
				.getPackageInfo(this, getPackageName()).versionCode) {
			intent = new Intent(this, GuideActivity.class);
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		startActivity(intent);
		// Finishing removes the splash from the back stack.
		finish();
	}

	/**
	 * 解析可升级的游戏列表，同 GuideActivity.parseUpgrades。
	 */
	void parseUpgradeInfo(String jsonData) {
		try {
			// The reply's "data" field is a JSON array string that fastjson maps to UpdateInfo
			// objects; a missing field throws a JSONException and nothing is recorded.
			List<UpdateInfo> list = JSON.parseArray(
					new JSONObject(jsonData).getString("data"), UpdateInfo.class);
			for (UpdateInfo info : list) {
				PackageInfo pkg = ApkUtils.getPackageInfo(
						getApplicationContext(), info.getInstall_name());
				// Only installed games whose server version is newer are kept. A server code of 12
				// against an installed 10 is recorded; 10 against 10 is skipped, and a game that
				// is not installed gives a null package and is skipped.
				if (pkg != null && info.getVersion_code() > pkg.versionCode) {
					info.setCurrent_version(pkg.versionName);
					// The collections are created only when missing, so entries already added by
					// an earlier parse are kept.
					if (AppState.updateInfos == null) {
						AppState.updateInfos = new HashMap<String, UpdateInfo>();
					}
					if (AppState.pendingKeys == null) {
						AppState.pendingKeys = new ArrayList<String>();
					}
					// put replaces an older entry for the same game id, and the contains check
					// adds each id to pendingKeys only once, however many replies list it.
					AppState.updateInfos.put(info.getGame_id(), info);
					if (!AppState.pendingKeys.contains(info.getGame_id())) {
						AppState.pendingKeys.add(info.getGame_id());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 以包名为主键，已有则更新，否则保存。
	 */
	void saveDisplayInfo(DisplayInfo gameinfo) {
		// The database is opened on each call; a record already stored under this package name is
		// updated instead of being saved again.
		FinalDb db = FinalDb.create(this, "Download.db", false);
		if (db.findById(gameinfo.getPacket_name(), DisplayInfo.class) != null) {
			db.update(gameinfo);
		} else {
			db.save(gameinfo);
		}
	}

	/** 上传系统安装的游戏列表 */
	private void uploadInstalledPackages() {
		JSONArray array = new JSONArray();
		// The body is {"os":"android","data":[package names]}, sent as the form field datastr.
		for (PackageInfo pkgInfo : ApkUtils.getInstalledPackages(getApplicationContext())) {
			array.put(pkgInfo.packageName);
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("os", "android");
			obj.put("data", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("datastr", obj.toString());
		new AQuery(this).ajax("http://api.appcenter.example/control/game_judge.php", params,
				JSONObject.class, new SplashDisplayInfoCallback(this));
	}

	/** 取出下载中与已下载未安装的游戏，并检查已安装游戏的升级 */
	private void loadLocalGames() {
		GameDisplayDao dao = new GameDisplayDao(this);
		// Both maps are keyed by game id, so a later row with the same id replaces an earlier one.
		for (DisplayInfo info : dao.findDownloading()) {
			DownloadManager.getInstance().downloadingGames.put(info.getGame_id(), info);
		}
		for (DisplayInfo info : dao.findDownloaded()) {
			DownloadManager.getInstance().installedGames.put(info.getGame_id(), info);
		}
		List<String> ids = new ArrayList<String>();
		for (DisplayInfo info : dao.findInstalled()) {
			ids.add(info.getGame_id());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("os", "android");
		// Installed game ids are joined with commas; ids 12 and 34 become "12,34".
		params.put("ids", TextUtils.join(",", ids));
		new AQuery(this).ajax("http://api.appcenter.example/control/game_upgrade_detection.php",
				params, JSONObject.class, new SplashUpgradeCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		AppUtils.getChannel(this);
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			uploadInstalledPackages();
		}
		loadLocalGames();
		handler = new SplashHandler(this);
		// The two-second delay is also how long the splash stays on screen.
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	protected void onDestroy() {
		// Dropping all pending messages stops the delayed message from reaching a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
