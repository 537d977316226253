/*
 * Handles the message list load result. Every message hides the progress dialog. On what 234 it
 * shows the network error banner when offline, or hides the banner and binds a new MessageAdapter
 * to the list.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

//正在加载信息消息的处理
class MessageHandler extends Handler {

	final MessageView messageView;

	MessageHandler(MessageView messageView) {
		this.messageView = messageView;
	}

	@Override
	public void handleMessage(Message msg) {

		DialogHelper.dismissProgress();

		switch (msg.what) {
		case 234:// 消息请求成功

			// The network state is checked when the message is handled, not read from the message
			// itself.
			if (NetworkUtils.isNetworkAvailable(messageView.context)) {
				messageView.net_error.setVisibility(View.GONE);

				//设置消息列表
				MessageAdapter adapter = new MessageAdapter(messageView);
				messageView.lv_message.setAdapter(adapter);

			} else {
				messageView.net_error.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

}
