/*
 * Click handler built by GiftListAdapter that logs and opens GiftSpecView, passing the gift as a
 * Parcelable under the key giftInfo. GiftNewCardClickListener uses the same key for NewCardView.
 */
package com.obbevel.aiwan.engine.adapter;

import android.os.Bundle;
import android.view.View;

import com.obbevel.aiwan.engine.bean.GiftInfo;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.view.GiftSpecView;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class GiftSpecClickListener implements View.OnClickListener {
    final GiftListAdapter owner;
    private final GiftInfo gift;

    GiftSpecClickListener(GiftListAdapter adapter, GiftInfo gift) {
        this.owner = adapter;
        this.gift = gift;
    }

    public void onClick(View v) {
        LogUtils.log("libao_执行了");
        Bundle bundle = new Bundle();
        bundle.putParcelable("giftInfo", this.gift);
        ViewNavigator.getInstance().navigateTo(GiftSpecView.class, bundle);

    }

}
