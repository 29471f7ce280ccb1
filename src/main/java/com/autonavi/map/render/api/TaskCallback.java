package com.autonavi.map.render.api;

/** Up-calls from the native engine about resources. */
public interface TaskCallback {
    void resetResources(int id);

    void onResourceEvent(int id, String name, int type);

    byte[] loadResource(int id, String name);

    void onResourceRequest(int id, String text, int type);
}
