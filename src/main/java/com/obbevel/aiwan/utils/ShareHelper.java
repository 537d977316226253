/*
 * Builds share parameters for either the app itself or a single game, then opens the share UI on
 * DownloadManager's activity. Before building, each path points shareImagePath at a cached image
 * file. shareApp uses the launcher icon saved as aiwan.png, and shareContent uses a file named
 * from the image URL. The recordShare flag is set by each path and read later by
 * ShareActionListener when a share completes. showToastOnLooper lets those listener callbacks show
 * toasts from a thread that has no message loop.
 */
package com.obbevel.aiwan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;

import com.obbevel.aiwan.App;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.share.ShareParams;
import com.obbevel.aiwan.view.manager.DownloadManager;

import java.io.File;

public class ShareHelper {
	private static String shareSuffix = ",这款游戏不错，快来下载吧，爱玩游戏，最专业的手机游戏娱乐平台！";

	/**
	 * Reset by cacheDefaultIcon or downloadShareImage before each share; it becomes null if saving
	 * the default icon fails.
	 */
	private static String shareImagePath = "";

	/**
	 * shareContent replaces this for every non-empty url, and the last value is kept for later
	 * shares that pass an empty url. shareApp also uses it as the venue name.
	 */
	private static String shareUrl = "http://zs.gamesite.example/d/";

	static boolean recordShare = true;

	static PlatformActionListener shareListener = new ShareActionListener();

	public static void shareApp() {
		cacheDefaultIcon();
		ShareParams sp = new ShareParams();

		sp.setNotification(R.drawable.ic_launcher, DownloadManager
				.getInstance().getActivity()
				.getString(R.string.app_name));
		sp.setPhoneNumber("12345678901");

		sp.setTitle(DownloadManager.getInstance().getActivity().getString(R.string.app_name));
		sp.setTitleUrl("http://zs.gamesite.example/d/");
		sp.setText("我给你推荐一款Android上的应用《爱玩游戏》，挺好的，游戏挺多，而且免费，快来下载吧。  http://zs.gamesite.example/");
		sp.setImagePath(shareImagePath);
		sp.setUrl("http://zs.gamesite.example/d/");
		sp.setFilePath(shareImagePath);
		sp.setSite(DownloadManager.getInstance().getActivity().getString(R.string.website));
		sp.setSiteUrl(DownloadManager.getInstance().getActivity().getString(R.string.app_name));
		sp.setVenueName(shareUrl);
		sp.setVenueDescription("爱玩游戏");
		sp.setComment("爱玩游戏，最专业的手机游戏娱乐平台！");
		recordShare = false; // 这种情况不记录分享次数

		sp.setActionListener(shareListener);
		sp.setSilent(false);
		sp.show(DownloadManager.getInstance().getActivity());
	}

	protected static void downloadShareImage(final String imageUrl) {
		try {
			String dirPath = App.getCachePath() + "/Cache/ImageLoader";
			String fileName = fileNameFromUrl(imageUrl) + ".png";
			// The path is set before the existence check, so an already cached file is reused
			// without downloading. For example, an imageUrl ending in /icons/abc.jpg is stored as
			// abc.png.
			shareImagePath = dirPath + "/" + fileName;
			if (new File(shareImagePath).exists())
				return;
			AppUtils.loadImage(imageUrl, dirPath, fileName);
		} catch (Exception e) {
			cacheDefaultIcon();
			e.printStackTrace();
		}
	}

	public static void shareContent(String title, String imageUrl, String url) {
		downloadShareImage(imageUrl);
		// url must not be null, because isEmpty is called on it directly.
		if (!url.isEmpty()) {
			shareUrl = "http://url.gamesite.example/?share_url=" + url + "?";
		}
		ShareParams sp = new ShareParams();

		sp.setNotification(R.drawable.ic_launcher, DownloadManager
				.getInstance().getActivity()
				.getString(R.string.app_name));
		sp.setPhoneNumber("12345678901");

		sp.setTitle(title + shareSuffix);
		sp.setTitleUrl(shareUrl);
		sp.setText(title + shareSuffix + shareUrl);
		sp.setImagePath(shareImagePath);
		sp.setImageUrl(imageUrl);
		sp.setUrl(shareUrl);
		sp.setFilePath(shareImagePath);
		sp.setSite(DownloadManager.getInstance().getActivity().getString(R.string.website));
		sp.setSiteUrl(DownloadManager.getInstance().getActivity().getString(R.string.app_name));
		sp.setVenueName(shareUrl);
		sp.setVenueDescription("爱玩游戏");
		sp.setComment("爱玩游戏，最专业的手机游戏娱乐平台！");
		sp.setSilent(false);
		recordShare = true; // 在需要的时候记录分享

		sp.setActionListener(shareListener);
		sp.show(DownloadManager.getInstance().getActivity());
	}

	private static void cacheDefaultIcon() {
		try {
			String dirPath = App.getCachePath() + "/Cache/ImageLoader";
			shareImagePath = dirPath + "/" + "aiwan.png";
			if (new File(shareImagePath).exists())
				return;
			Bitmap defaultIcon = BitmapFactory.decodeResource(App
					.getAppContext().getResources(), R.drawable.ic_launcher);
			BitmapUtils.saveBitmap(defaultIcon, dirPath, "aiwan.png");
		} catch (Throwable e) {
			e.printStackTrace();
			shareImagePath = null;
		}
	}

	static void showToastOnLooper(String msg) {
		// The calling thread must not already have a Looper, since Looper.prepare throws in that
		// case. Looper.loop then runs that thread's queue and does not return until the looper
		// quits.
		Looper.prepare();
		AppUtils.showToast(App.getAppContext(), msg);
		Looper.loop();
	}

	private static String fileNameFromUrl(String imageUrl) {
		String name;
		try {
			// Removes the directory part and, for .png or .jpg, the extension. Any other URL keeps
			// its whole last segment. A URL ending in "/" gives an empty name, which the current
			// time in milliseconds then replaces.
			if (imageUrl.endsWith(".png") || imageUrl.endsWith(".jpg")) {
				name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
						imageUrl.lastIndexOf("."));
			} else {
				name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			}
			if (TextUtils.isEmpty(name)) {
				name = System.currentTimeMillis() + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			name = System.currentTimeMillis() + "";
		}
		return name;
	}
}
