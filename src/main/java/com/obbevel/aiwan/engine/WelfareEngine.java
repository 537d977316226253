package com.obbevel.aiwan.engine;

import android.os.Handler;

import java.util.Map;

public interface WelfareEngine {
    void loadMoreRecord(Handler handler, Map<String, String> params);

    void getRecordList(Handler handler, Map<String, String> params, boolean isAppend);

    void loadMoreNewcard(Handler handler, String giftId);

    void loadMoreLibao(Handler handler, String params);

    void getLibaoList(Handler handler, String type, boolean isNotify);

    void exchangeGift(Handler handler, String params, Map<String, String> map);

    void getNewcardList(Handler handler, String params,boolean isDialog);
}
