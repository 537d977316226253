package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's SinaWeibo platform (ShareSDK has no Maven artifact): only its name.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
