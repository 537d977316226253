/*
 * Turns flings on the medal view into tab switches. A rightward fling, with positive x velocity,
 * shows the user's own medals. Any other fling, including one with zero x velocity, shows all
 * medals.
 */
package com.obbevel.aiwan.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MedalGestureListener implements GestureDetector.OnGestureListener {

	final MedalView medalView;

	MedalGestureListener(MedalView medalView) {
		this.medalView = medalView;
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (velocityX > 0.0F) {
			medalView.setMyMedal();
		} else {
			medalView.setAllMedal();
		}
		// Returning false reports the fling to the detector as not consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
