package cn.sharesdk.framework;

import java.util.UUID;

/**
 * Stand-in for ShareSDK's PlatformDb (ShareSDK has no Maven artifact): the account the stand-in
 * made for one platform, a token and user id from the platform name and a random UUID, valid for
 * 30 days from its making. It has no user icon; the user name is the user id.
 */
public class PlatformDb {
    private static final long EXPIRES_IN = 30L * 24 * 3600;

    private final String token;
    private final String userId;
    private final long expiresTime;

    PlatformDb(String platform) {
        String uuid = UUID.randomUUID().toString();
        token = platform + "-token-" + uuid;
        userId = platform + "-" + uuid;
        expiresTime = System.currentTimeMillis() + EXPIRES_IN * 1000;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** Seconds. */
    public long getExpiresIn() {
        return EXPIRES_IN;
    }

    /** Milliseconds since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserName() {
        return userId;
    }
}
