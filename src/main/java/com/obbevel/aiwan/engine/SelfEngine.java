package com.obbevel.aiwan.engine;

import android.os.Handler;

import java.util.Map;

public interface SelfEngine {
    void loadUserInfo(Handler handler);

    void updateUserInfo(Handler handler, Map<String, String> params);

    void loadUserGifts(Handler handler);

    void loadUserOrders(Handler handler, Map<String, String> params);

    void saveSettings(Handler handler, Map<String, String> params);

    void changePassword(Handler handler, Map<String, String> params);

    void submitFeedback(Handler handler, Map<String, String> params);

    void bindPhone(Handler handler, Map<String, String> params);
}
