/*
 * Runs when the fade-out ends: toasts that are not attached to a parent get their view set to
 * GONE, while attached ones are removed by ToastManager.
 */
package com.obbevel.aiwan.utils.toast;

import android.view.View;
import android.view.animation.Animation;

class ToastAnimationListener implements Animation.AnimationListener {
	private CustomToast toast;

	ToastAnimationListener(CustomToast toast) {
		this.toast = toast;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!toast.isAttachedToParent()) {
			toast.getView().setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
