/*
 * Resource cache that looks up each name in memory, then in a file under the source folder, then
 * in the app's assets, and keeps whatever it found in memory. save stores the data in memory and,
 * when a folder is set, also writes a file of that name, so later reads still find it after clear.
 * Reads and saves lock on the entry map.
 */
package com.autonavi.map.render.resource;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Resources read from files in the engine's resource folder, then from the app's assets. */
public class LocalResourceCache extends ResourceCache {
    private final Context context;

    public LocalResourceCache(Context context, String path) {
        this.context = context;
        setSource(path);
    }

    @Override
    public void load() {
        // Creates the folder if it is missing and drops the memory copies, so the next read goes
        // back to disk and assets.
        if (source != null) {
            new File(source).mkdirs();
        }
        clear();
    }

    @Override
    public byte[] read(String name) {
        synchronized (entries) {
            byte[] data = entries.get(name);
            if (data == null && source != null) {
                data = readFile(new File(source, name));
            }
            if (data == null) {
                try {
                    data = readStream(context.getAssets().open(name));
                } catch (IOException e) {
                    // A name missing from every place gives null and is not cached, so a later
                    // save or file can still fill it.
                    return null;
                }
            }
            // A hit from a file or the assets is remembered, so the next read needs no I/O.
            entries.put(name, data);
            return data;
        }
    }

    @Override
    public void save(String name, byte[] data) {
        synchronized (entries) {
            entries.put(name, data);
            if (source == null) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(new File(source, name))) {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null for a missing path, a folder or a read error.
     */
    static byte[] readFile(File file) {
        try {
            return file.isFile() ? readStream(new FileInputStream(file)) : null;
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
