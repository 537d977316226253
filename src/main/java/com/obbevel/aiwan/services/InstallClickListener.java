/*
 * Handles the confirm choice for an already-downloaded file: launches install of the apk at the
 * callback's stored path, then closes the shared dialog.
 */
package com.obbevel.aiwan.services;

import android.view.View;

import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.DialogHelper;

class InstallClickListener implements View.OnClickListener {
    DownloadCallback callback;

    InstallClickListener(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        ApkUtils.installApk(callback.info.getContext(), callback.info.getApk_path());
        DialogHelper.dialog.dismiss();
    }
}
