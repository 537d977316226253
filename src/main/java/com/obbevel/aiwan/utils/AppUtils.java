/*
 * Static helpers shared across the app. A class-load initializer configures one global
 * ImageLoader, and the display methods differ only in placeholder drawable, memory caching and
 * completion listener. The preference helpers wrap the default SharedPreferences and save with
 * commit. The remaining methods build a device identifier, launch activities with string extras,
 * pick rating drawables and route custom toasts by an integer style code. The static fields and
 * initializer call App.getAppContext(), so it must return a context before this class is first
 * touched.
 */
package com.obbevel.aiwan.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.obbevel.aiwan.App;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.toast.CustomToast;
import com.obbevel.aiwan.utils.toast.ToastStyle;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;

/**
 * 通用工具类
 */

@SuppressLint("SimpleDateFormat")
public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();
    /**
     * Set once in the static block below; every display and load method goes through it, so that
     * configuration supplies the disk cache location and thread pool for all of them.
     */
    private static ImageLoader imageLoader;

    /**
     * All preference helpers use this same default file for the given context, so int and string
     * keys share one namespace.
     */
    private static final SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Static initializers run in text order, so this bitmap is decoded before the ImageLoader
     * block runs.
     */
    static Bitmap placeholder = BitmapFactory.decodeResource(App.getAppContext().getResources(), R.drawable.display_empty);

    // 初始化ImageLoader：内存缓存为应用可用内存的四分之一
    static {
        // getMemoryClass reports megabytes, so a memory class of 64 gives 64 * 1048576 / 4 =
        // 16777216 bytes, a 16 MiB LRU cache; the same figure goes to both the cache and its size
        // setting.
        int memoryCacheSize = ((ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1048576 / 4;
        // Defaults for displayImage, which passes no options of its own; a pending load, an empty
        // URI and a failure all show display_empty, and power-of-two subsampling shrinks large
        // images as they are decoded.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.display_empty)
                .showImageForEmptyUri(R.drawable.display_empty)
                .showImageOnFail(R.drawable.display_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // App.getCachePath must already be usable when this class first loads.
        File cacheDir = new File(App.getCachePath() + "/Cache/ImageLoader");
        // Ten worker threads take tasks first in, first out; denying multiple sizes keeps one
        // decoded size per URI in memory; 52428800 bytes is 50 MiB, set alongside a 500-file
        // count.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(App.getAppContext())
                .threadPoolSize(10)
                .threadPriority(6)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(memoryCacheSize))
                .memoryCacheSize(memoryCacheSize)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .discCacheSize(52428800)
                .discCacheFileCount(500)
                .writeDebugLogs()
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // init must happen before any displayImage call, and running it here ensures that for
        // every caller of this class.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {
        // A new formatter per call, in the default time zone, gives a 19-character 24-hour
        // timestamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    public static String getDeviceId(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null result into the text "null", so the hashCode calls
        // below do not fail on a missing value.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The high 64 bits are the Android ID hash; the low 64 bits hold the device ID hash
        // shifted left 32 bits and ORed with the SIM serial hash. The same three inputs give the
        // same UUID on every call.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        // Removing the four dashes leaves 32 hex characters.
        return deviceUuid.toString().replace("-", "");
    }

    public static final String getPreference(Context context, String key) {
        final SharedPreferences prefs = getPreferences(context);
        // A missing key reads as "", the same as a string saved through saveStringPreference as
        // null or empty.
        return prefs.getString(key, "");
    }

    /**
     * 启动另一个Activity
     *
     * @param from 从哪个Activity启动
     * @param to   要启动哪个Activity
     * @param data 要传递的参数容器
     */
    public static void startActivityWithExtras(Activity from, Class<?> to, BasicNameValuePair... data) {
        Intent intent = new Intent();
        intent.setClass(from, to);
        // Each pair becomes a String extra; a repeated name keeps the last value because putExtra
        // replaces earlier ones, and with no pairs the activity starts without extras.
        for (int i = 0; i < data.length; i++) {
            intent.putExtra(data[i].getName(), data[i].getValue());
        }
        from.startActivity(intent);
    }

    /**
     * 自定义Toast
     *
     * @param context Activity
     * @param message 消息文本
     * @param styleType 0: LONG_STYLE 4s
     *                  1: SHORT_STYLE 2s
     *                  2: ALT_STYLE 2s
     */
    public static void showCustomToast(Activity context, String message, int styleType, Boolean isShowOnBottom) {
        final ToastStyle style;
        // Only codes 0, 1 and 2 map to a style; any other code returns without showing anything.
        switch (styleType) {
            case 0:
                style = CustomToast.LONG_STYLE;
                break;
            case 1:
                style = CustomToast.SHORT_STYLE;
                break;
            case 2:
                style = CustomToast.ALT_STYLE;
                break;
            default:
                return;
        }
        // show only queues the toast; ToastManager displays queued toasts one after another.
        final CustomToast toast = CustomToast.makeToast(context, message, style);
        // isShowOnBottom is unboxed here, so null throws NullPointerException; without bottom
        // gravity the view gets default params that span the width with no gravity.
        if (!isShowOnBottom) {
            toast.show();
        } else {
            // setGravity has to come before show, because the layout params are read only when the
            // view is attached.
            toast.setGravity(Gravity.BOTTOM).show();
        }
    }


    // 设置评价图片
    public static void setRatingImage(ImageView ratingImage, float rating) {
        // Exact float comparison works because half steps are exact in binary: 3.5 picks
        // rating_3_5, while any unlisted value, such as 5 or 3.2, falls through to the five-star
        // image.
        if (rating == 0) {
            ratingImage.setImageResource(R.drawable.rating_0);
        } else if (rating == 0.5) {
            ratingImage.setImageResource(R.drawable.rating_0_5);
        } else if (rating == 1) {
            ratingImage.setImageResource(R.drawable.rating_1_0);
        } else if (rating == 1.5) {
            ratingImage.setImageResource(R.drawable.rating_1_5);
        } else if (rating == 2) {
            ratingImage.setImageResource(R.drawable.rating_2_0);
        } else if (rating == 2.5) {
            ratingImage.setImageResource(R.drawable.rating_2_5);
        } else if (rating == 3) {
            ratingImage.setImageResource(R.drawable.rating_3_0);
        } else if (rating == 3.5) {
            ratingImage.setImageResource(R.drawable.rating_3_5);
        } else if (rating == 4) {
            ratingImage.setImageResource(R.drawable.rating_4_0);
        } else if (rating == 4.5) {
            ratingImage.setImageResource(R.drawable.rating_4_5);
        } else {
            ratingImage.setImageResource(R.drawable.rating_5_0);
        }
    }

    /**
     * 从网络加载图片并显示
     *
     * @param container 图片载体
     * @param uri       图片的网络地址
     */
    public static void displayImage(ImageView container, String uri) {
        // After loading, BitmapLoadingListener replaces the shown bitmap with a rounded-corner
        // copy.
        imageLoader.displayImage(uri, container, new BitmapLoadingListener());
    }

    /**
     * 从网络异步加载图片并显示
     *
     * @param container 图片载体
     * @param uri       图片的网络地址
     * @param noCache   是否缓存到内存
     */
    public static void displayImageWithMemoryCache(ImageView container, String uri, Boolean noCache) {

        // The noCache flag goes straight to cacheInMemory, so true keeps the image in the memory
        // cache; disk caching is on either way.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.display_empty)
                .showImageForEmptyUri(R.drawable.display_empty)
                .showImageOnFail(R.drawable.display_empty)
                .cacheInMemory(noCache)
                .cacheOnDisc(true)
                .build();
        imageLoader.displayImage(uri, container, options, new MemoryCacheLoadingListener());
    }

    /**
     * 从网络异步加载图片
     *
     * @param uri      图片的网络地址
     */
    public static void loadImage(String uri, String dirPath, String fileName) {
        // No view is involved; the loaded bitmap goes only to SaveImageLoadingListener, together
        // with the directory and file name.
        imageLoader.loadImage(uri, new SaveImageLoadingListener(dirPath, fileName));
    }

    /**
     * 从网络异步加载图片并显示
     *
     * @param container 图片载体
     * @param uri       图片的网络地址
     */
    public static void displayDefaultImage(ImageView container, String uri) {
        // These options match the defaults except for the placeholder drawable shown while
        // loading, for an empty URI and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defaultheadimage)
                .showImageForEmptyUri(R.drawable.defaultheadimage)
                .showImageOnFail(R.drawable.defaultheadimage)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        imageLoader.displayImage(uri, container, options, new RoundImageLoadingListener());
    }

    public static void displayImageWithMemoryCacheAndCallback(ImageView container, String uri, Boolean noCache) {
        // The options are the same as in displayImageWithMemoryCache; only the completion listener
        // differs.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.display_empty)
                .showImageForEmptyUri(R.drawable.display_empty)
                .showImageOnFail(R.drawable.display_empty)
                .cacheInMemory(noCache)
                .cacheOnDisc(true)
                .build();
        imageLoader.displayImage(uri, container, options, new ScaleImageLoadingListener());
    }

    public static final boolean saveIntPreference(Context context, String key, int value) {
        final SharedPreferences prefs = getPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously and reports the result, so the caller learns whether the
        // value was stored; on failure the key is logged and false is returned.
        if (!editor.commit()) {
            Log.e(TAG, "save " + key + " failed");
            return false;
        }
        return true;
    }

    public static final boolean saveStringPreference(Context context, String key, String value) {
        // null is stored as "", so reading it back gives "" instead of a missing value.
        if (null == value) {
            value = "";
        }
        final SharedPreferences prefs = getPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        if (!editor.commit()) {
            Log.e(TAG, "save " + key + " failed");
            return false;
        }
        return true;
    }

    public static final int getIntPreference(Context context, String key) {
        final SharedPreferences prefs = getPreferences(context);
        // 0 comes back both for an absent key and for a saved 0.
        return prefs.getInt(key, 0);
    }

    /**
     * 获得android系统版本号
     */
    public static String getOsVersion() {
        // This is the user-visible release string, not the API level.
        return Build.VERSION.RELEASE;
    }

    /**
     * 将获取manifest中的渠道号，保存到sharePen中
     */
    public static String getChannel(Context context) {
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed for metaData to be filled from the manifest's meta-data
            // entries.
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // With no meta-data bundle, this throws a NullPointerException that is caught below,
            // and "" is returned. If the bundle lacks the key, getString yields null, so null is
            // returned while saveStringPreference stores "".
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            saveStringPreference(context, "channel", channel);
            LogUtils.log("getChannel:" + channel);
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NullPointerException e) {

        }
        // Both catch blocks fall through to here with channel still "".
        return channel;

    }

    /**
     * @param text Toast要显示的文本
     */
    public static void showToast(Context context, String text) {
        // Uses the platform toast with long duration, not the queued CustomToast path.
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }


    /**
     * @param context 上下文
     *            记录当前版本号
     */
    public static void saveVersionInfo(Context context) {
        PackageInfo info = ApkUtils.getPackageInfo(context,
                "com.obbevel.aiwan");
        // The two values are committed separately, so one can be saved while the other fails.
        AppUtils.saveStringPreference(context, "Version_Name", info.versionName.toString());
        AppUtils.saveIntPreference(context, "Version_Code", info.versionCode);
    }


}
