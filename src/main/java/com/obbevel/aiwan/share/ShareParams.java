/*
 * Gathers share content under fixed key names in values, together with one PlatformActionListener.
 * Each setter writes one or two keys, so calling it again replaces the earlier value. ShareDialog
 * reads both fields only when a platform is tapped. Values set any time before that tap, even
 * after show, are therefore included.
 */
package com.obbevel.aiwan.share;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 一次分享的内容和结果监听器；show打开选择平台的对话框
 */
public class ShareParams {
	/** 按名字保存的分享内容，分享时原样交给平台 */
	final HashMap<String, Object> values = new HashMap<String, Object>();
	PlatformActionListener listener;

	/**
	 * Writes two keys in one call; the icon id is stored as a boxed Integer.
	 */
	public void setNotification(int icon, String title) {
		values.put("notificationIcon", icon);
		values.put("notificationTitle", title);
	}

	public void setPhoneNumber(String phoneNumber) {
		values.put("phoneNumber", phoneNumber);
	}

	public void setTitle(String title) {
		values.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		values.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		values.put("text", text);
	}

	public void setImagePath(String imagePath) {
		values.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		values.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		values.put("url", url);
	}

	public void setFilePath(String filePath) {
		values.put("filePath", filePath);
	}

	public void setSite(String site) {
		values.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		values.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		values.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		values.put("venueDescription", venueDescription);
	}

	public void setComment(String comment) {
		values.put("comment", comment);
	}

	/**
	 * Stored as a boxed Boolean, unlike the string values.
	 */
	public void setSilent(boolean silent) {
		values.put("silent", silent);
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Each call builds a new dialog, which starts its own platform loading thread.
	 */
	public void show(Context context) {
		new ShareDialog(context, this).show();
	}
}
