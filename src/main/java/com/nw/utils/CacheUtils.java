package com.nw.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small key-value store: each value is serialized to its own file in the app's cache directory
 * ("CacheUtils"), so it lasts until the cache is cleared.
 */
public class CacheUtils {

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static CacheUtils get(Context context) {
        File dir = new File(context.getCacheDir(), "CacheUtils");
        dir.mkdirs();
        return new CacheUtils(dir);
    }

    /** Stores value under key; a null value removes the key. */
    public void put(String key, Serializable value) {
        File file = new File(dir, key);
        if (value == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The value stored under key, or null when there is none or it cannot be read. */
    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value == null ? null : value.toString();
    }
}
