/*
 * Wraps an inflated toast view together with its activity, display duration and layout params.
 * show() only enqueues the toast with the ToastManager singleton, which later attaches the view to
 * the activity's content, fades it in and out, and detaches it. A ToastStyle supplies the duration
 * and background, and setGravity must be called before show.
 */
package com.obbevel.aiwan.utils.toast;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbevel.aiwan.R;

/**
 * 自定义弹出型提示框
 */
public class CustomToast {
	/**
	 * Durations are in milliseconds and become the delay before ToastManager hides the toast.
	 */
	public static final ToastStyle LONG_STYLE = new ToastStyle(4000, R.drawable.notification_long_duration);
	public static final ToastStyle SHORT_STYLE = new ToastStyle(2000, R.drawable.notification_short_duration);
	public static final ToastStyle ALT_STYLE = new ToastStyle(2000, R.drawable.notification_alt);	
	
	private final Activity activity;
	private View view;
	private int duration = 2000;
	private LayoutParams layoutParams;
	private boolean attachedToParent;
	
	public CustomToast(Activity context) {
		activity = context;
	}
	public static CustomToast makeToast(Activity context, CharSequence text, ToastStyle style) {
		return makeToast(context, text, style, R.layout.custom_toast);
	}
	
	public static CustomToast makeToast(Activity context, CharSequence text, ToastStyle style, int resId) {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root leaves the view without a parent, so ToastManager attaches it
		// with addContentView; the layout must contain a TextView with id android.R.id.message.
		return buildToast(context, text, style, inflater.inflate(resId, null), true);
	}

	private static CustomToast buildToast(Activity context, CharSequence text, ToastStyle style, View v, boolean attachedToParent) {
		final CustomToast result = new CustomToast(context);
		
		v.setBackgroundResource(style.backgroundRes);
		final TextView tv = (TextView) v.findViewById(android.R.id.message);
		tv.setText(text);

		result.view = v;
		result.duration = style.duration;
		// Toasts built through makeToast are attached, so hiding removes the view from its parent
		// instead of just hiding it.
		result.attachedToParent = attachedToParent;

		return result;
	}
	
	public CustomToast setGravity(int gravity) {
		// Replaces any earlier params: width fills the parent, height wraps the content, and the
		// gravity, for example Gravity.BOTTOM, places the toast.
		this.layoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, gravity);
		return this;
	}

	public void show() {
		ToastManager.getInstance().add(this);
	}

	public boolean isShowing() {
		final boolean result;
		if (attachedToParent) {
			// An attached toast counts as showing while its view has a parent; hideToast breaks
			// that link.
			result = view != null && view.getParent() != null;
		}
		else {
			result = view.getVisibility() == View.VISIBLE;
		}
		return result;
	}

	public Activity getActivity() {
		return activity;
	}

	public View getView() {
		return view;
	}

	public int getDuration() {
		return duration;
	}

	public LayoutParams getLayoutParams() {
		// Created on first use, with no gravity, when setGravity was never called.
		if (layoutParams == null) {
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		}
		return layoutParams;
	}

	public boolean isAttachedToParent() {
		return attachedToParent;
	}
}
