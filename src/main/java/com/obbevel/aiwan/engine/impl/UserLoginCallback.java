/*
 * Handles the login reply. Status 0 hands the JSON to the engine's saveLoginInfo. Any other status
 * sends message 1 with the server's "message" text as obj, or an empty message 1 when that key is
 * absent. A null reply sends message 2.
 */
package com.obbevel.aiwan.engine.impl;

import android.os.Message;

import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.utils.CachedJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserLoginCallback extends CachedJsonCallback {
    final UserEngineImpl engine;

    UserLoginCallback(UserEngineImpl engine) {
        this.engine = engine;
    }

    public void onResult(String url, JSONObject json, AjaxStatus status) {
        if (json != null) {
            // A reply without "status" reads as 0 here, so it is saved as a successful login.
            if (json.optInt("status") == 0) {
                this.engine.saveLoginInfo(json);
            } else {
                try {
                    // The message is taken from the handler before getString runs. If the key is
                    // missing, that message is left unsent and the catch sends a separate empty
                    // message 1.
                    Message message = this.engine.handler.obtainMessage();
                    message.obj = json.getString("message");
                    message.what = 1;
                    this.engine.handler.sendMessage(message);
                } catch (JSONException e) {
                    this.engine.handler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }
        } else {
            this.engine.handler.sendEmptyMessage(2);
        }

    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        onResult(url, (JSONObject) object, status);
    }
}
