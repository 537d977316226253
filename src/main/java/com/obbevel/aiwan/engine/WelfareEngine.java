/*
 * Declares gift-list and exchange operations. The record list is paged through a parameter map,
 * and the newcard and libao lists through a page string. Each list has a get method with a
 * useCache flag and a loadMore method without one. exchangeGift sends a parameter map to a
 * caller-given url.
 */
package com.obbevel.aiwan.engine;

import android.os.Handler;

import java.util.Map;

public interface WelfareEngine {
    void loadMoreRecord(Handler handler, Map<String, String> params);

    void getRecordList(Handler handler, Map<String, String> params, boolean useCache);

    void loadMoreNewcard(Handler handler, String page);

    void loadMoreLibao(Handler handler, String page);

    void getLibaoList(Handler handler, String page, boolean useCache);

    void exchangeGift(Handler handler, String url, Map<String, String> params);

    void getNewcardList(Handler handler, String page,boolean useCache);
}
