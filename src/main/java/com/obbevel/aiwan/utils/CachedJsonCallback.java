/*
 * Extends AQuery's AjaxCallback so JSON replies also go to its file cache and can be read back as
 * text before the network answers. url and type are overridden only to return this class, which
 * keeps chained calls typed.
 */
package com.obbevel.aiwan.utils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.AQUtility;
import com.obbevel.aiwan.App;

import java.io.File;
import java.io.FileInputStream;

/**
 * JSON请求回调，可把回复留在AQuery的文件缓存中供下次先显示。
 * 原始类型的AjaxCallback，子类覆盖 callback(String, Object, AjaxStatus)。
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class CachedJsonCallback extends AjaxCallback {
	@Override
	public CachedJsonCallback url(String url) {
		super.url(url);
		return this;
	}

	@Override
	public CachedJsonCallback type(Class type) {
		super.type(type);
		return this;
	}

	/**
	 * 回复写入文件缓存（不过期），但每次仍向网络请求
	 */
	public CachedJsonCallback useCacheForever() {
		fileCache(true);
		refresh(true);
		return this;
	}

	/**
	 * 当前url缓存的回复文本，没有缓存时返回null
	 */
	public String readCachedString() {
		// The cache file is found by the URL set through url, so url must be called before this.
		File file = AQUtility.getExistedCacheByUrl(AQUtility.getCacheDir(App.getAppContext(), 0), getUrl());
		if (file == null) {
			return null;
		}
		try {
			return new String(AQUtility.toBytes(new FileInputStream(file)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
