package com.obbevel.aiwan.engine;

import android.os.Handler;

import java.util.Map;

public interface WelfareEngine {
    void loadGifts(Handler handler, Map<String, String> params);

    void loadGiftsPage(Handler handler, Map<String, String> params, boolean isAppend);

    void loadGiftDetail(Handler handler, String giftId);

    void loadGiftList(Handler handler, String params);

    void loadGiftsByType(Handler handler, String type, boolean isNotify);

    void exchangeGift(Handler handler, String params, Map<String, String> map);

    void refreshGift(Handler handler, String params,boolean isDialog);
}
