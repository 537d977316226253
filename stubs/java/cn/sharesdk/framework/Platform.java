package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (ShareSDK has no Maven artifact): a share and sign-in service
 * that is not contacted. authorize() and share() report onComplete to the listener on a new
 * background thread each time; the share result map holds the values shared.
 */
public class Platform {
    static final int ACTION_AUTHORIZING = 1;
    static final int ACTION_SHARE = 9;

    private final String name;
    private final int id;
    private PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name, int id) {
        this.name = name;
        this.id = id;
        db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Forgets the account; the platform gets a new one in its place. */
    public void removeAccount() {
        db = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>(params));
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l != null) {
            new Thread(() -> l.onComplete(this, action, res)).start();
        }
    }

    /** The values to share, by name (e.g. "title", "text", "imagePath", "url"). */
    public static class ShareParams extends HashMap<String, Object> {
    }
}
