package com.autonavi.map.render.task;

import com.autonavi.maprender.MapEngine;

/** The named styles of one style sheet, written into the engine as data of the style's type. */
public class StyleTask extends MapTask {
    private final String styleId;
    private final int left;
    private final int top;

    public StyleTask(int id, MapEngine engine, String styleId, int style, int left, int top) {
        super(id, engine, style);
        this.styleId = styleId;
        this.left = left;
        this.top = top;
    }

    /** False when there is no style to fetch. */
    public boolean setStyles(String[] styles) {
        if (styles == null) {
            return false;
        }
        for (String style : styles) {
            keys.add(style);
            names.add(style);
        }
        return !keys.isEmpty();
    }

    @Override
    protected String path(String key, String name) {
        return "/style/" + key + "?id=" + styleId + "&x=" + left + "&y=" + top;
    }

    @Override
    protected boolean write(String key, String name, byte[] data) {
        return engine.writeBytes(id, data, 0, data.length, type, 0);
    }
}
