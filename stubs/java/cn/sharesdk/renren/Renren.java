package cn.sharesdk.renren;

/**
 * Stand-in for ShareSDK's Renren platform (ShareSDK has no Maven artifact): only its name.
 */
public class Renren {
    public static final String NAME = "Renren";
}
