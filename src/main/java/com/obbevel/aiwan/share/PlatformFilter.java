/*
 * Answers whether a share platform should be left out of the list; isFiltered returns false for
 * any context or name.
 */
package com.obbevel.aiwan.share;

import android.content.Context;

/**
 * 不在分享列表中显示的平台；目前全部显示
 */
class PlatformFilter {
	static boolean isFiltered(Context context, String platformName) {
		return false;
	}
}
