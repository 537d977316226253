/*
 * Closes the shared confirmation dialog without installing, as the cancel choice for an
 * already-finished download.
 */
package com.obbevel.aiwan.services;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;

class CancelClickListener implements View.OnClickListener {
    DownloadCallback callback;

    CancelClickListener(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.dialog.dismiss();
    }
}
