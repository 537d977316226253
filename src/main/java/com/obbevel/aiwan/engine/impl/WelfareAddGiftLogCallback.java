/*
 * Passes the JSON reply of an exchangeGift request to the engine's handleActivation. When no JSON
 * arrived, it sends an empty what -1 to the engine's handler and shows the play_toast12 text.
 */
package com.obbevel.aiwan.engine.impl;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.R;

import org.json.JSONObject;

class WelfareAddGiftLogCallback extends AjaxCallback {
    final WelfareEngineImpl engine;

    WelfareAddGiftLogCallback(WelfareEngineImpl engine) {
        this.engine = engine;
    }

    public void onResult(String url, JSONObject json, AjaxStatus status) {
        if (json != null) {
            this.engine.handleActivation(json);
        } else {
            // Uses the same failure code as handleActivation, so the handler sees one code for
            // every failed exchange.
            this.engine.handler.sendEmptyMessage(-1);
            Toast.makeText(this.engine.context, this.engine.context.getString(R.string.play_toast12), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        onResult(url, (JSONObject) object, status);
    }
}
