package com.autonavi.map.render.task;

import com.autonavi.map.render.resource.ResourceDownloader;
import com.autonavi.maprender.MapEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a batch of map items from the map server on the RenderThread and writes each answer
 * into the engine. Keys and names are copied in, because the engine recycles its items.
 */
public abstract class MapTask {
    protected final int id;
    protected final MapEngine engine;
    protected final int type;
    protected final List<String> keys = new ArrayList<String>();
    protected final List<String> names = new ArrayList<String>();
    protected boolean cacheable = true;

    public MapTask(int id, MapEngine engine, int type) {
        this.id = id;
        this.engine = engine;
        this.type = type;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void addItem(MapItem item) {
        keys.add(item.getKey());
        names.add(item.getName());
    }

    /** The server path serving one item: a tile of this task's type unless a task says otherwise. */
    protected String path(String key, String name) {
        return "/tile/" + key + "?type=" + type;
    }

    /** Writes one fetched item into the engine; false when the engine refuses it. */
    protected abstract boolean write(String key, String name, byte[] data);

    void run() {
        boolean written = false;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            try {
                byte[] data = ResourceDownloader.fetch(engine, path(key, names.get(i)), cacheable, "");
                written |= data != null && engine.isNativeReady() && write(key, names.get(i), data);
            } finally {
                if (engine.requestGate != null) {
                    engine.requestGate.remove(key);
                }
            }
        }
        if (written) {
            engine.notifyListener(id);
        }
    }
}
