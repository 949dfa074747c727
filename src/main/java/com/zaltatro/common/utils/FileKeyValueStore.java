package com.zaltatro.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * String values under keys, kept in one properties file; each change is written through at once.
 * Reads and writes of the same file are serialised on the class.
 */
public class FileKeyValueStore {
    private final File file;

    private FileKeyValueStore(File file) {
        this.file = file;
    }

    public static FileKeyValueStore open(File file) {
        return new FileKeyValueStore(file);
    }

    /** null when the key is absent or the file can't be read. */
    public String getString(String key) {
        // The lock is the class, not the instance, so two stores on the same file never
        // interleave. Stores on different files also wait for each other.
        synchronized (FileKeyValueStore.class) {
            return load().getProperty(key);
        }
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        synchronized (FileKeyValueStore.class) {
            // Each put reads the whole file and rewrites it.
            Properties properties = load();
            properties.setProperty(key, value);
            save(properties);
        }
    }

    public void remove(String key) {
        synchronized (FileKeyValueStore.class) {
            Properties properties = load();
            // The file is saved only when the key was present, so removing an absent key never
            // creates the file.
            if (properties.remove(key) != null) {
                save(properties);
            }
        }
    }

    private Properties load() {
        Properties properties = new Properties();
        // A missing file reads as an empty store. After a read error, whatever was loaded up to
        // that point is returned, and the next put writes back only that.
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                DebugLog.logException(e);
            }
        }
        return properties;
    }

    private void save(Properties properties) {
        // Opening the file truncates it, so a failed store can leave it empty or partly written.
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            DebugLog.logException(e);
        }
    }
}
