package com.autonavi.map.render.task;

import com.autonavi.map.render.util.ObjectPool;

/** One item the engine asks for, pooled: obtain() takes one, recycle() gives it back. */
public class MapItem {
    private static final ObjectPool.Pool<MapItem> pool = new ObjectPool.Pool<MapItem>(512);
    /** The name the item is fetched and deduplicated under; the engine may replace it. */
    public String key;
    private String name;

    public MapItem() {
    }

    public MapItem(String name, int type) {
        init(name, type);
    }

    public static MapItem obtain() {
        MapItem item = pool.acquire();
        return item != null ? item : new MapItem();
    }

    public void init(String name, int type) {
        this.key = name;
        this.name = name;
    }

    /** An entry of the icon set name. */
    public void initNamed(String entry, String name, int type) {
        init(entry, type);
        this.name = name;
    }

    /** The engine gives the size of the item, which the server's answer already has. */
    public void initSized(String name, int type, int width, int height) {
        init(name, type);
    }

    public void recycle() {
        key = null;
        name = null;
        pool.release(this);
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
