package com.autonavi.a.b.animation.engine;

/**
 * Base of the map animators: update() is called once per frame with the map state until isDone().
 */
public abstract class BaseAnimator {
    protected int duration;
    protected boolean done;
    protected long startTime;
    protected long elapsedTime;

    public boolean isDone() {
        return done;
    }

    public boolean isActive() {
        return !done;
    }

    public abstract void update(Object state);
}
