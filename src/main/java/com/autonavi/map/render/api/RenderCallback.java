package com.autonavi.map.render.api;

/** Up-calls from the native engine about rendering and styles. */
public interface RenderCallback {
    void onRenderCommand(int id, int[] command);

    void onCustomStyleData(int id, byte[] data);

    void onStyleRequest(int id, String styleId, int style, int left, int top, String[] styles);
}
