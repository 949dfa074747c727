/*
 * Decides once per instance, by random draws against remotely configured percentages, whether
 * performance monitoring and its network, page-info and battery features are on. It also reads and
 * edits configuration entries. setConfig writes a key and value into the in-memory maps of
 * ConfigManager2 and ConfigMiniManager and forwards keys that start with "realtime" to
 * ConfigParser. It then rewrites each manager's JSON file through updateJsonFile, which writes a
 * temp file and renames it over the config file. Each method except the constructor first asks
 * SwordProxy and returns the proxy's result when it reports the call as supported.
 */
package com.zaltatro.common.app.monitor;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.CursorUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import config3.BaseConfigManager;
import config3.ConfigKeys;
import config3.ConfigValue;
import config3.ConfigManager2;
import config3.ConfigParser;

public class MonitorConfigManager implements IMonitorConfig {
    /**
     * Fixed at construction; the per-feature flags below are read from config only when this is
     * true.
     */
    private final boolean sampled;
    private boolean forceSample = false;
    private boolean networkEnabled = false;
    private boolean pageInfoEnabled = false;
    private boolean batteryEnabled = false;
    /**
     * Defaults stay in force when the instance is not sampled or the JSON lacks the key; 600000 ms
     * is ten minutes.
     */
    private int batteryThreshold = 3;
    private int batteryIntervalMs = 600000;
    private String configTag = null;
    private String configValue = null;

    public MonitorConfigManager() {
        // Sample rate is given in percent
        float sampleRate = ConfigMiniManager.getInstance().getFloat("listen.sampleparam.performance", 0);
        // The rate is a percentage, so 5 becomes 5 / 100 = 0.05 and a uniform draw in [0, 1)
        // passes about 5 times in 100; a missing or non-positive rate never samples.
        if (sampleRate > 0) {
            sampled = forceSample || new SecureRandom().nextFloat() < sampleRate / 100;
        } else {
            sampled = false;
        }

        if (sampled) {
            String json = ConfigMiniManager.getInstance().getString("listen.sampleparam.performance_special");
            try {
                JSONObject jsonObject = new JSONObject(json);
                // One draw serves all three features, so they are nested: with thresholds "60" for
                // network and "30" for page info, a draw of 42 enables network only, and any
                // instance with page info also has network. The cast truncates, so a draw of 0.537
                // gives 53 and the value is always a whole number from 0 to 99.
                float randomValue = (int) (new SecureRandom().nextFloat() * 100);
                // A missing key defaults to "0", and no draw is below 0, so that feature stays
                // off.
                networkEnabled = randomValue < Float.parseFloat(jsonObject.optString("MonitorNetwork", "0"));
                pageInfoEnabled = randomValue < Float.parseFloat(jsonObject.optString("PageInfo", "0"));
                batteryEnabled = randomValue < Float.parseFloat(jsonObject.optString("PageBattery", "0"));
                batteryThreshold = jsonObject.optInt("Battery", 3);
                batteryIntervalMs = jsonObject.optInt("BatteryInterval", 600000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Seeds a manager's missing config file with its current cursor-id and channel-id values.
     * setConfig calls it before updateJsonFile because updateJsonFile returns false instead of
     * creating a file when none exists.
     */
    private void writeDefaultsIfMissing(BaseConfigManager manager) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(manager, this, 161701224600592L).isSupported) {
            return;
        }
        File configFile = manager.getConfigFile();
        if (configFile != null && !configFile.exists()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ConfigKeys.cursorIdKey.name, manager.getValue(ConfigKeys.cursorIdKey));
                jsonObject.put(ConfigKeys.channelIdKey.name, manager.getValue(ConfigKeys.channelIdKey));
                manager.saveConfig(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a JSON array through Gson with one element per entry of ConfigManager2's map, each
     * pairing the key name with its values joined by "|".
     */
    public String dumpConfigs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 161688339698197L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        HashMap<ConfigKey, ConfigValue> configMap = ConfigManager2.getInstance().getConfigMap();
        Set<Map.Entry<ConfigKey, ConfigValue>> entrySet = configMap.entrySet();
        List<Pair<String, String>> pairs = new ArrayList<>(entrySet.size());
        for (Map.Entry<ConfigKey, ConfigValue> entry : entrySet) {
            ConfigKey key = entry.getKey();
            String[] stringArray = entry.getValue().getValues();
            String value;
            if (stringArray != null) {
                StringBuilder sb = new StringBuilder();
                for (String singleValue : stringArray) {
                    sb.append(singleValue).append("|");
                }
                // Drops the trailing separator, so values ["a", "b"] become "a|b"; an empty array
                // leaves the builder empty and yields "", the same as a null array.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                value = sb.toString();
            } else {
                value = "";
            }
            pairs.add(new Pair<>(key.name, value));
        }
        return new Gson().toJson(pairs);
    }

    /**
     * Returns true only when both file rewrites return true; an error (null) or a missing file
     * (false) in either gives false.
     */
    public boolean setConfig(String configKey, String configValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(configKey, configValue, this, 161696929632791L);
            if (proxy2Arg.isSupported) {
                return (boolean) proxy2Arg.result;
            }
        }
        HashMap<ConfigKey, ConfigValue> configMap = ConfigManager2.getInstance().getConfigMap();
        HashMap<ConfigKey, ConfigValue> miniConfigMap = ConfigMiniManager.getInstance().getConfigMap();
        // Both in-memory maps are changed before any file is touched, so those changes stand even
        // if the file writes later fail.
        putConfigEntry(configKey, configValue, configMap);
        putConfigEntry(configKey, configValue, miniConfigMap);
        notifyRealtime(configKey, configValue);

        File configFile = ConfigManager2.getInstance().getConfigFile();
        File tmpFile = ConfigManager2.getInstance().getTempFile();
        writeDefaultsIfMissing(ConfigManager2.getInstance());

        File miniConfigFile = ConfigMiniManager.getInstance().getConfigFile();
        File miniTmpFile = ConfigMiniManager.getInstance().getTempFile();
        writeDefaultsIfMissing(ConfigMiniManager.getInstance());

        // Both calls run before their results are combined, so the mini config file is rewritten
        // even when the first rewrite fails.
        Boolean updateResult = updateJsonFile(configFile, tmpFile, configKey, configValue);
        Boolean miniUpdateResult = updateJsonFile(miniConfigFile, miniTmpFile, configKey, configValue);
        // The null checks come first because unboxing a null Boolean would throw.
        return updateResult != null && miniUpdateResult != null && updateResult && miniUpdateResult;
    }

    // Returns false when there is no existing JSON to update, null on error
    public Boolean updateJsonFile(File configFile, File tmpFile, String configKey, String configValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy4Arg = SwordProxy.proxy4Arg(configFile, tmpFile, configKey, configValue, this, 161705519567889L);
            if (proxy4Arg.isSupported) {
                return (Boolean) proxy4Arg.result;
            }
        }
        JSONObject jsonObject = null;
        try {
            // Clears a leftover temp file so the write below starts empty; a null tmpFile throws
            // here, which the catch turns into a null result.
            if (tmpFile.exists()) {
                FileUtil.deleteFile(tmpFile);
            }

            String jsonString = null;
            if (configFile != null && configFile.exists()) {
                StringBuilder buffer = new StringBuilder();
                BufferedReader reader = null;
                String line;
                try {
                    reader = new BufferedReader(new FileReader(configFile));
                    // Lines are joined without separators, so the file is parsed as a single line
                    // of text.
                    do {
                        line = reader.readLine();
                        if (line != null) {
                            buffer.append(line);
                        }
                    } while (line != null);
                } finally {
                    CursorUtils.closeQuietly(reader);
                }
                jsonString = buffer.toString();
            }

            // An absent, null or empty config file leaves jsonObject null and makes the method
            // return false.
            if (!TextUtils.isEmpty(jsonString)) {
                jsonObject = new JSONObject(jsonString);
                // put replaces any existing value for the key, so the file keeps one entry per
                // key.
                jsonObject.put(configKey, configValue);
            }

            if (jsonObject == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Write to the temp file first, then replace the config file with it
        try {
            Writer writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(tmpFile));
                writer.write(jsonObject.toString());
            } finally {
                CursorUtils.closeQuietly(writer);
            }
            // Between this delete and the rename no config file exists; if renameTo returns false,
            // only the temp file holds the new content.
            if (configFile.exists()) {
                FileUtil.deleteFile(configFile);
            }
            return tmpFile.renameTo(configFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scans the keys by name instead of doing a map lookup, so an existing ConfigKey with that
     * name is reused and only its value replaced; a new ConfigKey is added only when no key
     * matches. The return right after the put ends the loop, so iteration never goes on after the
     * map is written.
     */
    public void putConfigEntry(String configKey, String configValue, HashMap<ConfigKey, ConfigValue> targetMap) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(configKey, configValue, targetMap, this, 161714109502483L).isSupported) {
            return;
        }
        for (ConfigKey key : targetMap.keySet()) {
            if (key.name.equals(configKey)) {
                targetMap.put(key, new ConfigValue(configValue));
                return;
            }
        }
        targetMap.put(new ConfigKey(configKey), new ConfigValue(configValue));
    }

    public void notifyRealtime(String configKey, String configValue) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(configKey, configValue, this, 161709814535186L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(configKey)) {
            return;
        }
        // Only keys with this prefix reach ConfigParser: "realtime.upload" is forwarded, while
        // "listen.sampleparam.performance" changes only the maps and files.
        if (configKey.startsWith("realtime")) {
            ConfigParser.getInstance().updateValue(configKey, configValue);
        }
    }
}
