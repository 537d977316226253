/*
 * Sends the gift exchange request when the dialog is confirmed.
 */
package com.obbevel.aiwan.view;

import android.app.Dialog;
import android.view.View;

import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

class GiftSpecSubmitListener implements View.OnClickListener {

	final GiftSpecView view;

	private final Dialog dialog;

	GiftSpecSubmitListener(GiftSpecView view, Dialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The loading dialog stays open until GiftSpecHandler receives the result and dismisses
		// it.
		DialogHelper.showLoading(view.context);
		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"sessionid",
				UserPrefs.getSessionId());
		params.put("user_id", UserPrefs.getUserId());
		params.put("uuid",
				AppUtils.getDeviceId(view.context));
		// Gift and game ids come from giftInfo when it is set, and otherwise from recordInfo. One
		// of the two must be non-null.
		if (view.giftInfo != null) {// 礼包专区进入
			params.put("gift_id", view.giftInfo.getId());
			params.put("game_id", view.giftInfo.getGame().getId());
		} else {// 礼包记录进入
			params.put("gift_id", view.recordInfo.getGift().getId());
			params.put("game_id", view.recordInfo.getGame().getId());
		}
		// The signature is computed before "sign" is put into the map, so it covers only the
		// session, user, device, gift and game parameters.
		params.put("sign", Md5Utils.signParams(params));
		view.engine.exchangeGift(
				view.handler,
				"http://api.gamebox.example/control/add_gift_log.php", params);
		dialog.dismiss();
	}

}
