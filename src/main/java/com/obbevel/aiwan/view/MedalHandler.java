/*
 * Handles the medal load result: every message hides the progress dialog, and only what 233
 * changes the screen.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

//正在加载信息消息的处理
class MedalHandler extends Handler {

	final MedalView medalView;

	MedalHandler(MedalView medalView) {
		this.medalView = medalView;
	}

	@Override
	public void handleMessage(Message msg) {

		DialogHelper.dismissProgress();

		switch (msg.what) {
		// On success the network is checked again. If it is down, only the error banner shows;
		// otherwise the banner hides, the own-medals tab is selected and a fresh adapter is bound
		// to the grid.
		case 233:// 加载勋章信息成功
			// 网络错误显示
			if (!NetworkUtils.isNetworkAvailable(medalView.context)) {
				medalView.net_error.setVisibility(View.VISIBLE);
			} else {
				medalView.net_error.setVisibility(View.GONE);
				medalView.setMyMedal();
				medalView.adapter = new MedalAdapter(medalView);
				medalView.gv_medle.setAdapter(medalView.adapter);
			}
			break;
		}
	}

}
