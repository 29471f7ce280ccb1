/*
 * Fetches one engine resource from the map server on a daemon thread, saves it in the engine's
 * resource cache under its key and marks the engine's data changed. fetch is the shared GET used
 * here and by the map tasks; it turns any failure or non-200 answer into null.
 */
package com.autonavi.map.render.resource;

import com.autonavi.maprender.MapEngine;

import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one requested resource from the map server into the engine's resource cache. */
public class ResourceDownloader {
    private final int id;
    private final MapEngine engine;
    private final ResourceCache.Request request;

    public ResourceDownloader(int id, MapEngine engine, ResourceCache.Request request) {
        this.id = id;
        this.engine = engine;
        this.request = request;
    }

    /** Downloads in the background; the suffix is added to the user agent. */
    public void start(final String suffix) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The key forms the path, while version, count and type go as query parameters;
                // caches are allowed.
                byte[] data = fetch(engine, "/res/" + request.key + "?version=" + request.version + "&count="
                        + request.count + "&type=" + request.type, true, suffix);
                ResourceCache cache = engine.getDataHolder();
                // A failed download, or an engine with no cache, leaves nothing saved and no
                // change flagged.
                if (data != null && cache != null) {
                    cache.save(request.key, data);
                    engine.markDataChanged(id);
                }
            }
        }, "ResourceDownloader");
        // A daemon thread, so a pending download does not keep the VM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    /** GETs a path on the map server; null unless it answers 200. */
    public static byte[] fetch(MapEngine engine, String path, boolean useCaches, String agentSuffix) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(engine.getServerUrl() + path).openConnection();
            connection.setUseCaches(useCaches);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The engine's user agent plus the caller's suffix; map tasks pass an empty suffix.
            connection.setRequestProperty("User-Agent", engine.userAgent + agentSuffix);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return LocalResourceCache.readStream(connection.getInputStream());
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
