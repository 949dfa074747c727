/*
 * Reads and writes per-user task-system entries in one FileKeyValueStore file under the app's
 * files directory. Every key ends with the current user id, so switching users selects other
 * entries in the same file. Each method reopens the store instead of keeping a handle.
 * TaskSysManager reads back the cache time and the serialized task list to decide whether today's
 * list can be reused, and clearAll drops both together.
 */
package com.zaltatro.framework.tasksys;

import app.AppState;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileKeyValueStore;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.framework.tasksys.entity.CouponTask;
import com.zaltatro.framework.tasksys.protocol.GetCouponTaskProtocolV2;
import user.EnvManager;

/**
 * 缓存存储<br>
 * 以userID为标准 把任务列表和缓存时间存到本地文件
 * */
public class TaskCacheStorage {

    private static String cacheFileName = "task_list_file_v2";

    /**
     * 清空缓存
     * */
    public static void clearAll() {
        PathFile pathFile = new PathFile(AppState.getContext().getFilesDir(), cacheFileName);
        FileKeyValueStore cms = FileKeyValueStore.open(pathFile);
        // Only the time and value entries are removed; the has-update flag for the user stays.
        cms.remove(getTimeKey());
        cms.remove(getValueKey());
    }

    /**
     * 获取 hasupdate key : "mycoupon_has_update" + userID
     * @return key
     * */
    private static String getHasUpdateKey() {
        // For user id 123 the key is "mycoupon_has_update123".
        return "mycoupon_has_update" + EnvManager.getUserId();
    }

    /**
     * 获取当时缓存的时间
     * @return 返回缓存时间字符串
     * */
    public static String getCacheTime() {
        PathFile pathFile = new PathFile(AppState.getContext().getFilesDir(), cacheFileName);
        FileKeyValueStore cms = FileKeyValueStore.open(pathFile);
        return cms.getString(getTimeKey());
    }

    private static String getTimeKey() {
        return "time" + EnvManager.getUserId();
    }

    private static String getValueKey() {
        return "value" + EnvManager.getUserId();
    }

    /**
     * 设置本地【userId关联】缓存中任务更新标志
     *
     * @param is 是否更新
     */
    public static void setHasUpdate(boolean is) {
        PathFile pathFile = new PathFile(AppState.getContext().getFilesDir(), cacheFileName);
        FileKeyValueStore cms = FileKeyValueStore.open(pathFile);
        // The old entry is removed before the int is written; true is stored as 1 and false as 0.
        cms.remove(getHasUpdateKey());
        cms.putInt(getHasUpdateKey(), is ? 1 : 0);
    }

    /**
     * 获取缓存任务列表
     * */
    public static CouponTask getCachedTask() {

        PathFile pathFile = new PathFile(AppState.getContext().getFilesDir(), cacheFileName);
        FileKeyValueStore cms = FileKeyValueStore.open(pathFile);
        String value = cms.getString(getValueKey());
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("tasksys-log", "get value:" + value);
        }
        // The raw string goes to GetCouponTaskProtocolV2 for parsing; TaskSysManager treats a null
        // result or missing data as no cache.
        return GetCouponTaskProtocolV2.parseCouponTask(value);
    }
}
