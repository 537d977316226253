/*
 * Builds a title-less dialog in code: a horizontal row holding a spinner and a text label, padded
 * by 16dp. The private constructor leaves show as the way to get one, so the caller still calls
 * Dialog.show and may set the text first.
 */
package com.obbevel.aiwan.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈和一行提示文字
 */
public class LoadingDialog extends Dialog {
	private final TextView message;

	private LoadingDialog(Context context) {
		super(context);
		// Window features have to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = DimensionUtils.dpToPx(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		message = new TextView(context);
		message.setPadding(padding, 0, 0, 0);
		layout.addView(message);
		setContentView(layout);
	}

	/**
	 * 只创建不显示；context 为 null 时返回 null
	 */
	public static LoadingDialog show(Context context) {
		return context == null ? null : new LoadingDialog(context);
	}

	public void setMessage(String text) {
		message.setText(text);
	}
}
