package com.autonavi.map.render.task;

import com.autonavi.maprender.MapEngine;

/**
 * Watches the network every interval milliseconds while the engine lives: losing it sends event
 * 1002, getting it back asks for a full render so the missing data is requested again.
 */
public class MonitorThread extends Thread {
    private final int id;
    private final MapEngine engine;
    private final int interval;

    public MonitorThread(int id, MapEngine engine, int first, int second, int interval, int mode) {
        super("MapMonitorThread");
        this.id = id;
        this.engine = engine;
        this.interval = Math.max(interval, 100);
        setDaemon(true);
    }

    @Override
    public void run() {
        boolean connected = true;
        while (engine.isNativeReady()) {
            boolean now = NetworkMonitor.getInstance().isConnected(engine.getAppContext());
            if (now != connected) {
                if (now) {
                    engine.markDataChanged(id);
                } else {
                    engine.dispatchEvent(id, 1002);
                }
                connected = now;
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
