/*
 * Callback for further pages of the record log. It logs each reply, then turns a status 0 reply
 * into a what 13 message through parseMoreRecords. Anything else sends an empty what 13 and shows
 * the play_toast12 text as a custom toast on DownloadManager's activity.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.view.manager.DownloadManager;

import org.json.JSONObject;

class WelfareGiftLogCallback extends CachedJsonCallback {
    final WelfareEngineImpl engine;

    WelfareGiftLogCallback(WelfareEngineImpl engine) {
        this.engine = engine;
    }

    public void onResult(String url, JSONObject json, AjaxStatus status) {
        // String.valueOf makes a null reply log as the text null instead of throwing.
        LogUtils.log(String.valueOf(json));
        if (json != null && json.optInt("status") == 0) {
            // When AQuery reports its network error code, only the toast is shown and nothing is
            // posted, so the handler gets no what 13 in that case.
            if (status.getCode() == AjaxStatus.NETWORK_ERROR) {
                AppUtils.showCustomToast(DownloadManager.getInstance().getActivity(), this.engine.context.getString(R.string.play_toast12), 2,
                        true);
            } else {
                this.engine.parseMoreRecords(json.toString());
            }
        } else {
            LogUtils.log("callback json is null");
            this.engine.handler.sendEmptyMessage(13);
            AppUtils.showCustomToast(DownloadManager.getInstance().getActivity(), this.engine.context.getString(R.string.play_toast12), 2, true);
        }

    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        onResult(url, (JSONObject) object, status);
    }
}
