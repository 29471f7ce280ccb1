/*
 * Callback receiving a block of raw bytes for an id.
 */
package com.autonavi.map.render.listener;

public interface DataListener {
    void onData(int id, byte[] data);
}
