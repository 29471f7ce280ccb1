package com.autonavi.map.render.resource;

import com.autonavi.map.render.task.ResourceManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Named engine resources (icons, background tiles, styles), kept in memory once read. */
public abstract class ResourceCache {
    protected final Map<String, byte[]> entries = new HashMap<String, byte[]>();
    protected String source;

    protected ResourceCache() {
        ResourceManager.getInstance().register(this);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public abstract void load();

    public abstract byte[] read(String name);

    public abstract void save(String name, byte[] data);

    /** Custom icons come from the file the name points at, or else from this cache. */
    public byte[] readIcons(String name) {
        if (name == null) {
            return null;
        }
        File file = new File(name);
        return file.isAbsolute() && file.isFile() ? LocalResourceCache.readFile(file) : read(name);
    }

    public void clear() {
        synchronized (entries) {
            entries.clear();
        }
    }

    /**
     * A resource the engine asks to download: name is key_version_count, where version and count
     * are 1 when absent or not digits.
     */
    public static class Request {
        public String name;
        public String key;
        public int version;
        public int count;
        public int type;
    }
}
