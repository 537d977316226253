/*
 * A ViewPager that, on each move event it handles, asks its parent not to intercept further
 * touches. A drag that begins inside it therefore stays with this pager. showPage only selects a
 * page through setCurrentItem.
 */
package com.obbevel.aiwan.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在另一个ViewPager里的ViewPager（轮播图）：拖动时不让外层拦截触摸
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The mask drops the pointer-index bits, so a move from any finger matches.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 翻到第 index 页
	 */
	public void showPage(int index) {
		setCurrentItem(index);
	}
}
