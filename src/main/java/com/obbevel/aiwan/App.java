/*
 * Holds process-wide setup: onCreate stores the application context, chooses the cache directory
 * and installs the crash handler, in that order. The chosen path lives in the static cacheDir and
 * is read through getCachePath. clearAllCaches also overwrites cacheDir, so callers see whichever
 * of the two ran last. The static methods need onCreate to have run first, since clearAllCaches
 * reads appContext.
 */
package com.obbevel.aiwan;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.obbevel.aiwan.utils.ApkUtils;

import java.io.File;

public class App extends Application {
    private static Context appContext;
    public static Boolean initialized = false;
    private static String cacheDir = "";

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Prefers external storage. With it mounted at /sdcard, cacheDir becomes /sdcard/Aiwan and
     * AQuery caches into /sdcard/Aiwan/Cache/Aquery. If that folder cannot be created, both fall
     * back to the internal cache directory itself.
     */
    public static final void initCacheDir(Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = Environment.getExternalStorageDirectory() + "/Aiwan";
        } else {
            cacheDir = context.getCacheDir() + "/Aiwan";
        }
        File file = new File(cacheDir + "/Cache/Aquery");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                cacheDir = context.getCacheDir().getAbsolutePath();
                AQUtility.setCacheDir(context.getCacheDir());
            } else {
                AQUtility.setCacheDir(file);
            }
        } else {
            AQUtility.setCacheDir(file);
        }
    }

    public static final void clearAllCaches() {
        BitmapAjaxCallback.clearCache();
        cacheDir = appContext.getCacheDir() + "/Aiwan/Cache";
        String externalCacheDir = Environment.getExternalStorageDirectory() + "/Aiwan/Cache";
        ApkUtils.deleteRecursively(appContext.getCacheDir());
        ApkUtils.deleteRecursively(new File(cacheDir));
        ApkUtils.deleteRecursively(new File(externalCacheDir));
    }

    public static final String getCachePath() {
        return cacheDir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        initCacheDir(appContext);
        initialized = true;
        CrashHandler.getInstance().init(appContext);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BitmapAjaxCallback.clearCache();
    }
}
