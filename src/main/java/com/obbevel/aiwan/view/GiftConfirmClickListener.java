/*
 * On confirming a gift exchange, it shows a loading indicator and builds a signed request from the
 * session, user, device, gift and game ids. It then asks the card view's engine to post the
 * request, and the reply reaches the card view's handler.
 */
package com.obbevel.aiwan.view;

import android.app.Dialog;
import android.view.View;

import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.HashMap;

class GiftConfirmClickListener implements View.OnClickListener {

	final NewCardView newCardView;
	private final Dialog dialog;

	GiftConfirmClickListener(NewCardView newCardView, Dialog dialog) {
		this.newCardView = newCardView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showLoading(newCardView.context);

		// 参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sessionid",
				UserPrefs.getSessionId());
		params.put("user_id", UserPrefs.getUserId());
		params.put("uuid",
				AppUtils.getDeviceId(newCardView.context));
		params.put("gift_id", newCardView.giftInfo.getId());
		params.put("game_id", newCardView.giftInfo.getGame().getId());
		// The signature is computed over the map as filled so far, so every field must be put
		// before this line; a field added later would not be signed.
		params.put("sign", Md5Utils.signParams(params));

		newCardView.engine.exchangeGift(newCardView.handler, "http://service.example/control/add_gift_log.php",params);

		// The dialog closes as soon as the request is handed off, without waiting for the reply.
		this.dialog.dismiss();
	}

}
