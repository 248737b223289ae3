/*
 * Stand-in for Tencent's MMKV key/value store (com.tencent.mmkv.MMKV). The real library is served,
 * but its native part is built for Android devices and can't load on the JVM under Robolectric.
 * This keeps the calls the app makes (initialize, defaultMMKV, mmkvWithID, put/get of boolean, int,
 * long and String) and stores each id as a properties file under <files dir>/mmkv, written on every
 * put, so values outlive the instance that wrote them like MMKV's mapped files do.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    private static String rootDir;

    private final String mmapID;
    private File file;
    private Properties values;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** Sets the directory the stores live in, as the real MMKV does; returns that directory. */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID);
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = get(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public MMKV putInt(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public int getInt(String key, int defValue) {
        String value = get(key);
        return value == null ? defValue : Integer.parseInt(value);
    }

    public MMKV putLong(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public long getLong(String key, long defValue) {
        String value = get(key);
        return value == null ? defValue : Long.parseLong(value);
    }

    /** A null value removes the key, as in MMKV. */
    public MMKV putString(String key, String value) {
        return put(key, value);
    }

    public String getString(String key, String defValue) {
        String value = get(key);
        return value == null ? defValue : value;
    }

    private synchronized String get(String key) {
        return data().getProperty(key);
    }

    private synchronized MMKV put(String key, String value) {
        Properties data = data();
        if (value == null) {
            data.remove(key);
        } else {
            data.setProperty(key, value);
        }
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            data.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("MMKV write failed: " + file, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("MMKV write failed: " + file);
        }
        return this;
    }

    /** Loads the file on first use, and again when initialize has moved the root directory. */
    private Properties data() {
        File current = new File(rootDir, mmapID);
        if (!current.equals(file)) {
            file = current;
            values = new Properties();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException("MMKV read failed: " + file, e);
                }
            }
        }
        return values;
    }
}
