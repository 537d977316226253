/*
 * Turns the JSON reply of a receive request into a message on the engine's handler. The id in the
 * reply's data is looked up in the engine's pendingTaskPositions, so the handler learns which
 * position the result belongs to: what 1 carries that position on success, and what -1 carries it
 * on failure. When no id is present, or no JSON arrived at all, an empty what -1 is sent instead,
 * so the handler must accept -1 with a null obj.
 */
package com.obbevel.aiwan.engine.impl;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class SelfReceiveCallback extends AjaxCallback {
    final SelfEngineImpl engine;

    SelfReceiveCallback(SelfEngineImpl engine) {
        this.engine = engine;
    }

    public void onResult(String url, JSONObject json, AjaxStatus status) {
        if (json != null) {
            Message message;
            if (json.optInt("status") == 0) {
                try {
                    String id = json.getJSONObject("data").getString("id");
                    message = this.engine.handler.obtainMessage();
                    message.obj = Integer.valueOf(this.engine.pendingTaskPositions.get(id));
                    message.what = 1;
                    this.engine.handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject data = json.optJSONObject("data");
                    // A missing data object gives a null id and a missing id gives an empty one;
                    // isEmpty treats both alike.
                    String id = data == null ? null : data.optString("id");
                    if (!TextUtils.isEmpty(id)) {
                        message = this.engine.handler.obtainMessage();
                        message.obj = Integer.valueOf(this.engine.pendingTaskPositions.get(id));
                        message.what = -1;
                        this.engine.handler.sendMessage(message);
                    } else {
                        Toast.makeText(this.engine.context, "领取失败", Toast.LENGTH_SHORT).show();
                        this.engine.handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.engine.handler.sendEmptyMessage(-1);
        }

    }

    /**
     * AQuery passes the result as Object; it is cast to the JSONObject that onResult expects.
     */
    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        onResult(url, (JSONObject) object, status);
    }
}
