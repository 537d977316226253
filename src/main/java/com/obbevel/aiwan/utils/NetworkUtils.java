/*
 * Asks ConnectivityManager for the active network and reports it only when one exists and is
 * connected. A missing service or no active network both give false.
 */
package com.obbevel.aiwan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obbevel.aiwan.App;

/**
 * 网络状态工具类
 */
public class NetworkUtils {
	/**
	 * 当前是否有已连接的网络；context 为 null 时使用应用上下文
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			context = App.getAppContext();
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
