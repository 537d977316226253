/*
 * Keeps values through soft references held in its own refMap, not in the inherited HashMap
 * storage, so the collector may reclaim them when memory runs low. Each value is wrapped in a
 * SoftEntry registered with refQueue, and containsKey drains that queue before it answers.
 */
package com.obbevel.aiwan.view.manager;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MySoftMap<K, V> extends HashMap<K, V> {
    private ReferenceQueue<V> refQueue = new ReferenceQueue<V>();
    private HashMap<K, SoftReference<V>> refMap = new HashMap<K, SoftReference<V>>();

    // Removes the entries whose values have been reclaimed by the garbage collector
    public void clearSRValue() {
        SoftEntry entry = (SoftEntry) this.refQueue.poll();
        while (entry != null) {
            this.refMap.remove(entry.key);
            entry = (SoftEntry) this.refQueue.poll();
        }
    }

    public boolean containsKey(Object obj) {
        clearSRValue();
        return this.refMap.get(obj) != null;
    }

    public V get(Object obj) {
        SoftReference<V> reference = this.refMap.get(obj);
        // A key whose value was reclaimed but not yet drained still yields null here.
        return reference == null ? null : reference.get();
    }

    public V put(K k, V v) {
        this.refMap.put(k, new SoftEntry(this, k, v, this.refQueue));
        return null;
    }
}
