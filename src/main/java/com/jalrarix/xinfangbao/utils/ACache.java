/*
 * ACache.get returns one instance per cache folder, kept in a static map. Each read, write and
 * delete on that instance locks it, so threads in one process do not interleave on a file. A key
 * maps to a file named by its hashCode. Both put methods go through write, which deletes the entry
 * for null, and the getters read the whole file back.
 */
package com.jalrarix.xinfangbao.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key-value cache on disk: one file per key in the app's cache folder "ACache". Strings are
 * kept as UTF-8 text, other values as Java-serialized objects.
 */
public class ACache {
    /**
     * Keyed by the folder's absolute path and guarded by synchronizing on the map itself.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal; for example, the key "a" becomes the
        // file "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        write(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        // A null value deletes the entry, as write does for a null String.
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            // If serialization fails, for example because a field is not serializable, nothing is
            // written and the old entry stays.
            return;
        }
        write(key, bytes.toByteArray());
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Returns null both for a missing key and for bytes that no longer deserialize, such as a
     * stored class that is gone or changed.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        synchronized (this) {
            // Returns false when there was no file to delete.
            return file(key).delete();
        }
    }

    private void write(String key, byte[] data) {
        if (data == null) {
            remove(key);
            return;
        }
        synchronized (this) {
            // The folder is made again in case it was removed after construction, for example when
            // the cache is cleared.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file(key))) {
                out.write(data);
            } catch (IOException e) {
                // A failed write deletes the partial file, so a later read finds nothing rather
                // than cut data.
                file(key).delete();
            }
        }
    }

    private byte[] read(String key) {
        synchronized (this) {
            File f = file(key);
            if (!f.exists()) return null;
            try (FileInputStream in = new FileInputStream(f)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return out.toByteArray();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
