package com.obbevel.aiwan.engine;

import android.os.Handler;

import java.util.Map;

public interface SelfEngine {
    void loadUserInfo(Handler handler);

    void updateUserInfo(Handler handler, Map<String, String> params);

    void reloadData(Handler handler);

    void loadUserOrders(Handler handler, Map<String, String> params);

    void saveSettings(Handler handler, Map<String, String> params);

    void changePassword(Handler handler, Map<String, String> params);

    void submitTask(Handler handler, Map<String, String> params);

    void fetchSelfData(Handler handler, Map<String, String> params);
}
