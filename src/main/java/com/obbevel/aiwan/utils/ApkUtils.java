/*
 * Static helpers for installed packages and files. Package lookups go through PackageManager. Each
 * activity launch goes through start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. launchApp records an open in TaskInfoDao after starting the app. The file helpers
 * delete one file or a whole tree, and isDeviceRooted checks two fixed su paths.
 */
package com.obbevel.aiwan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obbevel.aiwan.db.dao.TaskInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 安装包与已安装应用工具类
 */
public class ApkUtils {
	/**
	 * 已安装应用的包信息，未安装时返回null
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			// Flag 0 requests the basic package info without extras such as activities or
			// permissions.
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 用户安装的应用（不含系统应用）
	 */
	public static List<PackageInfo> getInstalledPackages(Context context) {
		List<PackageInfo> apps = new ArrayList<PackageInfo>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			// Entries without applicationInfo are skipped, and any app with FLAG_SYSTEM is
			// dropped, including system apps that have been updated, since they keep that flag.
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				apps.add(info);
			}
		}
		return apps;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return getPackageInfo(context, packageName) != null;
	}

	/**
	 * 打开应用并记入当天的打开游戏任务，没有启动入口时什么也不做
	 */
	public static void launchApp(Context context, String packageName) {
		// Null when the package is not installed or has no launcher activity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			start(context, intent);
			// The open is recorded only after startActivity returns without throwing.
			new TaskInfoDao(context).recordOpen();
		}
	}

	/**
	 * 打开系统安装界面；文件不存在或无法启动时返回false
	 */
	public static boolean installApk(Context context, String apkPath) {
		// A null path or a missing file returns false before any intent is built.
		if (apkPath == null || !new File(apkPath).exists()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		try {
			start(context, intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 打开系统卸载界面
	 */
	public static void uninstallPackage(Context context, String packageName) {
		// Nothing is caught here, so a failure in startActivity reaches the caller.
		start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-Activity context, such as a service or the
			// application, requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 删除文件或整个目录
	 */
	public static void deleteRecursively(File file) {
		// listFiles returns null for a plain file or an unreadable directory, which ends the
		// recursion. Children are deleted first because a directory must be empty before it can be
		// deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	/**
	 * 是否有su程序
	 */
	public static boolean isDeviceRooted() {
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}
}
