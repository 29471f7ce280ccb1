package com.autonavi.map.render.task;

import com.autonavi.maprender.MapEngine;

/** Marker data, written into the engine with its key. */
public class MarkerTask extends MapTask {
    public MarkerTask(int id, MapEngine engine, int type) {
        super(id, engine, type);
    }

    @Override
    protected boolean write(String key, String name, byte[] data) {
        engine.setBytesText(id, type, data, key, false);
        return true;
    }
}
