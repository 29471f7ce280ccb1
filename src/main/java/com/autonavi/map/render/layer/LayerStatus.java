/*
 * Label result describing a layer: its name, six boolean state flags and an integer level,
 * defaulting to false and zero.
 */
package com.autonavi.map.render.layer;

import com.autonavi.base.maprender.listener.LabelResult;

public class LayerStatus extends LabelResult {
    public String name;
    public boolean visible;
    public boolean enabled;
    public boolean selected;
    public boolean clickable;
    public boolean highlighted;
    public boolean expanded;
    public int level;
}
