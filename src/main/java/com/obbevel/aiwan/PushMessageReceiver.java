/*
 * Reacts to Baidu push notification clicks by reopening the app at its splash screen, optionally
 * carrying the clicked game. Other broadcast actions are ignored, and so are clicks that arrive
 * before App.onCreate has set App.initialized.
 */
package com.obbevel.aiwan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obbevel.aiwan.activity.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
    public static final String logTag = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(logTag, ">>> Receive intent: \r\n" + intent);
        if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
            // it's called while notification be clicked
            String customContent = intent.getStringExtra("extra_extra_custom_content");
            Log.d(logTag, "EXTRA_EXTRA = " + customContent);
            if (App.initialized) {
                Intent startAppIntent = new Intent();
                // A receiver has no activity task of its own, so starting an activity from it
                // needs NEW_TASK.
                startAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String gameId = "";
                String gameName = "";
                // Extras are added only when the custom content is JSON with both game_id and
                // game_name. For example, {"game_id":"12","game_name":"Go"} gives the extras 12
                // and Go. Malformed JSON just prints a stack trace, and the splash opens without
                // extras.
                if (customContent != null && !customContent.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(customContent);
                        if (jsonObject.has("game_id") && jsonObject.has("game_name")) {
                            gameId = jsonObject.getString("game_id");
                            gameName = jsonObject.getString("game_name");
                            startAppIntent.putExtra("game_id", gameId);
                            startAppIntent.putExtra("game_name", gameName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                startAppIntent.setClass(context, SplashActivity.class);
                context.startActivity(startAppIntent);
            }
        }
    }
}
