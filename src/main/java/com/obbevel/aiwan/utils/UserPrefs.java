/*
 * Keeps the logged-in user's profile and session as string preferences, read and written through
 * AppUtils with the App context. Each value has its own setter and getter, and each setter returns
 * the result of AppUtils' save. isLoggedIn requires the user id, user name and session id to be
 * non-empty. clearUser writes empty strings to those three keys and "0" to the counters, which
 * makes isLoggedIn false. getRequestHeaders reads the session id and user id back to build request
 * headers.
 */
package com.obbevel.aiwan.utils;

import android.content.Context;

import com.obbevel.aiwan.App;

import java.util.HashMap;
import java.util.Map;

public class UserPrefs {
    //ID
    public static Boolean setUserId(String user_ID) {
        // isLoggedIn reads the key user_ID directly, so the key string here must stay the same as
        // the one used there.
        return AppUtils.saveStringPreference(App.getAppContext(), "user_ID", user_ID);
    }

    public static String getUserId() {
        return AppUtils.getPreference(App.getAppContext(), "user_ID");
    }

    //Name
    public static Boolean setUserName(String user_Name) {
        return AppUtils.saveStringPreference(App.getAppContext(), "user_Name", user_Name);
    }

    public static String getUserName() {
        return AppUtils.getPreference(App.getAppContext(), "user_Name");
    }


    //Session
    public static Boolean setSessionId(String Session_ID) {
        return AppUtils.saveStringPreference(App.getAppContext(), "Session_ID", Session_ID);
    }

    public static String getSessionId() {
        return AppUtils.getPreference(App.getAppContext(), "Session_ID");
    }

    //user_msgNum
    public static Boolean setUserMsgNum(String user_msgnum) {
        // resetReadNum copies this stored value into read_num.
        return AppUtils.saveStringPreference(App.getAppContext(), "user_msgnum", user_msgnum);
    }

    public static String getUserMsgNum() {
        return AppUtils.getPreference(App.getAppContext(), "user_msgnum");
    }

    //user_XunzhangNum
    public static Boolean setUserMedalNum(String user_medalnum) {
        // Stored under the key user_XunzhangNum, which differs from the parameter name.
        return AppUtils.saveStringPreference(App.getAppContext(), "user_XunzhangNum", user_medalnum);
    }

    public static String getUserMedalNum() {
        return AppUtils.getPreference(App.getAppContext(), "user_XunzhangNum");
    }

    //user_dengji
    public static Boolean setUserLevel(String user_level) {
        // Stored under the key user_dengji.
        return AppUtils.saveStringPreference(App.getAppContext(), "user_dengji", user_level);
    }

    public static String getUserLevel() {
        return AppUtils.getPreference(App.getAppContext(), "user_dengji");
    }

    //user_Img
    public static Boolean setUserImg(String user_img) {
        return AppUtils.saveStringPreference(App.getAppContext(), "user_Img", user_img);
    }

    public static String getUserImg() {
        return AppUtils.getPreference(App.getAppContext(), "user_Img");
    }

    //user_jinbi
    public static Boolean setUserGold(String user_jinbi) {
        // Stored under the key user_jinbi.
        return AppUtils.saveStringPreference(App.getAppContext(), "user_jinbi", user_jinbi);
    }

    public static String getUserGold() {
        return AppUtils.getPreference(App.getAppContext(), "user_jinbi");
    }

    //user_money
    public static Boolean setUserMoney(String user_money) {
        return AppUtils.saveStringPreference(App.getAppContext(), "user_money", user_money);
    }

    public static String getUserMoney() {
        return AppUtils.getPreference(App.getAppContext(), "user_money");
    }

    //user_shengji
    public static Boolean setUserUpgrade(String user_upgrade) {
        // Stored under the key user_shengji.
        return AppUtils.saveStringPreference(App.getAppContext(), "user_shengji", user_upgrade);
    }

    public static String getUserUpgrade() {
        return AppUtils.getPreference(App.getAppContext(), "user_shengji");
    }

    //user_jingyan
    public static Boolean setUserExp(String user_exp) {
        // Stored under the key user_jingyan.
        return AppUtils.saveStringPreference(App.getAppContext(), "user_jingyan", user_exp);
    }

    public static String getUserExp() {
        return AppUtils.getPreference(App.getAppContext(), "user_jingyan");
    }

    //read_num
    public static Boolean resetReadNum() {
        // Marks messages as read by copying the current message count into read_num. clearUser
        // does not reset read_num.
        String user_msgNum = getUserMsgNum();
        return AppUtils.saveStringPreference(App.getAppContext(), "read_num", user_msgNum);
    }

    public static String getReadNum() {
        return AppUtils.getPreference(App.getAppContext(), "read_num");
    }

    public static Boolean isLoggedIn() {
        // isEmpty is called on each stored value, so getPreference must return a non-null string.
        // The || stops at the first empty key, so for example an empty user id returns false
        // without reading the name or session.
        if (AppUtils.getPreference(App.getAppContext(), "user_ID").isEmpty() ||
                AppUtils.getPreference(App.getAppContext(), "user_Name").isEmpty() ||
                AppUtils.getPreference(App.getAppContext(), "Session_ID").isEmpty()) {
            return false;
        }
        return true;
    }

    public static Boolean clearUser() {
        // &= does not short-circuit, so every setter runs even after one fails. The result is true
        // only if all eleven saves succeed.
        Boolean cleared = true;
        cleared &= setSessionId("");
        cleared &= setUserId("");
        cleared &= setUserName("");
        // Counters are reset to "0", while the id, name, session and image keys are reset to empty
        // strings.
        cleared &= setUserMsgNum("0");
        cleared &= setUserLevel("0");
        cleared &= setUserImg("");
        cleared &= setUserGold("0");
        cleared &= setUserMoney("0");
        cleared &= setUserUpgrade("0");
        cleared &= setUserExp("0");
        cleared &= setUserMedalNum("0");
        return cleared;

    }

    /**
     * 获得请求头
     */
    public static Map<String, String> getRequestHeaders(Context context) {
        // The values are read straight from preferences, so after clearUser the session id and
        // user id headers are empty strings.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("sessionid", getSessionId());
        headers.put("user_id", getUserId());
        // The device id uses the caller's context, while the other two values come from
        // preferences read with App.getAppContext().
        headers.put("uuid", AppUtils.getDeviceId(context));
        return headers;
    }
}
