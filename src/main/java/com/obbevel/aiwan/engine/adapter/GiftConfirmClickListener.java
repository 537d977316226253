/*
 * Confirm-button listener for GiftListAdapter's exchange dialog. It shows a loading indicator and
 * builds a map of the session, user, device, gift and game ids. After signing that map, it asks
 * the adapter's engine to exchange the gift with the result going to the adapter's handler, then
 * dismisses the dialog.
 */
package com.obbevel.aiwan.engine.adapter;

import android.app.Dialog;
import android.view.View;

import com.obbevel.aiwan.engine.bean.GiftInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.HashMap;

class GiftConfirmClickListener implements View.OnClickListener {
    final GiftListAdapter owner;
    private final GiftInfo gift;
    private final Dialog dialog;

    GiftConfirmClickListener(GiftListAdapter adapter, GiftInfo gift,
            Dialog dialog) {
        this.owner = adapter;
        this.gift = gift;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        DialogHelper.showLoading(this.owner.context);
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", UserPrefs.getSessionId());
        params.put("user_id", UserPrefs.getUserId());
        params.put("uuid", AppUtils.getDeviceId(this.owner.context));
        params.put("gift_id", this.gift.getId());
        params.put("game_id", this.gift.getGame().getId());
        // signParams runs once all five fields are in the map, and its result is stored
        // afterwards, so the sign entry is not part of what it signs.
        params.put("sign", Md5Utils.signParams(params));
        this.owner.engine.exchangeGift(this.owner.handler,
                "http://api.gamebox.example/control/add_gift_log.php", params);
        this.dialog.dismiss();
    }

}
