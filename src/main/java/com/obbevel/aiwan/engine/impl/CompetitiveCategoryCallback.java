/*
 * Handles the category list reply for ComPetitiveEngineImpl. A status of 0, or no status, since
 * optInt then yields 0, goes to parseCategories. A null reply or any other status sends empty
 * message 5 to the engine's handler.
 */
package com.obbevel.aiwan.engine.impl;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.utils.CachedJsonCallback;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONObject;

class CompetitiveCategoryCallback extends CachedJsonCallback {
    final ComPetitiveEngineImpl engine;

    CompetitiveCategoryCallback(ComPetitiveEngineImpl engine) {
        this.engine = engine;
    }

    public void onResult(String url, JSONObject json, AjaxStatus status) {
        if (json != null && json.optInt("status") == 0) {
            this.engine.parseCategories(json);
        } else {
            this.engine.handler.sendEmptyMessage(5);
            LogUtils.log("callback json is null");
        }

    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        // The cast assumes the request was made for a JSON object.
        onResult(url, (JSONObject) object, status);
    }
}
