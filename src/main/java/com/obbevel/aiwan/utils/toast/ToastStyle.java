package com.obbevel.aiwan.utils.toast;

public class ToastStyle {
	
	final int duration;
	final int backgroundRes;

	public ToastStyle(int duration, int backgroundRes) {
		this.duration = duration;
		this.backgroundRes = backgroundRes;
	}

	/**
	 * Two styles are equal when duration and background resource both match, even if they are
	 * different objects.
	 */
	@Override
	public boolean equals(Object toast) {
		boolean result = false;
		if (toast instanceof ToastStyle) {
			final ToastStyle ll = (ToastStyle) toast;
			result = ll.duration == duration && ll.backgroundRes == backgroundRes;
		}
		return result;
	}
}
