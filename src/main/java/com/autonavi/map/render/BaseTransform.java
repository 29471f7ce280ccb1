package com.autonavi.map.render;

/**
 * Base of the camera transforms; getType() gives 0 translate, 1 pivot skew, 2 pivot scale, 3 rotate.
 */
public abstract class BaseTransform {

    public abstract int getType();
}
