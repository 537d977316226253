/*
 * Click listener that GiftAdapter attaches to its exchange dialog's cancel button; a click only
 * dismisses that dialog and sends no request.
 */
package com.obbevel.aiwan.engine.adapter;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GiftAdapter owner;
    private final Dialog dialog;

    CancelClickListener(GiftAdapter giftAdapter, Dialog dialog) {
        this.owner = giftAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

    }

}
