/*
 * A horizontal image scroller that decides on each move whether its parent may take over the
 * gesture. A gesture ending within 3 px of where it started counts as a tap and opens
 * ListImagesActivity with the image array and selected index. Those two values are supplied
 * beforehand through setSelectIndex and setImages.
 */
package com.obbevel.aiwan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.ListImagesActivity;

public class MyHorizontalScrollView extends HorizontalScrollView {

	PointF downPoint = new PointF(0, 0);
	/**
	 * Position of the previous event; an x of 0 marks it as unset, so the first event is compared
	 * against itself.
	 */
	PointF lastPoint = new PointF(0, 0);
	private int selectIndex = 0;
	private Context context;
	private String[] images;

	/**
	 * The only constructor takes attributes, as layout inflation uses.
	 */
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (lastPoint.x == 0) {
			lastPoint.x = event.getX();
			lastPoint.y = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = event.getX();
			downPoint.y = event.getY();
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dx, dy;
			dx = Math.abs(event.getX() - lastPoint.x);
			dy = Math.abs(event.getY() - lastPoint.y);
			// Mostly vertical movement lets the parent intercept; mostly horizontal movement keeps
			// the gesture here.
			if (dy > dx) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		// Updated before the ACTION_UP check, so the tap test below measures from the down point
		// to the lift point.
		lastPoint.x = event.getX();
		lastPoint.y = event.getY();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx, dy;
			dx = Math.abs(lastPoint.x - downPoint.x);
			dy = Math.abs(lastPoint.y - downPoint.y);
			// images must have been set by now, since its length is read. For example, down at
			// (100,50) and up at (102,51) counts as a tap.
			if (dx < 3 && dy < 3 && images.length > 0) {

				Bundle bundle = new Bundle();
				bundle.putInt("select_num", selectIndex);
				bundle.putStringArray("images", images);

				Intent intent = new Intent(context, ListImagesActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				// The slide transition can only be applied when the context is an Activity.
				if (context instanceof Activity) {
					((Activity) context).overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}

			}
		}
		return super.onTouchEvent(event);
	}

}
