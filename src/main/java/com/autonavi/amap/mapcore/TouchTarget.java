package com.autonavi.amap.mapcore;

/** A region of the map view that takes touches, handed to the host as a whole array. */
public class TouchTarget {
}
