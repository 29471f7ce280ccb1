package com.autonavi.map.render.gesture;

import com.autonavi.map.render.base.GridPoint;

/** The grid point a tap gesture landed on. */
public class GestureInfo extends GridPoint {
}
