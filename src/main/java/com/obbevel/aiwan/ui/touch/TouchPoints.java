package com.obbevel.aiwan.ui.touch;

import android.view.MotionEvent;

/**
 * 多点触摸的坐标：按手指序号读取MotionEvent的坐标
 */
public class TouchPoints {
	private final MotionEvent event;

	public TouchPoints(MotionEvent event) {
		this.event = event;
	}

	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
