/*
 * A soft reference that also carries its map key, so MySoftMap can remove that key once the
 * collector clears the value and enqueues it.
 */
package com.obbevel.aiwan.view.manager;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class SoftEntry<K, V> extends SoftReference<V> {
    final MySoftMap owner;
    Object key;

    public SoftEntry(MySoftMap mySoftMap, Object key, Object value, ReferenceQueue referenceQueue) {
        super((V) value, referenceQueue);
        this.owner = mySoftMap;
        this.key = key;
    }
}
