/*
 * Immutable pair of a display duration in milliseconds and a background drawable resource; two
 * styles are equal when both values match.
 */
package com.obbevel.aiwan.utils.toast;

public class ToastStyle {
	
	final int duration;
	final int backgroundRes;

	public ToastStyle(int duration, int backgroundRes) {
		this.duration = duration;
		this.backgroundRes = backgroundRes;
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof ToastStyle) {
			final ToastStyle other = (ToastStyle) object;
			result = other.duration == duration && other.backgroundRes == backgroundRes;
		}
		return result;
	}
}
