/*
 * Any message this handler receives calls the view's onClickListener with the view, if a listener
 * is set; the message code is not checked.
 */
package com.obbevel.aiwan.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 单击确认：TouchListener在抬起后延时发送，双击等待时间内没有第二次点击才调用onClickListener
 */
class ZoomHandler extends Handler {
	final ZoomImageView view;

	ZoomHandler(ZoomImageView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.onClickListener != null) {
			view.onClickListener.onClick(view);
		}
	}
}
