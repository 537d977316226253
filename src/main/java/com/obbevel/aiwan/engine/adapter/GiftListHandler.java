/*
 * Receives the result of a gift exchange on the adapter's thread; both handled codes first dismiss
 * the progress dialog.
 */
package com.obbevel.aiwan.engine.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.view.ActivationView;
import com.obbevel.aiwan.view.manager.ViewNavigator;

@SuppressLint("HandlerLeak")
class GiftListHandler extends Handler {
	final GiftListAdapter owner;

	 GiftListHandler(GiftListAdapter owner) {
		super();
		this.owner=owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// On code 5 with a non-null string payload, the purchase is recorded and the payload is
		// passed as "action_code" to the activation view.
		case 5:
			DialogHelper.dismissProgress();

			if (msg.obj != null) {
				TaskInfoDao dao = new TaskInfoDao(owner.context);
				dao.recordBuygift();
				Bundle bundle = new Bundle();
				bundle.putString("action_code", (String) msg.obj);
				ViewNavigator.getInstance().navigateTo(
						ActivationView.class, bundle);
			}
			break;
		// On code -1 the payload, if any, is shown as a short toast.
		case -1:
			DialogHelper.dismissProgress();

			if (msg.obj != null) {
				Toast.makeText(owner.context, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;

		}
	}
}
