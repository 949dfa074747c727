/*
 * Fills in the BaseConfigUpdater hooks for fetching and persisting server config. requestUpdate
 * fetches a payload starting from the locally stored cursor. saveDataToCache strips keys marked
 * for deletion and writes the rest into both ConfigManager2 and ConfigMiniManager. onUpdateSaved
 * reloads both caches, reports the check flag and announces the change through EventManager2 and a
 * sticky ConfigUpdatedEvent. onResponseData also hands each payload to ConfigParser so its
 * realtime and updatable keys are refreshed, and onUpdateException repeats the request path when
 * the standard proxy is on.
 */
package config3;

import android.util.Log;

import androidx.annotation.IntRange;

import com.google.gson.Gson;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.crash.prot.DeleteConfig;
import com.zaltatro.crash.prot.ProtConfigStore;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventManager2;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;

import app.AppState;
import app.network.TrafficMonthlyUtil;
import app.report3.StatsReporter;
import statistics.EasyTraceReporter;
import update.UpdateRequest;
import update.UpdateRequester;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashSet;

import org.json.JSONObject;

/*
    请求并保存服务端配置，保存成功后刷新缓存并通知配置已更新。
 */
public class ConfigProvider extends BaseConfigUpdater {
    /**
     * 读取deletefile时，保存deletedKeys到内存
     */
    static HashSet<String> deletedKeys = new HashSet<>();

    private static volatile ConfigProvider instance = null;

    private ConfigProvider() {
    }

    /**
     * Same double-checked locking over a volatile field as ConfigParser.getInstance.
     */
    public static ConfigProvider getInstance() {
        if (instance == null) {
            synchronized (ConfigProvider.class) {
                if (instance == null) {
                    instance = new ConfigProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Sampled report: the rate comes from config with a default of 0.0, and when
     * SystemUtils.isPickUp rejects it the method logs and returns without reporting.
     */
    private void reportCursorId(int cursorId) {
        float percent = ConfigManager2.getInstance().getFloat(new ConfigKey("listen.config_key_list_report_flag"), 0.0F);
        if (!SystemUtils.isPickUp(percent)){
            KGLog.logErrorWithTag("cfg_report","KGConfigUpdater reportConfigKeyList isPickUp false percent=" + percent);
            return;
        }
        FunctionTask functionTask = new FunctionTask(AppState.getContext(), FunctionPart1.Tm);
        functionTask.setSvar1("reportConfigCursorId");
        functionTask.setSvar2(String.valueOf(cursorId));
        EasyTraceReporter.reportTask(functionTask);
        KGLog.logDebugWithPrefix("cfg_report","KGConfigUpdater reportConfigCursorId cursorId=" + cursorId);
    }

    @Override
    public int getLocalCursor() {
        // Uses the single-argument getInt, so the value for an absent key is whatever
        // ConfigManager2 returns by default, while the request paths below pass 0 explicitly.
        return ConfigManager2.getInstance().getInt(ConfigKeys.cursorIdKey);
    }

    @Override
    public String getDeviceId() {
        return SystemUtils.getDeviceId(AppState.getContext());
    }

    @Override
    protected File getCacheFile() {
        return ConfigManager2.getInstance().getCacheFile();
    }

    /**
     * Reports the failure. Then, only when the standard proxy is on, it requests again from the
     * stored cursor with the second argument false, and if the inherited onUpdateSavedCheck
     * accepts the result it repeats the reload, reports and notifications of onUpdateSaved. A
     * failure in this path is printed, and the original exception's trace is reported again.
     */
    @Override
    public void onUpdateException(Exception e) {
        StatsReporter.getInstance().reportConfigSent("has exception", Log.getStackTraceString(e), "");
        try {
            if (TrafficMonthlyUtil.isStandardProxyOn()) {
                StatsReporter.getInstance().reportConfigSent("begin excute in exception", "", "");
                UpdateRequest updater = new UpdateRequester();
                ConfigData updateResult = updater.request(
                        ConfigManager2.getInstance().getInt(ConfigKeys.cursorIdKey, 0),
                        false);
                if (KGLog.loggingActive)
                    KGLog.logDebugWithPrefix("KGConfigUpdater", "update:" + updateResult);
                StatsReporter.getInstance().reportConfigSent("finish requestUpdate in exception",
                        updateResult.cursorId + "", "");
                if (onUpdateSavedCheck(updateResult.cursorId, updateResult.data)) {
                    StatsReporter.getInstance().reportConfigSent("update before update cache  in exception",
                            updateResult.cursorId + "", ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig) + "");
                    ConfigManager2.getInstance().reloadCache();
                    ConfigMiniManager.getInstance().reloadCache();
                    StatsReporter.getInstance().reportConfigSent("update after update cache  in exception",
                            updateResult.cursorId + "", ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig) + "");
                    // checkConfig is read after the reload, so 1 or 0 reflects the freshly loaded
                    // config; any other value sends neither a success nor a fail report.
                    if (ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig) == 1) {
                        // 升级且检查成功
                        StatsReporter.getInstance().reportConfigSent("update success in exception",
                                "" + ConfigManager2.getInstance().getInt(ConfigKeys.cursorIdKey),
                                "" + ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig));
                    } else if (ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig) == 0) {
                        StatsReporter.getInstance().reportConfigSent("update fail in exception",
                                "" + ConfigManager2.getInstance().getInt(ConfigKeys.cursorIdKey),
                                "" + ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig));
                    }
                    // Notifies other listeners through EventManager2 and in-process subscribers
                    // through the sticky event, which also reaches subscribers that register
                    // later.
                    EventManager2.getSender().sendEventNoPayload();
                    EventBus.getDefault().postSticky(new ConfigUpdatedEvent());
                    if (KGLog.loggingActive)
                        KGLog.logDebugWithPrefix("KGConfigUpdater",
                                "KGConfigUpdater.execute.saveConfig.success");
                } else {
                    if (KGLog.loggingActive)
                        KGLog.logDebugWithPrefix("KGConfigUpdater",
                                "KGConfigUpdater.execute.saveConfig.fail");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            StatsReporter.getInstance().reportConfigSent("has exception", Log.getStackTraceString(e), "");
        }
    }

    @Override
    protected void onResponseData(int cursorId, JSONObject data) {
        super.onResponseData(cursorId, data);
        try {
            ConfigParser.getInstance().updateFromServer(data);
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    @Override
    protected void onUpdateSaved(ConfigData updateResult) {
        KGLog.logInfoWithTag("teststartup", "UpdateConfigResponseV2 onSaveSuccess");

        StatsReporter.getInstance().reportConfigSent("update before update cache",
                updateResult.cursorId + "", ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig) + "");
        ConfigManager2.getInstance().reloadCache();
        ConfigMiniManager.getInstance().reloadCache();
        StatsReporter.getInstance().reportConfigSent("update after update cache",
                updateResult.cursorId + "", ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig) + "");
        if (ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig) == 1) {
            // 升级且检查成功
            StatsReporter.getInstance().reportConfigSent("update success",
                    "" + ConfigManager2.getInstance().getInt(ConfigKeys.cursorIdKey),
                    "" + ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig));
        } else if (ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig) == 0) {
            StatsReporter.getInstance().reportConfigSent("update fail",
                    "" + ConfigManager2.getInstance().getInt(ConfigKeys.cursorIdKey),
                    "" + ConfigManager2.getInstance().getInt(CommonConfigKeys.checkConfig));
        }
        EventManager2.getSender().sendEventNoPayload();
        EventBus.getDefault().postSticky(new ConfigUpdatedEvent());
    }

    @Override
    public ConfigData requestUpdate() {
        KGLog.logInfoWithTag("teststartup", "UpdateConfigResponseV2");
        StatsReporter.getInstance().reportConfigSent("begin excute", "", "");
        UpdateRequest updater = new UpdateRequester();
        ConfigData updateResult = updater.request(
                ConfigManager2.getInstance().getInt(ConfigKeys.cursorIdKey, 0),
                true);
        if (KGLog.loggingActive)
            KGLog.logDebugWithPrefix("KGConfigUpdater", "update:" + updateResult);

        // The Throwable is never thrown; it only captures the caller's stack so the debug log
        // shows what triggered the request.
        Throwable throwable = new Throwable();
        Log.d("KGConfigUpdater", "requestUpdates: " + Log.getStackTraceString(throwable));

        StatsReporter.getInstance().reportConfigSent("finish requestUpdate", updateResult == null ? "null" : updateResult.cursorId + "", "");
        return updateResult;
    }

    @Override
    public boolean saveDataToCache(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int cursorId, JSONObject jobj) {
        KGLog.logDebugWithPrefix("cfg_catch", "saveDataToCache: before" + jobj.toString());
        try {
            //需要在保存新的json之前完成不需要缓存的key的清除
            DeleteConfig deleteConfig = loadDeleteConfig();
            // loadDeleteConfig has just added its pending keys to deletedKeys, and the set still
            // holds keys from earlier loads as well.
            for (String key : deletedKeys) {
                int count = deleteConfig.markDelete(key, cursorId);
                // count>0 说明此次删除有效，从下发数据中移除该key
                if (count > 0) {
                    jobj.remove(key);
                    KGLog.logDebugWithPrefix("cfg_catch", "delete : " + key + "\t" + "succeed,count is:" + count);
                } else {
                    KGLog.logDebugWithPrefix("cfg_catch", "no need delete : " + key + "\t,count is:" + count);
                }
            }
            // Persists the delete state, with whatever markDelete changed, as JSON via Gson; a
            // failure anywhere in this block is printed and saving continues with the payload as
            // it stands.
            ProtConfigStore.saveDeleteConfig(new Gson().toJson(deleteConfig));
        } catch (Exception e) {
            e.printStackTrace();
        }
        KGLog.logDebugWithPrefix("cfg_catch", "saveDataToCache: after" + jobj.toString());
        boolean whole = false;
        try {
            whole = ConfigManager2.getInstance().saveConfig(jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatsReporter.getInstance().reportConfigSent("saved WholeResult", "" + cursorId, "" + whole);
        boolean mini = false;
        try {
            mini = ConfigMiniManager.getInstance().applyConfig(jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatsReporter.getInstance().reportConfigSent("save miniResult", "" + cursorId, "" + mini);

        // The cursor is reported whatever the save outcome.
        reportCursorId(cursorId);
        return whole && mini;
    }

    /**
     * Adds every key whose bean reports needDelete to deletedKeys. Entries are only ever added, so
     * keys from earlier loads stay in the set. Returns a new empty DeleteConfig when nothing was
     * loaded, so callers never receive null.
     */
    public DeleteConfig loadDeleteConfig() {
        DeleteConfig deleteConfig = null;
        try {
            deleteConfig = ProtConfigStore.loadDeleteConfig();
            if (deleteConfig != null) {
                for (DeleteConfig.Bean bean : deleteConfig.mbeans) {
                    if (bean.needDelete()) {
                        KGLog.logDebugWithPrefix("cfg_catch", "addBlock: " + bean.key);
                        deletedKeys.add(bean.key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleteConfig == null ? new DeleteConfig() : deleteConfig;
    }
}
