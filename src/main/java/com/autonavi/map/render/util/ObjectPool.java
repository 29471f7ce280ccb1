package com.autonavi.map.render.util;

import java.util.ArrayList;

/**
 * Pools of reusable objects, so frequently made values (points, transforms) are not allocated
 * every frame.
 */
public class ObjectPool {

    /**
     * Keeps at most maxSize released objects; acquire() gives null when it holds none.
     */
    public static class Pool<T> {
        private final ArrayList<T> items;
        private final int maxSize;

        public Pool(int maxSize) {
            this.maxSize = maxSize;
            this.items = new ArrayList<T>();
        }

        public synchronized T acquire() {
            int n = items.size();
            return n == 0 ? null : items.remove(n - 1);
        }

        public synchronized boolean release(T item) {
            if (item == null || items.size() >= maxSize || items.contains(item)) {
                return false;
            }
            return items.add(item);
        }

        public synchronized void clear() {
            items.clear();
        }
    }
}
