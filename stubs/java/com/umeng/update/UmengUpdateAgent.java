package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng's UmengUpdateAgent (Umeng update has no Maven artifact): every check finds
 * no update and reports status 1 to the set listener on the main looper.
 */
public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        final UmengUpdateListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onUpdateReturned(1, null));
        }
    }

    public static void forceUpdate(Context context) {
        update(context);
    }
}
