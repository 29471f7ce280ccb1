/*
 * Single worker thread that drains a queue of map tasks in arrival order; shutdown stops it and
 * drops whatever is still queued.
 */
package com.autonavi.map.render.task;

import com.autonavi.maprender.MapEngine;

import java.util.concurrent.LinkedBlockingQueue;

/** Runs the engine's fetch tasks one after another, off the render and UI threads. */
public class RenderThread extends Thread {
    public volatile boolean running = true;
    private final LinkedBlockingQueue<MapTask> tasks = new LinkedBlockingQueue<MapTask>();

    public RenderThread(MapEngine engine) {
        super("MapTaskThread");
        setDaemon(true);
    }

    public void addTask(MapTask task) {
        // Tasks added after shutdown are dropped.
        if (task != null && running) {
            tasks.offer(task);
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                tasks.take().run();
            } catch (InterruptedException e) {
                return;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void shutdown() {
        running = false;
        tasks.clear();
        // Interrupting wakes take(), so the loop exits even when the queue is empty.
        interrupt();
    }
}
