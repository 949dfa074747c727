/*
 * Fetches the server's config for the locally held cursor and saves the JSON answer to a cache
 * file. Only after the save succeeds does the answer become the current config and the subclass
 * hooks run. Control runs executeUpdate, requestUpdate, onResponseData, handleUpdate,
 * onUpdateSavedCheck and saveDataToCache, then onConfigUpdated. Each request takes its cursor from
 * currentConfig, so a failed save leaves the old cursor and the next request asks from there
 * again. Any exception on that path reaches onUpdateException, which logs it through onError.
 */
package config3;

import android.os.Process;

import com.zaltatro.common.utils.KGLog;

import app.AppState;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * The config update engine: executeUpdate requests the server's config, hands the answer to
 * handleUpdate (which saves it), and when it is saved records it as the current config and calls
 * the hooks (onCursorChanged, onUpdateSaved). A failure goes to onUpdateException.
 */
public abstract class BaseConfigUpdater {
    /**
     * Volatile so that a config set on the updating thread is seen by getCurrentConfig and
     * getLocalCursor on other threads. It stays null until the first saved update.
     */
    private volatile ConfigData currentConfig;

    public void executeUpdate() {
        try {
            ConfigData result = requestUpdate();
            // A null result, or one without data, ends the update quietly: nothing is saved and no
            // hook runs.
            if (result != null && result.data != null) {
                onResponseData(result.cursorId, result.data);
            }
        } catch (Exception e) {
            onUpdateException(e);
        }
    }

    public ConfigData requestUpdate() {
        return new update.UpdateRequester().request(getLocalCursor(), true);
    }

    protected void onResponseData(int cursorId, JSONObject data) {
        if (handleUpdate(cursorId, data)) {
            onConfigUpdated(cursorId, data);
        }
    }

    public boolean handleUpdate(int cursorId, JSONObject data) {
        return onUpdateSavedCheck(cursorId, data);
    }

    public boolean onUpdateSavedCheck(int cursorId, JSONObject data) {
        return data != null && saveDataToCache(cursorId, data);
    }

    /**
     * Writes the config to getCacheFile(); false when it can't be written.
     */
    public boolean saveDataToCache(int cursorId, JSONObject data) {
        File file = getCacheFile();
        // try-with-resources closes the stream on both the success and the failure path. Each
        // write replaces the whole file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.toString().getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            KGLog.reportError(e);
            return false;
        }
    }

    protected void onConfigUpdated(int cursorId, JSONObject data) {
        ConfigData config = new ConfigData(cursorId, data);
        ConfigData previous = currentConfig;
        currentConfig = config;
        // onCursorChanged runs for the first config and whenever the cursor moves, e.g. 5 then 7,
        // but not when the server answers 7 again. onUpdateSaved runs every time.
        if (previous == null || previous.cursorId != cursorId) {
            onCursorChanged(config);
        }
        onUpdateSaved(config);
    }

    protected void onCursorChanged(ConfigData newConfig) {
    }

    protected void onUpdateSaved(ConfigData updateResult) {
    }

    public void onUpdateException(Exception e) {
        onError(e);
    }

    public void onError(Exception e) {
        KGLog.reportError(e);
    }

    public ConfigData getCurrentConfig() {
        return currentConfig;
    }

    public int getLocalCursor() {
        ConfigData config = getCurrentConfig();
        // 0 stands for no config yet, so the first request asks from cursor 0.
        return config == null ? 0 : config.cursorId;
    }

    public String getAppId() {
        return AppState.getContext().getPackageName();
    }

    public String getDeviceId() {
        return null;
    }

    public int getProcessId() {
        return Process.myPid();
    }

    protected File getCacheDir() {
        return AppState.getContext().getCacheDir();
    }

    protected File getCacheFile() {
        return new File(getCacheDir(), "config_cache.json");
    }
}
