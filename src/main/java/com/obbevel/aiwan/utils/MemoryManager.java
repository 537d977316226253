/*
 * Compares usable bytes with limits in MB of 1024*1024 bytes: 10MB for the app's files directory,
 * or a caller's size on external storage, so 2.5 needs 2621440 bytes.
 */
package com.obbevel.aiwan.utils;

import android.os.Environment;

import com.obbevel.aiwan.App;

/**
 * 存储空间检查
 */
public class MemoryManager {
	private static final long MB = 1024 * 1024;

	/**
	 * 内部存储可用空间不少于10MB
	 */
	public static boolean hasEnoughInternalSpace() {
		return App.getAppContext().getFilesDir().getUsableSpace() >= 10 * MB;
	}

	/**
	 * SD卡可用空间是否放得下 sizeMb 兆
	 */
	public static boolean hasEnoughExternalSpace(float sizeMb) {
		return Environment.getExternalStorageDirectory().getUsableSpace() >= sizeMb * MB;
	}
}
