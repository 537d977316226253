/*
 * Reacts to package install, replace and removal broadcasts for apps that have a Download.db row
 * keyed by package name. Install and removal rewrite the row's state and may delete the apk, and
 * install and replace drop the game from in-memory lists and notify content URIs so observers
 * refresh. During an upgrade the platform sends removed, added and replaced in turn, so these
 * independent checks can each run for one package.
 */
package com.obbevel.aiwan.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.view.manager.DownloadManager;

import java.io.File;

import net.tsz.afinal.FinalDb;

/**
 * @Description 监听程序安装,卸载后的状态切换
 */
public class AppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// strip the "package:" prefix of the data uri
		String pkgName = intent.getDataString().substring(8);
		if (pkgName != null) {
			FinalDb dbHelper = FinalDb.create(context, "Download.db", false);
			DisplayInfo entity = dbHelper.findById(pkgName, DisplayInfo.class);
			// Only packages saved by the download flow have a row; others are ignored.
			if (entity != null) {
				entity.setPacket_name(pkgName);
				if (intent.getAction().equals(
						Intent.ACTION_PACKAGE_ADDED)) {
					LogUtils.log("ACTION_PACKAGE_ADDED");
					AppUtils.showToast(context, "安装成功！");
					// The download flow stores 0 when it starts and 1 when a first-time download
					// finishes.
					entity.setState(2);
					dbHelper.update(entity);
					//同步数据
					if (DownloadManager.getInstance().installedGames != null) {
						// installedGames holds downloaded games awaiting install, so an installed
						// game leaves it.
						DownloadManager.getInstance().installedGames.remove(entity
								.getGame_id());
						notifyDownChange(context);
					}
					// The isDelApk preference set to "1" removes the apk file after install or
					// uninstall.
					if ("1".equals(AppUtils.getPreference(context, "isDelApk"))) {
						deleteApk(entity);
					}
				}
				if (intent.getAction().equals(
						Intent.ACTION_PACKAGE_REPLACED)) {
					LogUtils.log("ACTION_PACKAGE_REPLACED");
					if(AppState.updateInfos != null && AppState.pendingKeys != null){
						AppState.updateInfos.remove(entity.getGame_id());
						AppState.pendingKeys.remove(entity.getGame_id());
						notifySelfChange(context);
					}
				}
				
				if (intent.getAction().equals(
						Intent.ACTION_PACKAGE_REMOVED)) {
					LogUtils.log("ACTION_PACKAGE_REMOVED");
					entity.setState(-1);
					dbHelper.update(entity);
					if ("1".equals(AppUtils.getPreference(context, "isDelApk"))) {
						deleteApk(entity);
					}
				}
			}
		}
	}

	private void notifySelfChange(Context context) {
		Uri uri = Uri.parse("content://www.games.example.self");
		context.getContentResolver().notifyChange(uri, null);
	}
	
	private void notifyDownChange(Context context) {
		Uri uri = Uri.parse("content://www.11125.com.down");
		context.getContentResolver().notifyChange(uri, null);
	}
	
	private void deleteApk(DisplayInfo entity){
		if(entity != null && !TextUtils.isEmpty(entity.getApk_path())){
			File file = new File(entity.getApk_path());
			if(file.exists())file.delete();
		}
	}

}
