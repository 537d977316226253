/*
 * Declares the self-data operations. Every method takes a Handler, and all except loadGuessLike
 * and checkGameUpdates also take a string map of request parameters.
 */
package com.obbevel.aiwan.engine;

import android.os.Handler;

import java.util.Map;

public interface SelfEngine {
    void loadGuessLike(Handler handler);

    void loadMedals(Handler handler, Map<String, String> params);

    void checkGameUpdates(Handler handler);

    void loadMessages(Handler handler, Map<String, String> params);

    void loadTasks(Handler handler, Map<String, String> params);

    void loadYuanbaoLog(Handler handler, Map<String, String> params);

    void submitTask(Handler handler, Map<String, String> params);

    void fetchSelfData(Handler handler, Map<String, String> params);
}
