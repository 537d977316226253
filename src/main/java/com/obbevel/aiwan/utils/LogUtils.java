package com.obbevel.aiwan.utils;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LogUtils {
	private static final String TAG = "Aiwan";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
