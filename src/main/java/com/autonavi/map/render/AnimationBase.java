package com.autonavi.map.render;

/**
 * Base of the basic animations; getType() gives 0 translate, 1 alpha, 2 scale, 3 rotate.
 */
public abstract class AnimationBase {

    public abstract int getType();
}
