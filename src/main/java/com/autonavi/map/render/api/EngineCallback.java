package com.autonavi.map.render.api;

/** Up-calls from the native engine about map events, layers, icons and messages. */
public interface EngineCallback {
    void onMapEvent(int id, int event);

    void onStatusChanged(int id, int status, int value);

    void onRenderDone(int id);

    void dispatchMessage(int id, String text, int type);

    void dispatchValue(int id, int value);

    void onLayerStatus(int type, byte[] data);

    void onIconEvent(int id, boolean flag);

    void onStringCall(int id, String text, int type);
}
