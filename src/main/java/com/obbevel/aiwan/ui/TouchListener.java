/*
 * Each event is first fed to the view's scale detector, then touchMode decides the rest: 1 for a
 * one-finger drag, 2 once a second finger is down, 0 when the gesture ends. During a drag each
 * move shifts the image by its delta from the previous point. On release, a short total movement
 * counts as a tap, and a longer one starts a fling using the last delta. Taps go through the
 * view's handler as message 1. Every event ends by applying the matrix and invalidating.
 */
package com.obbevel.aiwan.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * ZoomImageView的触摸处理：单指拖动、抬起后惯性滑动，双指缩放交给ScaleGestureDetector，
 * 单击延时确认后回调onClickListener，双击在最小和最大缩放之间切换。
 * 手势结束时touchMode回到0，GalleryViewPager才能在最小缩放时翻页。
 */
class TouchListener implements View.OnTouchListener {
	/** 双击的最长间隔，毫秒 */
	static final int DOUBLE_TAP_TIME = 300;
	/** 移动不超过这个距离（像素）算点击 */
	static final int TAP_SLOP = 10;
	final ZoomImageView view;

	TouchListener(ZoomImageView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The field is cast here, so when it is non-null it must hold a ScaleGestureDetector.
		if (view.scaleDetector != null) {
			((ScaleGestureDetector) view.scaleDetector).onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			view.isFlinging = false;
			view.startPoint.set(x, y);
			view.lastPoint.set(x, y);
			view.touchMode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// From here on, moves do not translate the image until a new ACTION_DOWN sets mode 1
			// again.
			view.touchMode = 2;
			break;
		case MotionEvent.ACTION_MOVE:
			if (view.touchMode == 1) {
				// 最后一次移动的距离作为惯性滑动的速度（每帧像素）
				view.velocity.set(x - view.lastPoint.x, y - view.lastPoint.y);
				view.translateWithinBounds(view.velocity.x, view.velocity.y);
				view.lastPoint.set(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (view.touchMode == 1) {
				// Distance is measured from the down point, not the last move, so a drag that ends
				// near its start still counts as a tap.
				if (view.distance(view.startPoint, new PointF(x, y)) < TAP_SLOP) {
					tap(x, y);
				} else {
					view.isFlinging = true;
					view.flingFactor = 1;
				}
			}
			// 接着结束手势
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			// Any finger lifting ends the gesture, so a pinch that drops to one finger does not
			// resume dragging.
			view.touchMode = 0;
			view.updateEdgeFlags();
			break;
		}
		// Applied after every event, including events that changed nothing.
		view.setImageMatrix(view.matrix);
		view.invalidate();
		return true;
	}

	/**
	 * 等待中的单击还没发出就是双击
	 */
	private void tap(float x, float y) {
		// A pending message 1 means the previous tap was under 300 ms ago.
		if (view.handler.hasMessages(1)) {
			view.handler.removeMessages(1);
			// The comparison is exact float equality: any scale other than minScale, even one
			// between the limits, zooms back to minScale.
			ScaleListener.zoomTo(view, view.scale == view.minScale ? view.maxScale : view.minScale, x, y);
		} else {
			view.handler.sendEmptyMessageDelayed(1, DOUBLE_TAP_TIME);
		}
	}
}
