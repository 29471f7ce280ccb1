package com.autonavi.map.render.api;

/** The host side of the engine: runs its tasks and renders on request. */
public interface EngineListener {
    void queueTask(Runnable task);

    void queueNotifyTask(Runnable task);

    void notifyChanged(int id);

    /** Event 1002 means there is no network. */
    void onEngineEvent(int id, int event);

    void requestRender();

    void requestFullRender();

    void setContinuousRender(boolean continuous);
}
