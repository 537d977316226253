/*
 * Callback for the first page of gift_type 2 lists. A reply with status 0 is passed as text to the
 * engine's parseNewcardList, and anything else sends an empty what 2.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONObject;

class WelfareGiftListType2CachedCallback extends CachedJsonCallback {
    final WelfareEngineImpl engine;

    WelfareGiftListType2CachedCallback(WelfareEngineImpl engine) {
        this.engine = engine;
    }

    public void onResult(String url, JSONObject json, AjaxStatus status) {
        // optInt yields 0 for a missing status, so such a reply counts as a success.
        if (json != null && json.optInt("status") == 0) {
            this.engine.parseNewcardList(json.toString());
        } else {
            this.engine.handler.sendEmptyMessage(2);
            LogUtils.log("callback json is null");
        }

    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        onResult(url, (JSONObject) object, status);
    }
}
