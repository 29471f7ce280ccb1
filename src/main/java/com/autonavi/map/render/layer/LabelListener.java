/*
 * Callback receiving a label result for an id from the engine.
 */
package com.autonavi.map.render.layer;

import com.autonavi.base.maprender.listener.LabelResult;

public interface LabelListener {
    void onLabelResult(int id, LabelResult result);
}
