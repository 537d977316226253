/*
 * Handles a game list reply for the mode fixed at construction. Unlike the callbacks that check
 * "status", it parses any non-null reply; a null reply sends the mode as the message code and
 * shows a toast.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.CachedJsonCallback;

import org.json.JSONObject;

class CompetitiveGameTypeCallback extends CachedJsonCallback {
    final ComPetitiveEngineImpl engine;
    private final int mode;

    CompetitiveGameTypeCallback(ComPetitiveEngineImpl engine, int mode) {
        this.engine = engine;
        this.mode = mode;
    }

    public void onResult(String url, JSONObject json, AjaxStatus status) {
        // The mode is written into the shared engine field before either branch runs, so parsing
        // and the failure message both use this callback's mode, even when another callback set a
        // different one.
        this.engine.mode = this.mode;
        if (json != null) {
            this.engine.parseGames(json);
        } else {
            this.engine.handler.sendEmptyMessage(this.engine.mode);
            AppUtils.showToast(this.engine.context, this.engine.context.getString(R.string.play_toast12));
        }

    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        onResult(url, (JSONObject) object, status);
    }
}
