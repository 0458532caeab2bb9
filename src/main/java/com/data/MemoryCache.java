package com.data;

import java.util.Hashtable;

/**
 * Keeps loaded data blocks by name so a pack entry is read from the jar once, until cleared.
 */
public class MemoryCache {
    /**
     * Static and keyed by full path, so entries are shared by every pack and outlive each one's
     * release.
     */
    private static final Hashtable entries = new Hashtable();

    public static Object get(String key) {
        return entries.get(key);
    }

    public static void put(String key, Object value) {
        entries.put(key, value);
    }

    public static void clear() {
        entries.clear();
    }
}
