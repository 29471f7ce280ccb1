package com.autonavi.map.render.api;

/** Up-calls from the native engine asking for map data and key blocks. */
public interface DataCallback {
    void onItemsLoaded(int id, int type, String[] items);

    void onSizedItemsLoaded(int id, int type, String[] names, int[] widths, int[] heights);

    void onDataReceived(int id, byte[] data);

    byte[] requestKeyData(int id, int index);

    byte[] requestKeyBlocks(int id, int[] indexes, int offset, int count);
}
