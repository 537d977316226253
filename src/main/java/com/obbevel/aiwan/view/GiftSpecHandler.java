/*
 * Handles gift exchange results.
 */
package com.obbevel.aiwan.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class GiftSpecHandler extends Handler {

	final GiftSpecView view;

	GiftSpecHandler(GiftSpecView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case GiftSpecView.GETGIFTSUCCEED:
			// 请求成功
			DialogHelper.dismissProgress();
			// A success with a non-null result records a gift purchase in the task DAO, then opens
			// ActivationView with the result string under "action_code". A null result only closes
			// the progress dialog.
			if (msg.obj != null) {
				// 数据库插入购买礼包
				TaskInfoDao dao = new TaskInfoDao(view.context);
				dao.recordBuygift();
				Bundle bundle = new Bundle();
				bundle.putString("action_code", (String) msg.obj);
				ViewNavigator.getInstance().navigateTo(
						ActivationView.class, bundle);
			}
			break;
		case GiftSpecView.GETGIFTERROR:
			// 请求失败
			DialogHelper.dismissProgress();
			// A failure shows the result string as a short toast, if one is given.
			if (msg.obj != null) {
				Toast.makeText(view.context,
						(String) msg.obj,
						Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

}
