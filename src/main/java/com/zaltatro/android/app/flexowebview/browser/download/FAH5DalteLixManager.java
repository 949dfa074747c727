/*
 * Manages downloads of H5 resource items from a lazily created singleton whose settings come from
 * a '#'-separated config string, with random percentage draws deciding whether downloading and
 * preloading are on. In the process where AppState.isForeProcess() is true, the constructor
 * registers a provider with FADalteLixManager that hands each item to WeijianDownloadManager, adds
 * an OfflineModelDalteLixTask built from the parsed limits, and installs an IPC handler. In other
 * processes, downloadItem and getLocalPath send named IPC actions through FAProcessFacade, and the
 * handler in the fore process answers them by calling those same methods locally. preloadItems
 * requests updates for the configured labels once per instance.
 */
package com.zaltatro.android.app.flexowebview.browser.download;

import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.AppState;
import config3.ConfigManager2;
import app.download.offline.OfflineModelDalteLixTask;
import app.net2.HttpResult;
import app.log3.Logger;
import net.NetRequestFactory;
import version.VersionInfo;
import app.daltelix.FADalteLixManager;
import user.EnvManager;

import com.zaltatro.android.update.WeijianDownloadManager;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixOuterCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FADalteLixItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.provider.IFADalteLixProvider;
import com.zaltatro.fanxing.allinone.base.faresdownload.provider.IFADalteLixRequestProvider;
import com.zaltatro.fanxing.allinone.base.net.service.ICallback;
import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;
import com.zaltatro.fanxing.allinone.base.process.ipc.IFAProcessIPCHandler;
import com.zaltatro.fanxing.allinone.base.process.service.FAProcessServiceForHost;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class FAH5DalteLixManager {
    /**
     * Both process descriptors go to FAProcessFacade in the constructor: the host one is named by
     * the FAProcessServiceForHost class, the web one by a fixed service class name.
     */
    public static final FAProcessInfo mainProcessInfo = new FAProcessInfo(FAProcessServiceForHost.class.getName());
    public static final FAProcessInfo webProcessInfo = new FAProcessInfo("com.zaltatro.fanxing.allinone.provider.browser.ipc.FAWebProcessServiceKg");

    /**
     * Maps a preload label to its positive count, with the config label "all" stored under the
     * empty key; it is filled only by loadPreloadConfig when preloading is enabled and read by
     * preloadItems.
     */
    private final Map<String, Integer> itemPreloadCounts = new HashMap<>();
    private final WeijianDownloadManager downloader = new WeijianDownloadManager();
    /**
     * Task id to download URL; an entry is put after WeijianDownloadManager.download returns its
     * id and removed when that task's success or failure callback runs.
     */
    private final Map<String, String> downloadUrlsByTask = new ConcurrentHashMap<>();
    /**
     * Gates provider registration in the constructor and both downloadItem and getLocalPath; each
     * process draws its own value, so the fore process and a sender can disagree.
     */
    private boolean h5DalteLixEnable;
    private boolean preloadEnabled;
    /**
     * Set by the first preloadItems run that passes its checks, so later calls do nothing.
     */
    private boolean preloaded;
    private long fileCountLimit;
    /**
     * Stored in bytes: a config value of 500 (MB) becomes 500 * 1024 * 1024 = 524,288,000.
     */
    private long maxFileBytes;
    /**
     * These four flags come from the two "x:x" pairs of the config, normal case first and urgent
     * case second; only the value 1 yields true.
     */
    private boolean allowCellularData;
    private boolean allowCellularDataUrgent;
    private boolean allowBackground;
    private boolean allowBackgroundUrgent;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile FAH5DalteLixManager instance;

    public static FAH5DalteLixManager getInstance() {
        // When the proxy switch array is non-null and the proxy reports the call as supported, its
        // result is used and the method body is skipped; the same guard opens most methods below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult invoke = SwordProxy.proxy0Arg(null, 13228499468303L);
            if (invoke.isSupported) {
                return (FAH5DalteLixManager) invoke.result;
            }
        }

        // Checked once without the lock for speed and again inside it, so two racing threads
        // cannot both run the constructor.
        if (instance == null) {
            synchronized (FAH5DalteLixManager.class) {
                if (instance == null) {
                    instance = new FAH5DalteLixManager();
                }
            }
        }
        return instance;
    }

    public interface DownloadListener {
    }


    private FAH5DalteLixManager() {
        try {
            // The fore process registers only the host descriptor, while a process for which
            // AppState.isOffline() holds registers both; if neither holds, the facade is not
            // initialized here.
            if (AppState.isForeProcess()) {
                FAProcessFacade.getInstance().init(AppState.getContext(), mainProcessInfo);
            } else if (AppState.isOffline()) {
                FAProcessFacade.getInstance().initProcesses(AppState.getContext(), mainProcessInfo, webProcessInfo);
            }

            // Must run before the check below, which reads h5DalteLixEnable set by the config.
            loadPreloadConfig();

            // Only the fore process with downloading enabled sets up the provider, the task and
            // the IPC handler; other processes stop here and reach those through IPC.
            if (!h5DalteLixEnable || !AppState.isForeProcess()) {
                return;
            }

            // Bridges FADalteLixManager to WeijianDownloadManager: each requested item is
            // downloaded to its own path and the downloader's callbacks are translated back onto
            // the item's callback.
            FADalteLixManager.getInstance().registerProvider(new IFADalteLixProvider() {
                @Override
                public void download(FADalteLixItem item, IFADalteLixCallback callback) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult invoke = SwordProxy.proxy2Arg(item, callback, this, 13271449142281L);
                        if (invoke.isSupported) {
                            return;
                        }
                    }

                    Logger.debug("FAH5ResDownloadManager", "FAH5DalteLixManager download item:" + item);
                    // The callbacks ignore the task id they receive and report on the captured
                    // item instead.
                    String taskId = downloader.download(item.getDownloadUrl(),
                            item.getDownloadPath(), new WeijianDownloadManager.DownloadCallback() {
                                @Override
                                public void onStart(String taskId) {
                                    if (SwordSwitches.switches1 != null) {
                                        SwordProxyResult invoke = SwordProxy.proxy1Arg(taskId, this, 13314398815755L);
                                        if (invoke.isSupported) {
                                            return;
                                        }
                                    }
                                    callback.onStart(item);
                                }

                                @Override
                                public void onProgress(String taskId, int percent, long currentBytes, long totalBytes) {
                                    if (SwordSwitches.switches1 != null) {
                                        SwordProxyResult invoke = SwordProxy.proxy4Arg(taskId, percent, currentBytes, totalBytes, this, 13318693783052L);
                                        if (invoke.isSupported) {
                                            return;
                                        }
                                    }
                                    callback.onProgress(item, currentBytes, totalBytes);
                                }

                                @Override
                                public void onSuccess(String taskId, File localFile) {
                                    if (SwordSwitches.switches1 != null) {
                                        SwordProxyResult invoke = SwordProxy.proxy2Arg(taskId, localFile, this, 13322988750349L);
                                        if (invoke.isSupported) {
                                            return;
                                        }
                                    }
                                    downloadUrlsByTask.remove(taskId);
                                    callback.onSuccess(item);
                                }

                                @Override
                                public void onFailure(String taskId, String message) {
                                    if (SwordSwitches.switches1 != null) {
                                        SwordProxyResult invoke = SwordProxy.proxy2Arg(taskId, message, this, 13327283717646L);
                                        if (invoke.isSupported) {
                                            return;
                                        }
                                    }
                                    downloadUrlsByTask.remove(taskId);
                                    // Failures always carry error code 100 together with the
                                    // downloader's message.
                                    callback.onFailed(item, 100, message);
                                }
                            });

                    downloadUrlsByTask.put(taskId, item.getDownloadUrl());
                }
            });

            // Arguments follow the parsed config: maxFileBytes, then fileCountLimit, then the
            // cellular and background pairs, each with the normal flag before the urgent one.
            FADalteLixManager.getInstance().addTask(
                    new OfflineModelDalteLixTask(
                            AppState.getApplication(),
                            maxFileBytes,
                            fileCountLimit,
                            allowCellularData,
                            allowCellularDataUrgent,
                            allowBackground,
                            allowBackgroundUrgent,
                            new IFADalteLixRequestProvider() {
                                // Built on the first getHttpClient call and reused afterwards.
                                private VersionInfo params;

                                @Override
                                public void request(String url, HttpResponseHandler handler) {
                                    if (SwordSwitches.switches1 != null) {
                                        SwordProxyResult invoke = SwordProxy.proxy2Arg(url, handler, this, 13288629011469L);
                                        if (invoke.isSupported) {
                                            return;
                                        }
                                    }

                                    // Sends the URL through NetRequestFactory with a byte[] body
                                    // and forwards the status code, body and error (on failure) to
                                    // the task's handler.
                                    NetRequestFactory.create(AppState.getApplication())
                                            .request()
                                            .url(url)
                                            .enqueue(new ICallback<byte[]>() {
                                                @Override
                                                public void onFailure(HttpResult<byte[]> result) {
                                                    if (SwordSwitches.switches1 != null) {
                                                        SwordProxyResult invoke = SwordProxy.proxy1Arg(result, this, 13267154174984L);
                                                        if (invoke.isSupported) {
                                                            return;
                                                        }
                                                    }
                                                    handler.onFailure(result.statusCode, result.body, result.error);
                                                }

                                                @Override
                                                public void onSuccess(HttpResult<byte[]> result) {
                                                    if (SwordSwitches.switches1 != null) {
                                                        SwordProxyResult invoke = SwordProxy.proxy1Arg(result, this, 13262859207183L);
                                                        if (invoke.isSupported) {
                                                            return;
                                                        }
                                                    }
                                                    handler.onSuccess(result.statusCode, result.body);
                                                }
                                            });
                                }

                                @Override
                                public VersionInfo getHttpClient() {
                                    if (SwordSwitches.switches1 != null) {
                                        SwordProxyResult invoke = SwordProxy.proxy0Arg(this, 13301513913864L);
                                        if (invoke.isSupported) {
                                            return (VersionInfo) invoke.result;
                                        }
                                    }
                                    // The version code and user id are read once, on the first
                                    // call; later calls return the same object even if the user id
                                    // has changed since.
                                    if (this.params == null) {
                                        // The version and user the downloaded items are filtered against.
                                        this.params = new VersionInfo();
                                        this.params.version = SystemUtils.getVersionCode(AppState.getContext());
                                        this.params.uid = EnvManager.getUserId();
                                    }
                                    return this.params;
                                }

                                @Override
                                public void fetch(HttpResponseHandler handler) {
                                    if (SwordSwitches.switches1 != null) {
                                        SwordProxyResult invoke = SwordProxy.proxy1Arg(handler, this, 13297218946063L);
                                        if (invoke.isSupported) {
                                            return;
                                        }
                                    }
                                }
                            }
                    )
            );

            // Registered last, so it is skipped if any earlier step in this try block throws,
            // since the exception is swallowed.
            FAProcessFacade.getInstance().addIpcHandler(new ProcessIpcHandler());
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches IPC by action string: a plain request may start a download, while a request that
     * expects a response may be answered with a local path; these strings match the sender names
     * used by downloadItem and getLocalPath.
     */
    private class ProcessIpcHandler implements IFAProcessIPCHandler {
        @Override
        public void onRequest(ProcessRequest request) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult invoke = SwordProxy.proxy1Arg(request, this, 13280039076875L);
                if (invoke.isSupported) {
                    return;
                }
            }

            if (request == null) {
                return;
            }
            switch (request.getAction()) {
                case "H5_RES_DOWNLOAD_PROCESS_ACTION_DOWNLOAD_BY_ITEM_NAME":
                    handleDownloadByItemNameIpc(request);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResponse(ProcessRequest request, ProcessResponse response) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult invoke = SwordProxy.proxy2Arg(request, response, this, 13284334044172L);
                if (invoke.isSupported) {
                    return;
                }
            }

            if (request == null || response == null) {
                return;
            }

            switch (request.getAction()) {
                case "H5_RES_DOWNLOAD_PROCESS_ACTION_GET_LOCAL_PATH":
                    handleGetLocalPathIpc(request, response);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs in the fore process on behalf of another process: it validates the bundle, reports
     * missing params or an empty item name as error -1, and otherwise calls downloadByItemName,
     * which always passes isBackground as false.
     */
    private void handleDownloadByItemNameIpc(ProcessRequest request) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult invoke = SwordProxy.proxy1Arg(request, this, 13258564239886L);
            if (invoke.isSupported) {
                return;
            }
        }

        FAProcessCallback callback = request.getCallback();
        BaseBundle bundle = request.getParams();
        if (bundle == null) {
            if (callback != null) {
                callback.onError(-1, "ProcessIPCHandler params is null");
            }
            return;
        }
        String itemName = bundle.getString("itemName", "");
        // Defaults to urgent when the flag is absent; the sender in downloadItem always sets it.
        boolean isUrgent = bundle.getBoolean("isUrgent", true);
        if (TextUtils.isEmpty(itemName)) {
            if (callback != null) {
                callback.onError(-1, "ProcessIPCHandler itemName is empty");
            }
            return;
        }

        // With no callback on the request, null is passed on and the outcome is not reported back;
        // otherwise the local path is wrapped in a ProcessResponse for the sender's onSuccess.
        downloadByItemName(itemName, isUrgent, callback == null ? null : new IFADalteLixOuterCallback() {
            @Override
            public void onError(int errorCode, String message) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult invoke = SwordProxy.proxy2Arg(errorCode, message, this, 13224204501006L);
                    if (invoke.isSupported) {
                        return;
                    }
                }
                callback.onError(errorCode, message);
            }

            @Override
            public void onComplete(String localPath) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult invoke = SwordProxy.proxy1Arg(localPath, this, 13219909533709L);
                    if (invoke.isSupported) {
                        return;
                    }
                }
                callback.onSuccess(new ProcessResponse<>(localPath));
            }
        });
    }

    /**
     * Leaves the response untouched when the params or item name are missing, so the sender's
     * getLocalPath sees no String result and returns null.
     */
    private void handleGetLocalPathIpc(ProcessRequest request, ProcessResponse response) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult invoke = SwordProxy.proxy2Arg(request, response, this, 13254269272589L);
            if (invoke.isSupported) {
                return;
            }
        }

        BaseBundle bundle = request.getParams();
        if (bundle == null) {
            return;
        }
        String itemName = bundle.getString("itemName", "");
        if (TextUtils.isEmpty(itemName)) {
            return;
        }
        response.setResult(getLocalPath(itemName));
    }

    /**
     * With the default string "100#0;500;1:0;1:0#100;all:1": downloading is on because
     * nextInt(100) is always below 100, fileCountLimit is 0, maxFileBytes is 524,288,000, cellular
     * and background downloads are allowed normally but not urgently, preloading is on, and label
     * "all" maps to key "" with count 1.
     */
    private void loadPreloadConfig() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult invoke = SwordProxy.proxy0Arg(this, 13232794436104L);
            if (invoke.isSupported) {
                return;
            }
        }

        String config = ConfigManager2.getInstance().getString(CommonConfigKeys.h5DalteLixConfig);
        if (TextUtils.isEmpty(config)) {
            // 配置格式: 下载开关百分比#文件数量;文件大小(MB);x:x;x:x#预下载开关百分比;label:值,label:值
            // all 代表全部label
            config = "100#0;500;1:0;1:0#100;all:1";
        }
        try {
            String[] configs = config.split("#");
            // A config with too few '#' sections or ';' fields throws inside this block and ends
            // in the catch below.
            if (configs != null && configs.length > 0) {
                int i = Integer.parseInt(configs[0]);
                // nextInt(100) returns 0 to 99, so a value of 30 enables roughly 30% of draws, 0
                // never enables and 100 or more always does; the draw happens once per instance.
                h5DalteLixEnable = new Random().nextInt(100) < i;
                String[] downloadConfig = configs[1].split(";");
                fileCountLimit = Long.parseLong(downloadConfig[0]);
                // parseLong yields a long, so the multiplication is done in long arithmetic.
                maxFileBytes = Long.parseLong(downloadConfig[1]) * 1024 * 1024;

                String[] cellularDownloadConfig = downloadConfig[2].split(":");
                allowCellularData = Integer.parseInt(cellularDownloadConfig[0]) == 1;
                allowCellularDataUrgent = Integer.parseInt(cellularDownloadConfig[1]) == 1;

                String[] backgroundDownloadConfig = downloadConfig[3].split(":");
                allowBackground = Integer.parseInt(backgroundDownloadConfig[0]) == 1;
                allowBackgroundUrgent = Integer.parseInt(backgroundDownloadConfig[1]) == 1;


                String[] preloadConfig = configs[2].split(";");

                int preloadPercent = Integer.parseInt(preloadConfig[0]);
                // Preloading also requires downloading to be enabled, whatever its own percentage.
                preloadEnabled = new Random().nextInt(100) < preloadPercent && h5DalteLixEnable;

                String[] preloadItem = preloadConfig[1].split(",");
                if (preloadEnabled && preloadItem.length > 0) {
                    for (String item : preloadItem) {
                        String[] itemConfig = item.split(":");
                        // Entries without a ':' are skipped; an entry such as "a:2:3" uses only
                        // its first two parts.
                        if (itemConfig == null || itemConfig.length < 2) {
                            continue;
                        }


                        try {
                            int preloadCount = Integer.parseInt(itemConfig[1]);
                            if (preloadCount > 0) {
                                // Counts of zero or below are dropped, and an unparsable count
                                // skips only that entry.
                                itemPreloadCounts.put("all".equals(itemConfig[0]) ? "" : itemConfig[0], preloadCount);
                            }
                        } catch (Exception e) {
                            // 忽略 不影响其他label
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure turns both features off and empties the label map; limit fields
            // already parsed keep their values, but the constructor then returns before using
            // them.
            h5DalteLixEnable = false;
            preloadEnabled = false;
            itemPreloadCounts.clear();
        }
    }

    /**
     * Always requests a non-background download.
     */
    public void downloadByItemName(String itemName, boolean isUrgent, IFADalteLixOuterCallback callback) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult invoke = SwordProxy.proxy3Arg(itemName, isUrgent, callback, this, 13241384370698L);
            if (invoke.isSupported) {
                return;
            }
        }

        downloadItem(itemName, isUrgent, false, callback);
    }

    public void downloadItem(String itemName, boolean isUrgent, boolean isBackground, IFADalteLixOuterCallback callback) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult invoke = SwordProxy.proxy4Arg(itemName, isUrgent, isBackground, callback, this, 13245679337995L);
            if (invoke.isSupported) {
                return;
            }
        }

        // Reports error code 2 when this process's own draw disabled downloading, even in a
        // process that would otherwise forward the request.
        if (!h5DalteLixEnable) {
            if (callback != null) {
                callback.onError(2, "FAH5DalteLixManager downloadByItemName mH5DalteLixEnable is false");
            }
            return;
        }
        // The fore process calls FADalteLixManager directly under the "FAH5ModelResDownloadTask"
        // task name, the same name getLocalPath and preloadItems use; other processes send only
        // itemName and isUrgent, so the fore side always treats the request as non-background.
        if (AppState.isForeProcess()) {
            FADalteLixManager.getInstance().downloadResource("FAH5ModelResDownloadTask",
                    itemName, isUrgent, isBackground, callback);
        } else {
            FAProcessFacade.getSenderByName("H5_RES_DOWNLOAD_PROCESS_ACTION_DOWNLOAD_BY_ITEM_NAME")
                    .putString("itemName", itemName)
                    .putBoolean("isUrgent", isUrgent)
                    .setCallback(callback == null ? null : new FAProcessCallback<String>() {
                        @Override
                        public void onError(int errorCode, String message) {
                            if (SwordSwitches.switches1 != null) {
                                SwordProxyResult invoke = SwordProxy.proxy2Arg(errorCode, message, this, 13310103848458L);
                                if (invoke.isSupported) {
                                    return;
                                }
                            }
                            callback.onError(errorCode, message);
                        }

                        @Override
                        public void onSuccess(ProcessResponse<String> response) {
                            if (SwordSwitches.switches1 != null) {
                                SwordProxyResult invoke = SwordProxy.proxy1Arg(response, this, 13305808881161L);
                                if (invoke.isSupported) {
                                    return;
                                }
                            }
                            // A missing or empty path from the fore process is reported as error
                            // -1 rather than as completion.
                            if (response == null || TextUtils.isEmpty(response.getResult())) {
                                callback.onError(-1, "main process return result is empty");
                            } else {
                                callback.onComplete(response.getResult());
                            }
                        }
                    });
        }
    }

    /**
     * Returns null when downloading is disabled or no path is found; outside the fore process it
     * asks the fore process through a named action and accepts only a String result.
     */
    @Nullable
    public String getLocalPath(String itemName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult invoke = SwordProxy.proxy1Arg(itemName, this, 13249974305292L);
            if (invoke.isSupported) {
                return (String) invoke.result;
            }
        }

        if (!h5DalteLixEnable) {
            return null;
        }
        if (AppState.isForeProcess()) {
            return FADalteLixManager.getInstance().getResourcePath("FAH5ModelResDownloadTask",
                    itemName);
        } else {
            // send() returns the response directly, so this branch yields a value without a
            // callback.
            ProcessResponse result = FAProcessFacade.getSenderByName("H5_RES_DOWNLOAD_PROCESS_ACTION_GET_LOCAL_PATH")
                    .putString("itemName", itemName)
                    .send();
            if (result != null && result.getResult() instanceof String) {
                return (String) result.getResult();
            }
        }
        return null;
    }

    /**
     * Runs at most once per instance because preloaded is set before the loop; unlike downloadItem
     * it does not check the process and calls FADalteLixManager wherever it runs.
     */
    public void preloadItems() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult invoke = SwordProxy.proxy0Arg(this, 13237089403401L);
            if (invoke.isSupported) {
                return;
            }
        }

        if (preloadEnabled && !itemPreloadCounts.isEmpty() && !preloaded) {
            preloaded = true;
            for (Map.Entry<String, Integer> entry : itemPreloadCounts.entrySet()) {
                String itemName = entry.getKey();
                Integer version = entry.getValue();
                if (itemName == null || version == null) {
                    continue;
                }
                // Passes the label as the item name and its count as the third argument; with the
                // default config this is updateResource("FAH5ModelResDownloadTask", "", 1).
                FADalteLixManager.getInstance().updateResource("FAH5ModelResDownloadTask",
                        itemName, version);
            }
        }
    }
}
