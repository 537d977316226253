/*
 * Handles gift exchange replies for the card view after hiding the progress dialog. An error
 * message toasts the text it carries. A success message records the purchase locally and opens the
 * activation view with the gift code.
 */
package com.obbevel.aiwan.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class NewCardHandler extends Handler {

	final NewCardView newCardView;

	NewCardHandler(NewCardView newCardView) {
		this.newCardView = newCardView;
	}

	@Override
	public void handleMessage(Message msg) {

		DialogHelper.dismissProgress();

		switch (msg.what) {
		case NewCardView.GETGIFTERROR:
			// An error with a null payload shows nothing.
			if (msg.obj != null) {
				String errorInfo = (String) msg.obj;
				Toast.makeText(newCardView.context, errorInfo,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case NewCardView.GETGIFTSUCCEED:// 成功获取礼品码

			// The code string travels in msg.obj and is passed on under the key action_code;
			// without a code, neither the record nor the navigation happens.
			if (msg.obj != null) {
				// 做一次记录.
				TaskInfoDao dao = new TaskInfoDao(newCardView.context);
				dao.recordBuygift();

				String code = (String) msg.obj;
				Bundle bundle = new Bundle();
				bundle.putString("action_code", code);

				ViewNavigator.getInstance().navigateTo(ActivationView.class, bundle);
			}
			break;
		}
	}
}
