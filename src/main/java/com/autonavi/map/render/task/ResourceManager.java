package com.autonavi.map.render.task;

import com.autonavi.map.render.resource.ResourceCache;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Knows every resource cache, so the engine can drop them all at once. */
public class ResourceManager {
    private static final ResourceManager instance = new ResourceManager();
    private final Set<ResourceCache> caches = Collections.newSetFromMap(new WeakHashMap<ResourceCache, Boolean>());

    public static ResourceManager getInstance() {
        return instance;
    }

    public synchronized void register(ResourceCache cache) {
        caches.add(cache);
    }

    /** Empties what the caches hold in memory, so the next reads go to their files again. */
    public synchronized void reset() {
        for (ResourceCache cache : caches) {
            cache.clear();
        }
    }
}
