package com.obbevel.aiwan.utils;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 分类图、轮播图和大图的加载监听器。图片由ImageLoader自己用setImageBitmap显示
 * （ZoomImageView在其中取得图片尺寸），这里不再另做处理。
 */
class MemoryCacheLoadingListener extends SimpleImageLoadingListener {
}
