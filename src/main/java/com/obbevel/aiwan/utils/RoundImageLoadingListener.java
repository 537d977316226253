/*
 * Image loader listener that swaps a loaded picture for its round copy from BitmapUtils.toRound.
 * The view must be an ImageView; a null bitmap changes nothing.
 */
package com.obbevel.aiwan.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 头像加载完成后显示为圆形
 */
class RoundImageLoadingListener extends SimpleImageLoadingListener {
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			((ImageView) view).setImageBitmap(BitmapUtils.toRound(loadedImage));
		}
	}
}
