/*
 * Loads gift lists and gift records over HTTP through the inherited AQuery query and reports each
 * result as a Message on a caller-supplied Handler, using one what code per request kind. The
 * codes are 1, 2 and 3 for the first page of gift_type 1 lists, gift_type 2 lists and the record
 * log; 11, 12 and 13 for their further pages; 5 for an activation code; and -1 for a failed
 * exchange. Each public method stores the handler in a shared field and hands a callback to query.
 * That callback later calls one of the parse methods, which turn the data into GiftInfo or
 * RecordInfo lists with fastjson and post them. A failed parse sends an empty message with the
 * same what code, so the handler must accept a null obj.
 */
package com.obbevel.aiwan.engine.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.BaseEngine;
import com.obbevel.aiwan.engine.WelfareEngine;
import com.obbevel.aiwan.engine.bean.GiftInfo;
import com.obbevel.aiwan.engine.bean.RecordInfo;
import com.obbevel.aiwan.utils.NetworkUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class WelfareEngineImpl extends BaseEngine implements WelfareEngine {
    /**
     * Replaced by each call that reaches the network. Callbacks read this field when their
     * response arrives, so a reply is posted to whichever handler was stored last.
     */
    Handler handler;

    /**
     * Posts what 3 with the RecordInfo list parsed from the top-level data field. Used for the
     * first page of records, from cache or from the network.
     */
    void parseRecordList(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String dataStr = json.getString("data");
            Message msg = this.handler.obtainMessage();
            msg.what = 3;
            msg.obj = JSON.parseArray(dataStr, RecordInfo.class);
            this.handler.sendMessage(msg);
        } catch (JSONException e) {
            Toast.makeText(context, context.getString(R.string.return_fail), Toast.LENGTH_SHORT).show();
            this.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the record parsers, reads the list from data.giftlist, so the reply must hold an
     * object under data.
     */
    void parseNewcardList(String jsonStr) {
        JSONObject json;
        String giftlistStr;
        try {
            json = new JSONObject(jsonStr);
            giftlistStr = json.getJSONObject("data").getString("giftlist");
            Message message = this.handler.obtainMessage();
            message.obj = JSON.parseArray(giftlistStr, GiftInfo.class);
            message.what = 2;
            this.handler.sendMessage(message);
        } catch (JSONException e) {
            Toast.makeText(context, context.getString(R.string.return_fail), Toast.LENGTH_SHORT).show();
            this.handler.sendEmptyMessage(2);
            e.printStackTrace();
        }
    }

    /**
     * Same path as parseNewcardList but posts what 12, so the handler can tell a further page from
     * the first.
     */
    final void parseMoreNewcards(String jsonStr) {
        JSONObject json;
        String dataStr;
        try {
            json = new JSONObject(jsonStr);
            dataStr = json.getJSONObject("data").getString("giftlist");
            Message message = this.handler.obtainMessage();
            message.what = 12;
            message.obj = JSON.parseArray(dataStr, GiftInfo.class);
            this.handler.sendMessage(message);
        } catch (JSONException e) {
            Toast.makeText(context, context.getString(R.string.return_fail), Toast.LENGTH_SHORT).show();
            this.handler.sendEmptyMessage(12);
            e.printStackTrace();
        }
    }

    /**
     * Record counterpart of parseMoreNewcards: the list comes from the top-level data field and is
     * posted as what 13.
     */
    final void parseMoreRecords(String jsonStr) {
        JSONObject json;
        String dataStr;
        try {
            json = new JSONObject(jsonStr);
            dataStr = json.getString("data");
            Message message = this.handler.obtainMessage();
            message.what = 13;
            message.obj = JSON.parseArray(dataStr, RecordInfo.class);
            this.handler.sendMessage(message);
        } catch (JSONException e) {
            Toast.makeText(context, context.getString(R.string.return_fail), Toast.LENGTH_SHORT).show();
            this.handler.sendEmptyMessage(13);
            e.printStackTrace();
        }
    }

    /**
     * gift_type 1 counterpart of parseMoreNewcards, posting what 11.
     */
    final void parseMoreLibao(String jsonStr) {
        JSONObject json;
        String dataStr;
        try {
            json = new JSONObject(jsonStr);
            dataStr = json.getJSONObject("data").getString("giftlist");
            Message message = this.handler.obtainMessage();
            message.what = 11;
            message.obj = JSON.parseArray(dataStr, GiftInfo.class);
            this.handler.sendMessage(message);
        } catch (JSONException e) {
            Toast.makeText(context, context.getString(R.string.return_fail), Toast.LENGTH_SHORT).show();
            this.handler.sendEmptyMessage(11);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other parsers, takes an already parsed object; posts what 1 with the GiftInfo
     * list from data.giftlist.
     */
    void parseLibaoList(JSONObject json) {
        JSONObject dataObject;
        String giftlistStr;
        try {
            dataObject = json.getJSONObject("data");
            giftlistStr = dataObject.getString("giftlist");
            Message message = this.handler.obtainMessage();
            List<GiftInfo> list = JSON.parseArray(giftlistStr, GiftInfo.class);
            message.what = 1;
            message.obj = list;
            this.handler.sendMessage(message);
        } catch (JSONException e) {
            this.handler.sendEmptyMessage(1);
            Toast.makeText(context, context.getString(R.string.return_fail), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * When the message field equals the fixed success text, what 5 carries data.activation_code.
     * Any other text is passed on as obj with what -1.
     */
    public void handleActivation(JSONObject json) {
        String message;
        try {
            Message msg = this.handler.obtainMessage();
            message = json.getString("message");
            if ("成功".equals(message)) {
                msg.obj = json.getJSONObject("data").getString("activation_code");
                msg.what = 5;
            } else {
                msg.what = -1;
                msg.obj = message;
            }
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            Toast.makeText(context, R.string.do_fail, Toast.LENGTH_SHORT).show();
            this.handler.sendEmptyMessage(-1);
            e.printStackTrace();
        }
    }

    /**
     * The page text is appended unencoded, so page "3" asks for page=3. The reply arrives as what
     * 12 through WelfareGiftListType2Callback.
     */
    @Override
    public void loadMoreNewcard(Handler handler, String page) {
        String url = "http://api.giftcenter.example/control/gift_list.php?gift_type=2&page=" + page;
        this.handler = handler;
        WelfareGiftListType2Callback callback = new WelfareGiftListType2Callback(this);
        callback.url(url).type(JSONObject.class);
        query.ajax(callback);
    }

    /**
     * With useCache true, a non-empty cached string is parsed first, so the handler can receive
     * what 2 twice: once from the cache and once from the network.
     */
    @Override
    public void getNewcardList(Handler handler, String page, boolean useCache) {
        try {
            String url = "http://api.giftcenter.example/control/gift_list.php?gift_type=2&page=" + page;
            this.handler = handler;
            WelfareGiftListType2CachedCallback callback = new WelfareGiftListType2CachedCallback(this);
            callback.url(url).type(JSONObject.class);
            callback.useCacheForever();
            // cached data, if any, is delivered first, then the network request still runs
            if (!useCache) {
                query.ajax(callback);
            } else {
                String result = callback.readCachedString();
                if (!TextUtils.isEmpty(result)) {
                    parseNewcardList(result);
                    query.ajax(callback);
                } else {
                    query.ajax(callback);
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.return_fail), Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Posts params to the record log endpoint for a further page; the result arrives as what 13.
     */
    @Override
    public void loadMoreRecord(Handler handler, Map<String, String> params) {
        String url = "http://api.giftcenter.example/control/gift_log.php";
        this.handler = handler;
        WelfareGiftLogCallback callback = new WelfareGiftLogCallback(this);
        query.ajax(url, params, JSONObject.class, callback);
    }

    /**
     * Record counterpart of getNewcardList: params go with every request and results arrive as
     * what 3. A failure while reading or parsing the cache sends an empty what 3 and skips the
     * request.
     */
    @Override
    public void getRecordList(Handler handler, Map<String, String> params, boolean useCache) {
        try {
            String url = "http://api.giftcenter.example/control/gift_log.php";
            this.handler = handler;
            WelfareGiftLogCachedCallback callback = new WelfareGiftLogCachedCallback(this);
            callback.url(url).type(JSONObject.class);
            callback.useCacheForever();
            // cached data, if any, is delivered first, then the network request still runs
            if (!useCache) {
                query.ajax(url, params, JSONObject.class, callback);
            } else {
                String result = callback.readCachedString();
                if (!TextUtils.isEmpty(result)) {
                    parseRecordList(result);
                    query.ajax(url, params, JSONObject.class, callback);
                } else {
                    query.ajax(url, params, JSONObject.class, callback);
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.return_fail), Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Without a network connection nothing is sent: a toast is shown, and what -1 goes straight to
     * the given handler, which is not stored. Otherwise params are posted to the fixed
     * add_gift_log endpoint, and the reply reaches handleActivation.
     */
    @Override
    public void exchangeGift(Handler handler, String url, Map<String, String> params) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.play_toast12), Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(-1);
        } else {
            this.handler = handler;
            WelfareAddGiftLogCallback callback = new WelfareAddGiftLogCallback(this);
            query.ajax("http://api.giftcenter.example/control/add_gift_log.php", params, JSONObject.class, callback);
        }
    }

    /**
     * gift_type 1 counterpart of getNewcardList, reporting what 1.
     */
    @Override
    public void getLibaoList(Handler handler, String page, boolean useCache) {
        try {
            String url = "http://api.giftcenter.example/control/gift_list.php?gift_type=1&page=" + page;
            this.handler = handler;
            WelfareGiftListCachedCallback callback = new WelfareGiftListCachedCallback(this);
            callback.url(url).type(JSONObject.class);
            callback.useCacheForever();
            // cached data, if any, is delivered first, then the network request still runs
            if (!useCache) {
                query.ajax(callback);
            } else {
                String result = callback.readCachedString();
                if (!TextUtils.isEmpty(result)) {
                    // The cache is parsed into a JSONObject here because parseLibaoList takes an
                    // object. A malformed cache throws into the catch below, which also skips the
                    // network request.
                    parseLibaoList(new JSONObject(result));
                    query.ajax(callback);
                } else {
                    query.ajax(callback);
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.return_fail), Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Answered as what 11 through WelfareGiftListCallback.
     */
    @Override
    public void loadMoreLibao(Handler handler, String page) {
        String url = "http://api.giftcenter.example/control/gift_list.php?gift_type=1&page=" + page;
        this.handler = handler;
        WelfareGiftListCallback callback = new WelfareGiftListCallback(this);
        callback.url(url).type(JSONObject.class);
        query.ajax(callback);
    }
}
