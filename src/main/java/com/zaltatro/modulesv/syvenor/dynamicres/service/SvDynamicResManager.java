/*
 * Coordinates dynamic resource readiness. Callers register resource names, and init fetches the
 * server list on a thread pool, which parseServerConfig turns into a name-to-item map.
 * startDownloadIfNeeded sends the shared SvResDownloader each registered item whose server version
 * is newer than the cached one or whose local .ver file is missing. Downloader events return
 * through stateCallback, which caches successful versions in SharedPreferences, marks flags ready
 * when the batch ends and forwards events to the callbacks list. isAllReady2 reports readiness
 * from readyFlags, the shared state that registration fills with false entries.
 */
package com.zaltatro.modulesv.syvenor.dynamicres.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.modulesv.syvenor.dynamicres.SvResItem;
import com.zaltatro.modulesv.syvenor.dynamicres.download.ISvDownloadStateCallback;
import com.zaltatro.modulesv.syvenor.dynamicres.download.ISvResDownloader;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.shortvideo.media.utils.GsonUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.signing.SignUtils;
import app.util11.HttpUtil;
import app.util11.ThreadPool;
import app.util9.FileUtils2;
import logging.Logger;
import com.zaltatro.common.utils.ToastUtil;

/**
 * 动态资源总管理器
 */

public class SvDynamicResManager {

    /**
     * Created lazily in getInstance with double-checked locking. volatile makes other threads see
     * a fully constructed instance.
     */
    private static volatile SvDynamicResManager instance;
    /**
     * Set by the first init. Later init calls reuse an already-fetched list instead of requesting
     * it again.
     */
    private boolean initialized = false;
    private volatile boolean released = false;  // 标记是否已释放
    private volatile boolean closing = false;
    /**
     * Outside listeners that both stateCallback and startDownloadIfNeeded forward events to. Null
     * entries are skipped.
     */
    private List<ISvDownloadStateCallback<SvResItem>> callbacks = new ArrayList<>();

    //key===> norvaNex ， value===> norvaNex info
    private Map<String, SvResItem> resMap;

    //key===> norvaNex ， value=== true : download and uncompress  finish
    private volatile Map<String, Boolean> readyFlags;

    private SvResDownloader downloader = SvResDownloader.getInstance();
    private SharedPreferences prefs;

    private SvDynamicResManager() {
        // stateCallback is a field initializer, so it already exists when the constructor body
        // runs this line.
        downloader.setCallback(stateCallback);
        // Private preferences file that stores each resource's last successful version under the
        // key resName + ".ver".
        prefs = SvEnvInnerManager.getInstance().getContext().getSharedPreferences(".svdyres", Context.MODE_PRIVATE);
    }

    public static SvDynamicResManager getInstance() {
        if (instance == null) {
            synchronized (SvDynamicResManager.class) {
                if (instance == null) {
                    instance = new SvDynamicResManager();
                }
            }
        }
        return instance;
    }

    private void parseServerConfig(String content) {
        Logger.log("SvDynamicResManager", "checkForDownload: data=" + content);
        // Null or empty content returns early, so no download starts and no listener is notified.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            final JSONObject root = new JSONObject(content);
            int code = root.optInt("code");
            String msg = root.optString("msg");
            // Only the data object is used, as a map from resource name to item. Without it, msg
            // is shown as a toast instead.
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                // Replaces any earlier map wholesale. resName and localPath on each item are
                // filled in later by startDownloadIfNeeded.
                resMap = GsonUtil.parse(data.toString(), new TypeToken<Map<String, SvResItem>>() {
                }.getType());
                startDownloadIfNeeded();
            } else {
                ToastUtil.show(SvEnvInnerManager.getInstance().getContext(), msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the preference getter from the type of the default value. Only String and Integer are
     * handled, and any other default type yields null. For example, getPref("andLookup.ver", -1)
     * returns -1 until that resource first downloads successfully.
     */
    private <T> T getPref(String key, T def) {
        T result = null;
        if (def instanceof String) {
            result = (T) prefs.getString(key, (String) def);
        } else if (def instanceof Integer) {
            result = (T) Integer.valueOf(prefs.getInt(key, (Integer) def));
        }

        return result;
    }

    /**
     * 判断是否需要下载
     */
    private boolean isNeedDownload(@NeedDownloadResName String norvaNex) {
        // A server name counts only if it was registered, compared case-insensitively, so a server
        // key "ANDLOOKUP" matches the registered "andLookup".
        boolean result = false;
        if (readyFlags != null && !TextUtils.isEmpty(norvaNex)) {
            for (String needNorvaNex : readyFlags.keySet()) {
                if (norvaNex.equalsIgnoreCase(needNorvaNex)) {
                    result = true;
                    break;
                }
            }
        }

        Logger.log("SvDynamicResManager", "isNeedNorvaNex: " + result + " norvaNex=" + norvaNex);
        return result;

    }

    // 从服务端获取到的资源列表
    private boolean hasResItems() {
        return resMap != null && !resMap.isEmpty();
    }

    private ISvDownloadStateCallback<SvResItem> stateCallback = new ISvDownloadStateCallback<SvResItem>() {
        @Override
        public void onAllFinished() {
            // Treats the end of the batch as readiness: every flag that is false or null becomes
            // true, and then each listener gets onAllFinished.
            boolean maybeChange = false;
            if (readyFlags != null && readyFlags.size() > 0) {
                Set<String> keys = readyFlags.keySet();
                for (String key : keys) {
                    Boolean flag = readyFlags.get(key);
                    if (flag == null || !flag) {
                        readyFlags.put(key, true);
                        maybeChange = true;
                    }
                }
            }

            if (maybeChange) {
                SvDynamicResManager.this.prefs.edit().apply();
            }

            for (ISvDownloadStateCallback<SvResItem> callback : callbacks) {
                if (callback != null) {
                    callback.onAllFinished();
                }
            }
        }

        @Override
        public void onProgress(SvResItem item, int progress) {
            for (ISvDownloadStateCallback<SvResItem> callback : callbacks) {
                if (callback != null) {
                    callback.onProgress(item,progress);
                }
            }
        }

        @Override
        public void onStateChange(SvResItem item, @ISvResDownloader.State int state, String pathForSuccess, int err) {
            // On success the version is cached, so later checks skip this item until the server
            // version rises or its .ver file goes missing.
            if (state == 5) {
                //表示资源下载成功
                putPref(item.resName + ".ver", item.version);
            }

            for (ISvDownloadStateCallback<SvResItem> callback : callbacks) {
                if (callback != null) {
                    callback.onStateChange(item, state, pathForSuccess, err);
                }
            }
        }
    };

    /**
     * Mirrors getPref: only String and Integer values are written, and other types are ignored.
     */
    private <T> void putPref(String key, T data) {
        if (data instanceof String) {
            this.prefs.edit().putString(key, (String) data).apply();
        } else if (data instanceof Integer) {
            this.prefs.edit().putInt(key, (Integer) data).apply();
        }
    }

    /**
     * Detaches the callback, releases the downloader and empties all lists and maps. Clearing
     * instance makes the next getInstance build a fresh manager.
     */
    public void release() {
        released = true;
        stateCallback = null;
        downloader.release();
        if (resMap != null) resMap.clear();
        if (readyFlags != null) readyFlags.clear();
        if (callbacks != null) callbacks.clear();
        instance=null;
    }

    // 是否开始下载
    private void startDownloadIfNeeded() {
        // Does nothing until a server list has been parsed.
        if (hasResItems()) {
            List<SvResItem> needDownloadResList = null;
            for (String resName : resMap.keySet()) {
                SvResItem svResItem = resMap.get(resName);
                // Only registered names are considered. The server key is copied into resName,
                // which the preference keys and paths below rely on.
                if (svResItem != null && isNeedDownload(resName)) {
                    svResItem.resName = resName;
                    String baseName = SvConstantConfig.ROOT_PATH + ".svdyres";
                    // The default location is ROOT_PATH + ".svdyres" + separator + resName.
                    svResItem.localPath = baseName + File.separator + resName;
                    // This one resource is moved into the directory that FileUtils2.getStorageFile
                    // resolves from the app context, the same resolver the downloader uses for its
                    // base directory.
                    if ("andFilterV2".equals(svResItem.resName)) {
                        //在app私有目录中开辟新的空间
                        String packageDir = FileUtils2.getStorageFile(SvEnvInnerManager.getInstance().getContext(), svResItem.localPath).getAbsolutePath();
                        svResItem.localPath = packageDir;
                    }
                    String verPath = svResItem.localPath + File.separator + ".ver";

                    boolean isExist = FileUtil.isFileExist(verPath);
                    int cacheVersion = getPref(svResItem.resName + ".ver", -1);
                    // For example, server 3 and cached 2 means download, and server 2 and cached 2
                    // with .ver present means skip. A resource never downloaded has cached -1, so
                    // any version downloads.
                    boolean isNeedDown = (svResItem.version > cacheVersion) || !isExist;
                    android.util.Log.d("svdyres", "svdyres verFile = " + verPath + " norvaNex=" + svResItem.resName + " needDown=" + isNeedDown + " exist=" + isExist);
                    if (isNeedDown) {
                        if (needDownloadResList == null) {
                            needDownloadResList = new ArrayList<>();
                        }
                        needDownloadResList.add(svResItem);
                    }
                }
            }

            // When nothing is outdated, flags are set true here and listeners get onAllFinished
            // directly, the same result stateCallback produces after a real batch.
            if (needDownloadResList == null || needDownloadResList.isEmpty()) {
                // 所有资源已是最新，需要通知到所有回调
                if (readyFlags != null && readyFlags.size() > 0) {
                    Set<String> keys = readyFlags.keySet();
                    for (String key : keys) {
                        readyFlags.put(key, true);
                    }
                }
                for (ISvDownloadStateCallback<SvResItem> callback : callbacks) {
                    if (callback != null) {
                        callback.onAllFinished();
                    }
                }

            } else {
                // Only the outdated items are passed, and results come back through stateCallback.
                downloader.startDownload(needDownloadResList);
            }

        }

    }
    /**
     * Registers the three built-in resource names as not yet ready.
     */
    public void registerDefaultRes(){
        registerRes("andFilterV2");
        registerRes("andLookup");
        registerRes("andVeicon");
    }
    /**
     * A name that is already registered keeps its current flag, even a true one, so calling this
     * again never resets readiness.
     */
    public void registerRes(@NeedDownloadResName String norvaNex) {
        if (readyFlags == null) {
            readyFlags = new HashMap<>();
        }
        if (!readyFlags.containsKey(norvaNex)) {
            readyFlags.put(norvaNex, false); // 初始为 false
        }
    }

    public void init(){
        init(true);
    }

    /**
     * force, which is true when called through init(), re-registers the defaults. Because
     * registerRes keeps existing flags, this only adds defaults that are missing.
     */
    public void init(boolean force) {
        android.util.Log.d("svdyres"," init "+initialized+ " isAllReady() = "+isAllReady2());

        if (readyFlags == null) {
            readyFlags = new HashMap<>();
        }
        if (readyFlags.size()==0 || force) {
            //如果没有注册或强制注册，则注册默认资源
            registerDefaultRes();
        }

        // On a repeat call there are three paths. It returns if everything is ready, rechecks
        // against the list already fetched, or otherwise falls through to fetch the list again.
        if (initialized) {
            if (isAllReady2()) {
                // All ready, return
                return;
            }
            if (hasResItems()) {
                // Resource list already fetched, check again
                startDownloadIfNeeded();
                return;
            }
            // No resource list yet, fetch it again below
        }
        initialized = true;

        // 异步提交到线程池
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The request query is built by SignUtils.appendQuery, and the raw response body
                // goes straight to parseServerConfig.
                String dataFromServer = HttpUtil.sendGet(SignUtils.appendQuery("https://config.example/mfx-shortvideo/conf/dynamic-resource", null), null, null);
                parseServerConfig(dataFromServer);
            }
        });
    }

    /**
     * Returns true only when at least one flag exists and every flag is true, so a missing or
     * empty map means not ready. For example, {andLookup=true, andVeicon=false} gives false.
     */
    public boolean isAllReady2() {
        boolean result = false;
        if (readyFlags != null && readyFlags.size() > 0) {
            result = true;
            for (boolean flag : readyFlags.values()) {
                result = result & flag;
            }
        }
        return result;
    }

    /**
     * Source-only marker for resource-name parameters. It performs no checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NeedDownloadResName {}

}
