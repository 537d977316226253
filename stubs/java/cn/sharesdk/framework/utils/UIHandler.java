package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ShareSDK's UIHandler (ShareSDK has no Maven artifact): hands a message to a
 * callback on the main looper.
 */
public class UIHandler {
    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}
