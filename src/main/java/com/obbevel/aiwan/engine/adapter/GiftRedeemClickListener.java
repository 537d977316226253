/*
 * Button handler from GiftAdapter's rows. When UserPrefs reports a login, it opens the adapter's
 * exchange dialog for this gift; otherwise it shows a fixed login prompt toast and navigates to
 * LoginView without arguments. No request is sent from here.
 */
package com.obbevel.aiwan.engine.adapter;

import android.view.View;

import com.obbevel.aiwan.engine.bean.GiftInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.LoginView;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class GiftRedeemClickListener implements View.OnClickListener {
    final GiftAdapter owner;
    private final GiftInfo gift;

    GiftRedeemClickListener(GiftAdapter adapter, GiftInfo gift) {
        this.owner = adapter;
        this.gift = gift;
    }

    public void onClick(View v) {
        if (UserPrefs.isLoggedIn()) {
            owner.showExchangeDialog(gift);
        } else {
            AppUtils.showToast(owner.context, "请登录后抢号！");
            ViewNavigator.getInstance().navigateTo(LoginView.class, null);
        }
    }
}
