package com.autonavi.map.render.task;

import com.autonavi.maprender.MapEngine;

/** Icons of one icon set, written into the engine under the set's name. */
public class IconTask extends MapTask {
    private String name;

    public IconTask(int id, MapEngine engine, int type) {
        super(id, engine, type);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected String path(String key, String itemName) {
        return "/icon/" + key;
    }

    @Override
    protected boolean write(String key, String itemName, byte[] data) {
        return engine.writeText(id, data, 0, data.length, 0, name);
    }
}
