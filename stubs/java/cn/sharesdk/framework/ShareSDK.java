package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * Stand-in for ShareSDK's ShareSDK class (ShareSDK has no Maven artifact): lists the three
 * platforms, made once per process.
 */
public class ShareSDK {
    private static Platform[] platforms;

    public static synchronized Platform[] getPlatformList(Context context) {
        if (platforms == null) {
            platforms = new Platform[] {new Platform(SinaWeibo.NAME, 1), new Platform(TencentWeibo.NAME, 2), new Platform(Renren.NAME, 3)};
        }
        return platforms;
    }

    public static Platform getPlatform(Context context, String name) {
        for (Platform platform : getPlatformList(context)) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
