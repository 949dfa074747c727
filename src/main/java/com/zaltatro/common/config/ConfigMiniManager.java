/*
 * Singleton configuration manager that keeps only a whitelisted subset of config keys. applyConfig
 * filters incoming JSON down to the String constants declared on CommonConfigKeys.Mini plus
 * cursorId and channelId, then hands the result to BaseConfigManager. The String-keyed getters
 * wrap each key in a ConfigKey and delegate to the base getters. The overrides supply the raw
 * resource, the file names and the directory, turn automatic updates off, and mark the data as
 * shared across processes.
 */
package com.zaltatro.common.config;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.setting.operator.AppVersionPrefs;

import app.AppState;
import appinfo.AppInfo2;
import config3.BaseConfigManager;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigMiniManager extends BaseConfigManager implements IKGConfigManager {
    private static volatile ConfigMiniManager instance = null;
    private static final int rawResId = R.raw.configmini_compress;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create only one
     * instance.
     */
    public static ConfigMiniManager getInstance() {
        if (instance == null) {
            synchronized (ConfigMiniManager.class) {
                if (instance == null) {
                    instance = new ConfigMiniManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isAutoUpdateEnabled() {
        // Updates are never started automatically by the base class for this manager.
        return false;
    }

    private String[] getMiniKeys() {
        // getFields returns public fields, including inherited ones, and get(null) reads them
        // statically. A non-String field throws when logging is active; otherwise its slot stays
        // null. An access failure is rethrown unchecked.
        Field[] fields = CommonConfigKeys.Mini.class.getFields();
        String[] keys = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            try {
                Object v = fields[i].get(null);
                if (v instanceof String) {
                    keys[i] = (String) v;
                } else if (KGLog.loggingActive) {
                    throw new RuntimeException("CommonConfigKeys.Mini只接受String成员");
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return keys;
    }

    private JSONObject filterMiniJson(JSONObject jsonObject) throws JSONException {
        JSONObject miniJson = new JSONObject();
        String[] miniKeys = getMiniKeys();
        for (String k : miniKeys) {
            if (jsonObject.has(k)) {
                miniJson.put(k, jsonObject.opt(k));
            }
        }

        // cursorId必须要传
        miniJson.put(CommonConfigKeys.cursorId.name, jsonObject.opt(CommonConfigKeys.cursorId.name));

        // channelId必须要传
        miniJson.put(CommonConfigKeys.channelId.name, jsonObject.opt(CommonConfigKeys.channelId.name));

        return miniJson;
    }

    @Override
    public boolean applyConfig(JSONObject object) throws Exception {
        // The base class only ever sees the filtered object, so keys that are not whitelisted are
        // dropped before they are stored.
        return super.applyConfig(filterMiniJson(object));
    }

    public String[] getStringArray(String key) {
        return getStringArray(new ConfigKey(key));
    }

    public String getString(String key) {
        return getString(new ConfigKey(key));
    }

    public boolean getBool(String key) {
        return getBool(new ConfigKey(key));
    }

    public boolean getBool(String key, boolean def) {
        return getBool(new ConfigKey(key), def);
    }


    /**
     * Parses the stored string: "true" in any case or "1" gives true, and any other non-empty text
     * gives false. For example, "TRUE" gives true, while "0" and "yes" give false. An empty value,
     * a null value or an exception returns defaultBool.
     */
    public boolean getBoolean(ConfigKey key, boolean defaultBool) {
        try {
            String val = getString(key);
            if (TextUtils.isEmpty(val)) {
                return defaultBool;
            }
            return "true".equalsIgnoreCase(val) || "1".equals(val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultBool;
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return getBoolean(new ConfigKey(key), defaultVal);
    }

    public float getFloat(String key) {
        return getFloat(new ConfigKey(key));
    }

    public float getFloat(String key, float def) {
        return getFloat(new ConfigKey(key), def);
    }

    public int getInt(String key) {
        return getInt(new ConfigKey(key));
    }

    public int getInt(String key, int def) {
        return getInt(new ConfigKey(key), def);
    }


    public long getLong(String key, long defaultVal) {
        return getLong(new ConfigKey(key), defaultVal);
    }

    @Override
    protected int getRawResId() {
        return rawResId;
    }

    @Override
    protected String getConfigName() {
        return "configmini";
    }

    @Override
    protected String getTmpConfigName() {
        return "configmini.tmp";
    }

    @Override
    protected Context getContext() {
        return AppState.getContext();
    }

    @Override
    protected String getDirPath() {
        return AppInfo2.getConfigFilePath(getContext());
    }


    @Override
    public boolean isSharedAcrossProcesses() {
        return true;
    }

    @Override
    protected boolean isCoverEnabled() {
        // Cover mode is on when SystemUtils detects a cover install or when the "is_cover"
        // preference is true.
        return SystemUtils.isCoverInstall(AppState.getContext()) || AppVersionPrefs.getInstance().getBoolean("is_cover", false);
    }
}
