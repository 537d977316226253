/*
 * Converts sizes to pixels from the display metrics. dpToPx adds 0.5 before truncating so it
 * rounds: 10dp at density 1.5 gives 15.
 */
package com.obbevel.aiwan.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class DimensionUtils {
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 标签栏文字大小（16sp），单位像素
	 */
	public static float getTextSize(Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
	}
}
