/*
 * Click listener built by GiftListAdapter around a dialog; a click on the view it is set on
 * dismisses that dialog and does nothing more.
 */
package com.obbevel.aiwan.engine.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final GiftListAdapter owner;
    private final Dialog dialog;

    DialogDismissListener(GiftListAdapter adapter, Dialog dialog) {
        this.owner = adapter;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
