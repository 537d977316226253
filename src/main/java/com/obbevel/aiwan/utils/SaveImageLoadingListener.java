/*
 * Image loader listener holding a directory and file name fixed at construction. Each completed
 * load with a non-null bitmap goes to BitmapUtils.saveBitmap under that name; a null bitmap saves
 * nothing.
 */
package com.obbevel.aiwan.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 图片加载完成后保存到文件（分享用）
 */
class SaveImageLoadingListener extends SimpleImageLoadingListener {
	final String dirPath;
	final String fileName;

	SaveImageLoadingListener(String dirPath, String fileName) {
		this.dirPath = dirPath;
		this.fileName = fileName;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null) {
			return;
		}
		BitmapUtils.saveBitmap(loadedImage, dirPath, fileName);
	}
}
