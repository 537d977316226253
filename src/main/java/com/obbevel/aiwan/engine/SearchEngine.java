/*
 * Declares one operation that loads search tags into a Handler, with a useCache flag.
 */
package com.obbevel.aiwan.engine;

import android.os.Handler;

public interface SearchEngine {
    void loadSearchTags(Boolean useCache, Handler handler);
}
