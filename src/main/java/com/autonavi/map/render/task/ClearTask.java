package com.autonavi.map.render.task;

import com.autonavi.maprender.MapEngine;

/** Data of type 11, written into the engine as the view's data. */
public class ClearTask extends MapTask {
    public ClearTask(int id, MapEngine engine, int type) {
        super(id, engine, type);
    }

    @Override
    protected boolean write(String key, String name, byte[] data) {
        engine.setBytesData(id, data);
        return true;
    }
}
