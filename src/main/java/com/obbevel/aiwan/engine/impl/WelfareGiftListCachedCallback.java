/*
 * Callback for the first page of gift_type 1 lists. A reply with status 0 goes to the engine's
 * parseLibaoList, and anything else sends an empty what 1.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONObject;

class WelfareGiftListCachedCallback extends CachedJsonCallback {
    final WelfareEngineImpl engine;

    WelfareGiftListCachedCallback(WelfareEngineImpl engine) {
        this.engine = engine;
    }

    public void onResult(String url, JSONObject json, AjaxStatus status) {
        // optInt yields 0 for a missing status, so such a reply is parsed as a success.
        if (json != null && json.optInt("status") == 0) {
            this.engine.parseLibaoList(json);
        } else {
            this.engine.handler.sendEmptyMessage(1);
            LogUtils.log("callback json is null");
        }

    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        onResult(url, (JSONObject) object, status);
    }
}
