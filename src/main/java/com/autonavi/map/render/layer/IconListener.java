/*
 * Callback receiving an icon change with its id and a boolean flag.
 */
package com.autonavi.map.render.layer;

public interface IconListener {
    void onIconChanged(int id, boolean flag);
}
