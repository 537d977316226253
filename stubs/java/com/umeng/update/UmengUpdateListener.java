package com.umeng.update;

/**
 * Stand-in for Umeng's UmengUpdateListener (Umeng update has no Maven artifact): hears the result
 * of an update check; status 1 means there is no update.
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
