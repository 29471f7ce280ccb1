package com.autonavi.map.render.task;

import java.util.HashSet;
import java.util.Set;

/** The keys of the items being fetched, so one item is not asked for twice at once. */
public class RequestGate {
    private final Set<String> keys = new HashSet<String>();

    public synchronized boolean contains(String key) {
        return keys.contains(key);
    }

    public synchronized void add(String key) {
        keys.add(key);
    }

    public synchronized void remove(String key) {
        keys.remove(key);
    }

    public synchronized void clear() {
        keys.clear();
    }
}
