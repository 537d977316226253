/*
 * A ViewPager that lets a zoomed ZoomImageView keep horizontal drags, and only pages when the
 * image is at its minimum scale or pushed against an edge in the direction of the drag.
 * Interception and touch handling both measure the drag from the gesture's first down point, then
 * apply the same four-way test before handing the event to ViewPager.
 */
package com.obbevel.aiwan.ui;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {
	/**
	 * Must be assigned before the first touch reaches the pager, since both handlers read its
	 * scale and edge flags on every event.
	 */
	public ZoomImageView zoomView;
	PointF downPoint;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryViewPager(Context context) {
		super(context);
	}

	/**
	 * Returns the x and y offset of the first pointer from the ACTION_DOWN position, or null for
	 * down, pointer-down and other actions. ACTION_UP falls through to the move case, so a lifted
	 * finger also yields an offset. Example: down at x 300 and move to x 220 gives delta[0] = -80,
	 * a leftward drag.
	 */
	private float[] computeDelta(MotionEvent event) {
		float[] delta = null;
		switch ((event.getAction()) & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downPoint = new PointF(event.getX(0), event.getY(0));
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_UP:

		case MotionEvent.ACTION_MOVE:
			PointF movePoint = new PointF(event.getX(0), event.getY(0));
			delta = new float[] { movePoint.x - downPoint.x, movePoint.y - downPoint.y };
			break;
		}
		return delta;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		// 先让ViewPager处理ACTION_UP
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(event);
		}
		float[] delta = computeDelta(event);
		// At minimum scale every event goes to ViewPager. Otherwise an image at its right edge
		// passes on a leftward drag and one at its left edge a rightward drag. With no offset,
		// touching either edge is enough.
		if (zoomView.isAtMinScale()) {
			intercept = super.onInterceptTouchEvent(event);
		} else if (delta != null && zoomView.atRightEdge && delta[0] < 0)
			intercept = super.onInterceptTouchEvent(event);
		else if (delta != null && zoomView.atLeftEdge && delta[0] > 0)
			intercept = super.onInterceptTouchEvent(event);
		else if (delta == null && (zoomView.atLeftEdge || zoomView.atRightEdge))
			intercept = super.onInterceptTouchEvent(event);
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// 先让ViewPager处理ACTION_UP
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onTouchEvent(event);
		}
		// Mirrors the routing in onInterceptTouchEvent; when no branch matches, false is returned
		// and the event is not consumed.
		float[] delta = computeDelta(event);
		if (zoomView.isAtMinScale()) {
			result = super.onTouchEvent(event);
		} else if (delta != null && zoomView.atRightEdge && delta[0] < 0)
			result = super.onTouchEvent(event);
		else if (delta != null && zoomView.atLeftEdge && delta[0] > 0)
			result = super.onTouchEvent(event);
		else if (delta == null && (zoomView.atLeftEdge || zoomView.atRightEdge)) {
			result = super.onTouchEvent(event);
		}
		return result;
	}
}
