/*
 * onScaleBegin puts the view into two-finger mode (touchMode 2). Each onScale multiplies the
 * current scale by the detector's factor and passes the result to zoomTo. TouchListener also calls
 * zoomTo for double taps. zoomTo clamps the scale, scales the matrix about the given point,
 * recomputes bounds and matrix values, centres any axis smaller than the view, then pulls the
 * image back within its bounds.
 */
package com.obbevel.aiwan.ui;

import android.view.ScaleGestureDetector;

/**
 * 双指缩放ZoomImageView，缩放比例限制在minScale到maxScale之间
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ZoomImageView view;

	ScaleListener(ZoomImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		view.touchMode = 2;
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		zoomTo(view, view.scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	/**
	 * 以(px, py)为中心缩放到newScale。到下限时scale正好等于minScale（isAtMinScale用==比较）。
	 * 比控件小的方向居中，其余方向限制在可移动范围内。
	 */
	static void zoomTo(ZoomImageView view, float newScale, float px, float py) {
		newScale = Math.max(view.minScale, Math.min(view.maxScale, newScale));
		// The matrix already contains the old scale, so only the ratio is posted; going from scale
		// 2 to 3 posts a factor of 1.5.
		float factor = newScale / view.scale;
		view.scale = newScale;
		view.matrix.postScale(factor, factor, px, py);
		// Both updates must run before the centring checks, so that translateX, translateY and the
		// scroll ranges reflect the new scale.
		view.updateScrollBounds();
		view.readMatrixValues();
		if (Math.round(view.scaledWidth * newScale) < view.viewWidth) {
			view.matrix.postTranslate(-(view.translateX + view.scrollRangeX / 2), 0);
		}
		if (Math.round(view.scaledHeight * newScale) < view.viewHeight) {
			view.matrix.postTranslate(0, -(view.translateY + view.scrollRangeY / 2));
		}
		// A zero move still clamps the current translation to the new bounds.
		view.translateWithinBounds(0, 0);
		view.setImageMatrix(view.matrix);
	}
}
