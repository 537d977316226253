package cn.sharesdk.tencent.weibo;

/**
 * Stand-in for ShareSDK's TencentWeibo platform (ShareSDK has no Maven artifact): only its name.
 */
public class TencentWeibo {
    public static final String NAME = "TencentWeibo";
}
