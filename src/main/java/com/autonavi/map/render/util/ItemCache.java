package com.autonavi.map.render.util;

import com.autonavi.map.render.overlay.OverlayLayer;
import com.autonavi.map.render.overlay.OverlayManager;

/** One attached map view: its native state handle and its overlay manager. */
public class ItemCache {
    private final long handle;
    public OverlayManager<OverlayLayer<?, ?>> manager;

    public ItemCache(int id, long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }
}
