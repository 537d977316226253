/*
 * Image loader listener that fits an ImageView to its loaded bitmap. Height fills the parent and
 * width wraps, and adjustViewBounds lets the width follow the bitmap's aspect ratio.
 */
package com.obbevel.aiwan.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 截图加载完成后按图片宽高比设置宽度，高度占满横向图片栏
 */
class ScaleImageLoadingListener extends SimpleImageLoadingListener {
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null) {
			return;
		}
		ImageView container = (ImageView) view;
		ViewGroup.LayoutParams params = container.getLayoutParams();
		// A view that is not yet in a layout has no params, so new ones are made to carry the
		// sizes.
		if (params == null) {
			params = new ViewGroup.LayoutParams(0, 0);
		}
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		container.setLayoutParams(params);
		container.setAdjustViewBounds(true);
		container.setImageBitmap(loadedImage);
	}
}
