/*
 * Completion callback for AppUtils.displayImage: shows the loaded bitmap, then replaces it with
 * the result of BitmapUtils.roundCorners.
 */
package com.obbevel.aiwan.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 加载图片监听器类公共类
 */
class BitmapLoadingListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        ImageView container = (ImageView) view;
        container.setImageBitmap(loadedImage);
        // A null bitmap skips rounding, leaving the raw result set above.
        if (loadedImage!=null){
            Bitmap rounded = BitmapUtils.roundCorners(loadedImage);
            container.setImageBitmap(rounded);
        }


    }
}
