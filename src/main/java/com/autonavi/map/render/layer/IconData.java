package com.autonavi.map.render.layer;

/** Icon settings of one type; each entry goes to the engine as three ints. */
public class IconData {
    public int type;
    public Entry[] entries = new Entry[0];

    public static class Entry {
        public int first;
        public int second;
        public int third;
    }
}
