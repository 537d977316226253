/*
 * Click handler from GiftListAdapter that gates redemption on login. A logged-in user gets the
 * adapter's exchange dialog for this gift. Anyone else sees the login_notice toast and is sent to
 * LoginView with no bundle.
 */
package com.obbevel.aiwan.engine.adapter;

import android.view.View;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.GiftInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.LoginView;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class GiftLoginClickListener implements View.OnClickListener {
    final GiftListAdapter owner;
    private final GiftInfo gift;

    GiftLoginClickListener(GiftListAdapter adapter, GiftInfo gift) {
        this.owner = adapter;
        this.gift = gift;
    }

    public void onClick(View v) {
        // Login state is read at click time, so after logging in, the same button opens the
        // dialog.
        if (UserPrefs.isLoggedIn()) {
            owner.showExchangeDialog(this.gift);
        } else {
            AppUtils.showToast(this.owner.context,
                    this.owner.context.getString(R.string.login_notice));
            ViewNavigator.getInstance().navigateTo(LoginView.class, null);
        }

    }
}
