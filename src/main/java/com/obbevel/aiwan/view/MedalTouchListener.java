/*
 * Forwards every touch on its view to the medal view's gesture detector and always consumes the
 * event by returning true.
 */
package com.obbevel.aiwan.view;

import android.view.MotionEvent;
import android.view.View;

class MedalTouchListener implements View.OnTouchListener {

	final MedalView medalView;

	MedalTouchListener(MedalView medalView) {
		this.medalView = medalView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		medalView.detector.onTouchEvent(event);
		return true;
	}

}
