/*
 * Handles the confirm button of GiftAdapter's exchange dialog. It builds a parameter map for the
 * chosen gift from the session, user, device, gift and game ids, signs it, and shows a loading
 * indicator. It then asks the adapter's WelfareEngine to exchange the gift, with the result going
 * to the adapter's GiftHandler, and finally closes the dialog.
 */
package com.obbevel.aiwan.engine.adapter;

import android.app.Dialog;
import android.view.View;

import com.obbevel.aiwan.engine.bean.GiftInfo;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.HashMap;

class ExchangeConfirmClickListener implements View.OnClickListener {
    final GiftAdapter owner;
    private final GiftInfo gift;
    private final Dialog dialog;

    ExchangeConfirmClickListener(GiftAdapter giftAdapter, GiftInfo gift,
            Dialog dialog) {
        this.owner = giftAdapter;
        this.gift = gift;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", UserPrefs.getSessionId());
        params.put("user_id", UserPrefs.getUserId());
        params.put("uuid", AppUtils.getDeviceId(this.owner.context));
        params.put("gift_id", this.gift.getId());
        params.put("game_id", gift.getGame().getId());
        // The signature is computed over the five entries already in the map, so it has to be
        // added last; any parameter put after this line would not be covered by it.
        params.put("sign", Md5Utils.signParams(params));
        DialogHelper.showLoading(this.owner.context);

        owner.engine.exchangeGift(owner.handler,
                "http://api.gamebox.example/control/add_gift_log.php", params);
        this.dialog.dismiss();
    }
}
