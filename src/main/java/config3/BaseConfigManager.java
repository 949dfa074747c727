/*
 * Keeps config values in two maps filled by loadConfig(): configMap by ConfigKey for lookups and
 * stringValues by plain name, both written together by putValue(). Every getter goes through
 * findValue(), which for a shared config first reloads when the file's modification time differs
 * from the one seen at load. saveConfig() merges into the file but leaves the maps alone, so new
 * values show only after reloadCache(), refresh() or reset(). The constructor loads at once, so
 * getContext(), getConfigName() and getRawResId() must work before the subclass's own fields are
 * set.
 */
package config3;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the config managers. Values come from the bundled raw resource (JSON, gzip allowed),
 * then from the stored config file in getDirPath(), which server updates are merged into. The
 * flags decide the layering: isLocalOnly() keeps to the raw resource and refuses updates,
 * shouldSkipLoad() ignores the stored file, isCoverEnabled() lays the raw values over the stored
 * ones, isPersistent() writes updates to the file (else they stay in memory),
 * isAutoUpdateEnabled() lets refresh() reload, and isSharedAcrossProcesses() reloads when another
 * process has rewritten the file.
 */
public abstract class BaseConfigManager {
    private final HashMap<ConfigKey, ConfigValue> configMap = new HashMap<>();
    /** Raw string value by key name. */
    protected final HashMap<String, String> stringValues = new HashMap<>();
    protected File configFile;
    protected File tmpConfigFile;
    /**
     * Modification time of the config file at the last load, which is 0 when the file did not
     * exist.
     */
    private long loadedFileTime;

    protected BaseConfigManager() {
        // Loading runs under the instance lock, as reloadCache() does.
        synchronized (this) {
            initFiles();
        }
    }

    protected String getDirPath() {
        return getContext().getFilesDir().getAbsolutePath();
    }

    protected abstract String getConfigName();

    protected String getTmpConfigName() {
        return getConfigName() + ".tmp";
    }

    protected abstract Context getContext();

    protected abstract int getRawResId();

    public boolean isLocalOnly() {
        return false;
    }

    public boolean isPersistent() {
        return true;
    }

    protected boolean shouldSkipLoad() {
        return false;
    }

    public boolean isAutoUpdateEnabled() {
        return true;
    }

    public boolean isSharedAcrossProcesses() {
        return false;
    }

    protected boolean isCoverEnabled() {
        return false;
    }

    /**
     * Called again by every reload, so the File fields are rebuilt each time before the values are
     * loaded.
     */
    protected void initFiles() {
        File dir = new File(getDirPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        configFile = new File(dir, getConfigName());
        tmpConfigFile = new File(dir, getTmpConfigName());
        loadConfig();
    }

    /**
     * Example with cover off: raw a=1 and file a=2 give 2. With cover on the raw values are laid
     * again and give 1, while keys found only in the file survive.
     */
    protected void loadConfig() {
        JSONObject raw = readRaw();
        putAll(raw);
        if (!isLocalOnly() && !shouldSkipLoad()) {
            putAll(readFile(configFile));
        }
        if (isCoverEnabled()) {
            putAll(raw);
        }
        // Taken after loading, for findValue() to compare against.
        loadedFileTime = configFile.lastModified();
    }

    protected void addScheme(String key, String value) {
        putValue(key, new ConfigValue(value));
    }

    private void putAll(JSONObject json) {
        if (json == null) {
            return;
        }
        // Empty names are skipped; numbers, booleans and nested objects become their toString()
        // text.
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String name = it.next();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            Object v = json.opt(name);
            if (v instanceof JSONArray) {
                JSONArray array = (JSONArray) v;
                // Each array item is stored as its string.
                String[] values = new String[array.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = array.optString(i);
                }
                putValue(name, new ConfigValue(values));
            } else {
                // A JSON null or a missing value is stored as the empty string.
                putValue(name, new ConfigValue(v == null || v == JSONObject.NULL ? "" : v.toString()));
            }
        }
    }

    private void putValue(String name, ConfigValue value) {
        configMap.put(new ConfigKey(name), value);
        // stringValues always holds the latest value put under a name.
        stringValues.put(name, value.getValue());
    }

    private JSONObject readRaw() {
        try (InputStream in = new BufferedInputStream(getContext().getResources().openRawResource(getRawResId()))) {
            // Marks before peeking at two bytes and resets, so the JSON reader gets the stream
            // from its start.
            in.mark(2);
            int b0 = in.read(), b1 = in.read();
            in.reset();
            // gzip data starts with 0x1f 0x8b
            return new JSONObject(readText(b0 == 0x1f && b1 == 0x8b ? new GZIPInputStream(in) : in));
        } catch (Exception e) {
            // Any failure, such as a missing resource or bad JSON, gives null, which putAll()
            // ignores.
            e.printStackTrace();
            return null;
        }
    }

    private static JSONObject readFile(File file) {
        // A missing file gives null; an unreadable file or malformed JSON also gives null after
        // printing the trace.
        if (file == null || !file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new JSONObject(readText(in));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read() returns 0 or less, then decodes the bytes as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Takes a server update; the caller reloads the cache once it is saved. */
    public boolean applyConfig(JSONObject object) throws Exception {
        return saveConfig(object);
    }

    /**
     * Merges the given keys into the stored file through the tmp file. A local-only manager
     * refuses; one that is not persistent keeps the values in memory only.
     */
    public synchronized boolean saveConfig(JSONObject object) throws Exception {
        // A null update also returns false, with nothing written.
        if (object == null || isLocalOnly()) {
            return false;
        }
        if (!isPersistent()) {
            // In-memory updates go straight into the maps and are lost at the next reload from the
            // files.
            putAll(object);
            return true;
        }
        JSONObject stored = readFile(configFile);
        if (stored == null) {
            stored = new JSONObject();
        }
        // Keys in the update replace stored ones, and stored keys absent from the update stay.
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String name = it.next();
            stored.put(name, object.opt(name));
        }
        // Written and synced to the tmp file first, then renamed over the config file; the
        // rename's result is returned.
        try (FileOutputStream out = new FileOutputStream(tmpConfigFile)) {
            out.write(stored.toString().getBytes(StandardCharsets.UTF_8));
            out.getFD().sync();
        }
        return tmpConfigFile.renameTo(configFile);
    }

    public synchronized void reloadCache() {
        // Both maps are cleared first, so keys gone from every layer disappear before initFiles()
        // loads again.
        configMap.clear();
        stringValues.clear();
        initFiles();
    }

    /** Called when another process has updated the config. */
    public void refresh() {
        // Managers with auto update off keep their loaded values until reloadCache() or reset().
        if (isAutoUpdateEnabled()) {
            reloadCache();
        }
    }

    /** Drops the stored config, back to the bundled values. */
    public synchronized void reset() {
        // With both files deleted, only the bundled raw values remain after the reload.
        configFile.delete();
        tmpConfigFile.delete();
        reloadCache();
    }

    protected synchronized ConfigValue findValue(ConfigKey key) {
        // Example: another process saves at time T2 while loadedFileTime is T1, so the next lookup
        // reloads before reading.
        if (isSharedAcrossProcesses() && configFile.lastModified() != loadedFileTime) {
            reloadCache();
        }
        return configMap.get(key);
    }

    public HashMap<ConfigKey, ConfigValue> getConfigMap() {
        return configMap;
    }

    public File getConfigFile() {
        return configFile;
    }

    public File getCacheFile() {
        return configFile;
    }

    public File getTempFile() {
        return tmpConfigFile;
    }

    public File getCacheDir() {
        return configFile.getParentFile();
    }

    /** The value's string, or "" when the key has none. */
    public String getConfigString(ConfigKey key) {
        if (key == null) {
            // A null key gives null, unlike a key without a value.
            return null;
        }
        ConfigValue v = findValue(key);
        // A key with no value reads as empty: callers test the result with isEmpty() or split it.
        return v == null ? "" : v.getValue();
    }

    public String getString(ConfigKey key) {
        return getConfigString(key);
    }

    public String getConfig(ConfigKey key) {
        return getConfigString(key);
    }

    public String getValue(ConfigKey key) {
        return getConfigString(key);
    }

    public String getConfigValue(ConfigKey key) {
        return getConfigString(key);
    }

    public String getStringValue(ConfigKey key) {
        return getConfigString(key);
    }

    public String get(ConfigKey key) {
        return getConfigString(key);
    }

    public String getStringByKey(String key) {
        return getConfigString(new ConfigKey(key));
    }

    public String[] getStringArray(ConfigKey key) {
        ConfigValue v = key == null ? null : findValue(key);
        // Null when the key is null or has no value.
        return v == null ? null : v.getValues();
    }

    public String[] getUrls(ConfigKey key) {
        return getStringArray(key);
    }

    /** Empty or unparsable values give the default; "12.0" reads as 12. */
    public int getInt(ConfigKey key, int defaultValue) {
        String value = getConfigString(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Trimmed before parsing. The double fallback truncates toward zero, so "-3.9" gives
            // -3, and values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public int getInt(ConfigKey key) {
        return getInt(key, 0);
    }

    public int getIntOrDefault(ConfigKey key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public int getIntWithDefault(ConfigKey key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public int getConfigInt(ConfigKey key) {
        return getInt(key, 0);
    }

    public int getIntValue(String key) {
        return getInt(new ConfigKey(key), 0);
    }

    public long getLong(ConfigKey key, long defaultValue) {
        String value = getConfigString(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Same fallback as getInt(), so "1.5" gives 1.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public long getLong(ConfigKey key) {
        return getLong(key, 0L);
    }

    public float getFloat(ConfigKey key, float defaultValue) {
        String value = getConfigString(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Integers need no fallback: "12" parses as 12.0f.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(ConfigKey key) {
        return getFloat(key, 0f);
    }

    public float getConfigAsFloat(ConfigKey key, float defaultValue) {
        return getFloat(key, defaultValue);
    }

    /** "true" in any case or "1" is true, another value false, an empty one the default. */
    public boolean getBoolean(ConfigKey key, boolean defaultValue) {
        String value = getConfigString(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // The value is not trimmed, so " true" reads as false.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public boolean getBoolean(ConfigKey key) {
        return getBoolean(key, false);
    }

    public boolean getBool(ConfigKey key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getBool(ConfigKey key) {
        return getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(ConfigKey key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getConfigBoolean(ConfigKey key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean isEnabled(ConfigKey key) {
        return getBoolean(key, false);
    }
}
