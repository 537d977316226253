package com.baidu.android.pushservice;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Baidu push's PushManager (Baidu push has no Maven artifact): keeps the tags set on
 * this device; no push service is contacted.
 */
public class PushManager {
    private static final Set<String> TAGS = new LinkedHashSet<String>();

    public static synchronized void setTags(Context context, List<String> tags) {
        TAGS.addAll(tags);
    }
}
