/*
 * Both shaping helpers draw the source through a clamped BitmapShader as a rounded rectangle into
 * a new ARGB_8888 bitmap, so pixels outside the shape stay transparent. The source bitmap is left
 * as it is. saveBitmap writes a bitmap as PNG into a directory, creating the directory if needed.
 */
package com.obbevel.aiwan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class BitmapUtils {
	/**
	 * 圆角图片（图标），圆角半径为短边的1/8
	 */
	public static Bitmap roundCorners(Bitmap bitmap) {
		// A 96 x 64 icon gets a corner radius of 64 / 8 = 8 px.
		return clip(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f);
	}

	/**
	 * 圆形图片（头像），取中间的正方形
	 */
	public static Bitmap toRound(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Crops the centred square: a 120 x 80 image keeps columns 20 to 100, all rows.
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
		// A radius of half the side turns the rounded rectangle into a full circle.
		return clip(square, size / 2f);
	}

	private static Bitmap clip(Bitmap bitmap, float radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		return output;
	}

	/**
	 * 以PNG保存到 dirPath/fileName，目录不存在时创建；写文件失败时返回false
	 */
	public static boolean saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
		File dir = new File(dirPath);
		// If mkdirs fails, opening the stream throws, and that path returns false.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			try {
				// PNG is lossless, so quality 100 has no effect; the result of compress is
				// returned as is.
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
