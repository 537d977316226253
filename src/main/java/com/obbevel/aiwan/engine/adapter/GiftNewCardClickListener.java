/*
 * Row-click handler from GiftAdapter. It logs, puts the gift as a Parcelable under the key
 * giftInfo, and navigates to NewCardView with that bundle. GiftInfo therefore has to implement
 * Parcelable for putParcelable to accept it.
 */
package com.obbevel.aiwan.engine.adapter;

import android.os.Bundle;
import android.view.View;

import com.obbevel.aiwan.engine.bean.GiftInfo;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.view.NewCardView;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class GiftNewCardClickListener implements View.OnClickListener {
    final GiftAdapter owner;
    private final GiftInfo gift;

    GiftNewCardClickListener(GiftAdapter adapter, GiftInfo gift) {

        this.owner = adapter;
        this.gift = gift;
    }

    public void onClick(View v) {
        LogUtils.log("newCard_执行了");
        Bundle bundle = new Bundle();
        bundle.putParcelable("giftInfo", this.gift);
        ViewNavigator.getInstance().navigateTo(NewCardView.class, bundle);
    }
}
