/*
 * Keeps a saved list of H5 resource packages and turns a config response into download work. The
 * response is parsed into items, and each item gets a zip path under the base directory. Items are
 * then filtered by app version, gray whitelist or uid tail range, kept to one per strBusi and
 * sorted by busiPriority. The result inherits unzip paths from the last saved list when the URL is
 * unchanged, replaces the shared in-memory list and is written as JSON to the cache file.
 * buildDownloadItems offers only items that have no unzip path; after a download,
 * setProcessCallback unzips the zip through a temporary directory, records the unzip path and
 * saves again.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log3.Logger;
import app.task2.TaskDispatcher;
import app.util9.FileUtils2;
import com.zaltatro.common.utils.EncryptUtils;
import app.util9.JsonUtils;
import app.util9.ZipUtils;
import version.VersionInfo;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADownloadItemProcessCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixOuterCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixQPSCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAH5ModelDalteLixItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FADalteLixItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.provider.IFADalteLixRequestProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Subclasses supply the cache file name and may override the download gating hooks and the cache
 * limit.
 */
public abstract class FABaseH5ModelDalteLixTask extends FAConfigDalteLixTask {

    /**
     * 最后一次下载的结果
     */
    private final List<FAH5ModelDalteLixItem> downloadList = new CopyOnWriteArrayList<>();
    /**
     * Set to the application context when one exists; in the shown code it is used only to resolve
     * the storage directory.
     */
    protected Context context;
    /**
     * With a null provider, setQpsCallback reports false and getFinalDownloadList yields an empty
     * list.
     */
    protected IFADalteLixRequestProvider requestProvider;

    public FABaseH5ModelDalteLixTask(Context mContext, IFADalteLixRequestProvider requestProvider) {
        this.requestProvider = requestProvider;
        context = mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext;
        // Loads the saved list on a dispatcher task. getLastDownloadList is synchronized, so a
        // caller that arrives before this task finishes does the load itself and the task then
        // finds the list filled.
        TaskDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                preloadLastDownloadList();
            }
        });
    }

    /**
     * Path of the JSON file holding the saved list; getLastDownloadList reads it and
     * saveCurrentDownloadList writes it.
     */
    public abstract String getCacheFileName();

    /**
     * True holds the item back (pending) until the scheduler's next turn; a subclass that keeps a
     * cache limit frees room first and holds the item while there is none.
     */
    public boolean canStartDownload(FADalteLixItem item, boolean isPreload) {
        // The base rule holds nothing back.
        return false;
    }

    /** True stops the item's download (the scheduler reports it intercepted). */
    public boolean shouldSkipDownload(FADalteLixItem item, boolean isPreload) {
        return false;
    }

    /** The scheduler's intercept check; an urgent request is no preload. */
    @Override
    public boolean isItemReady(FADalteLixItem item, boolean isUrgent) {
        return shouldSkipDownload(item, !isUrgent);
    }

    /**
     * Pending check: the inverse of urgency is passed as the preload flag, so canStartDownload
     * sees isPreload true for a non-urgent request.
     */
    @Override
    public boolean isItemPending(FADalteLixItem item, boolean isUrgent) {
        return canStartDownload(item, !isUrgent);
    }

    /** The cache limit in bytes; 0 when the task keeps none. */
    public long getMaxSize() {
        return 0;
    }

    /** Downloads one item by name; a preload is not urgent. */
    public void startDownload(String itemName, boolean isPreload, IFADalteLixOuterCallback outerCallback) {
        downloadItem(itemName, !isPreload, outerCallback);
    }

    /** The H5 config is loaded once; a non-positive interval never expires it. */
    @Override
    public long getUpdateInterval() {
        return 0;
    }

    /**
     * 获取基础目录的路径
     */
    public String getBaseDirPath() {
        // Every zip, unzip directory and temp directory must resolve under this path, which
        // isInsideDir checks against.
        return FileUtils2.getStorageFile(context, "FanXing").getAbsolutePath() + File.separator + "h5_res";
    }

    public void preloadLastDownloadList() {
        // Any failure is only logged; the list then stays empty, so the next getLastDownloadList
        // call tries the read again.
        try {
            getLastDownloadList();
        } catch (Throwable t) {
            Logger.debug("FAH5ModelResDownloadTask", "TMELandDalteLixTask updateConfig onFailure error:" + Log.getStackTraceString(t));
        }
    }

    /**
     * 获取最后一次下载成功数据列表，
     *
     * @return 如果之前没有保存过数据，那么这里返回的是一个空的列表，不是null
     */
    @NonNull
    public synchronized List<FAH5ModelDalteLixItem> getLastDownloadList() {
        // Returns the shared list object itself, not a copy, so callers see later saves. While the
        // list is empty, every call reads the file again.
        List<FAH5ModelDalteLixItem> resultList = downloadList;
        //如果内存中已经存在了下载列表，那么直接返回
        if (!resultList.isEmpty()) {
            return resultList;
        }
        //内存中没有，需要从本地读取
        String jsonText = FileUtils2.readText(getCacheFileName());
        if (TextUtils.isEmpty(jsonText)) {
            return resultList;
        }
        //走到这里，说明本地有数据，需要将其读取到内存中 并返回
        try {
            Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask getLastDownloadList jsonText:" + jsonText);
            // Items in the file hold their last download info and unzip paths, as written by
            // saveCurrentDownloadList.
            List<FAH5ModelDalteLixItem> fromJson = JsonUtils.fromJson(jsonText, new TypeToken<ArrayList<FAH5ModelDalteLixItem>>() {
            }.getType());
            if (fromJson != null && !fromJson.isEmpty()) {
                for (FADalteLixItem item : fromJson) {
                    String localUnzipPath = item.getLocalUnzipPath();
                    if (!TextUtils.isEmpty(localUnzipPath)) {
                        // An unzip directory that fails the integrity check is deleted and its
                        // path cleared, so buildDownloadItems offers that package for download
                        // again.
                        boolean s = FileUtils2.checkIntegrity(localUnzipPath);
                        Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask getLastDownloadList checkIntegrity:" + s + "   path:" + localUnzipPath);
                        if (!s) {
                            FileUtils2.deleteRecursively(new File(localUnzipPath));
                            item.setLocalUnzipPath(null);
                        }
                    }
                }
                // Nothing is added when parsing fails or the file holds an empty array, so the
                // next call retries the read.
                resultList.addAll(fromJson);
            }
        } catch (Throwable t) {
            Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask getLastDownloadList error:" + Log.getStackTraceString(t));
        }
        return resultList;
    }

    /**
     * 生成下载列表数据
     */
    @Override
    public List<FADalteLixItem> buildDownloadItems(String target, int priority) {
        List<FADalteLixItem> resultItemList = new ArrayList<>();
        List<FAH5ModelDalteLixItem> localDalteLixList = getLastDownloadList();
        if (localDalteLixList.isEmpty()) {
            return resultItemList;
        }
        // A null target is treated like an empty one, which matches every group.
        if (target == null) {
            target = "";
        }
        for (FAH5ModelDalteLixItem item : localDalteLixList) {
            //过滤掉已解压、分组不匹配以及优先级不满足的item
            if (item == null || !TextUtils.isEmpty(item.getLocalUnzipPath())) {
                continue;
            }
            // A non-empty target must equal the group exactly; an item with a null group never
            // matches a non-empty target.
            if (!(TextUtils.isEmpty(target) || target.equals(item.group))) {
                continue;
            }
            // Example: priority 5 takes items of priority 0 through 5 and skips one of priority 6.
            if (priority >= item.priority) {
                resultItemList.add(item);
            }
        }
        Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask generateDownloadItems resultItemList"
                + "   target:" + target + "  priority:" + priority + "  size:" + resultItemList.size());
        return resultItemList;
    }

    /**
     * 将下载列表数据保存到新的列表中
     */
    public synchronized void saveDownloadList(List<FAH5ModelDalteLixItem> list) {
        Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask saveDownloadList start");
        if (list == null) {
            list = new ArrayList<>();
        }
        // The contents are replaced in the same list object rather than assigning a new one, so a
        // list returned earlier by getLastDownloadList stays in step.
        downloadList.clear();
        downloadList.addAll(list);
        saveCurrentDownloadList();
    }

    /**
     * 将内存中的最新值保存到本地
     */
    public synchronized void saveCurrentDownloadList() {
        Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask saveCurrentDownloadList start");
        // The whole list is written, unzip paths included, so a restart knows which packages are
        // already unpacked.
        FileUtils2.writeText(JsonUtils.toJson(downloadList), getCacheFileName());
    }

    /**
     * 根据最后一次下载成功的数据，填充新数据的本地unzip路径
     */
    public void updateNewListLocalPath(List<FAH5ModelDalteLixItem> lastSavedList, List<FAH5ModelDalteLixItem> newDownloadList) {
        if (lastSavedList == null || lastSavedList.isEmpty() || newDownloadList == null || newDownloadList.isEmpty()) {
            return;
        }
        // Keyed by strBusi; if the last list has two items with the same strBusi, the later one
        // wins.
        Map<String, FAH5ModelDalteLixItem> lastModelItemMap = new HashMap<>();
        for (FAH5ModelDalteLixItem item : lastSavedList) {
            lastModelItemMap.put(item.strBusi, item);
        }
        for (FAH5ModelDalteLixItem newDownloadItem : newDownloadList) {
            FAH5ModelDalteLixItem lastDownloadItem = lastModelItemMap.get(newDownloadItem.strBusi);
            if (lastDownloadItem == null) {
                continue;
            }
            // Only an identical non-empty URL carries the old unzip path over. A changed or
            // missing URL leaves the new item without a path, so it is downloaded again.
            if (!(TextUtils.isEmpty(newDownloadItem.strUrl)) && !TextUtils.isEmpty(lastDownloadItem.strUrl) &&
                    newDownloadItem.strUrl.equals(lastDownloadItem.strUrl)) {
                //新地址 == 最后一次下载的文件的地址，那么说明，不需要下载这个库了。
                String localUnzipPath = lastDownloadItem.getLocalUnzipPath();
                if (!TextUtils.isEmpty(localUnzipPath)) {
                    newDownloadItem.setLocalUnzipPath(localUnzipPath);
                }
            } else {
                Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask updateNewListLocalPath newDownloadItem.strUrl is change!, old url:" + lastDownloadItem.strUrl + "  new url:" + newDownloadItem.strUrl);
            }
        }
    }

    @Override
    public void setQpsCallback(final IFADalteLixQPSCallback qpsCallback) {
        if (requestProvider == null) {
            if (qpsCallback != null) {
                qpsCallback.onResult(false);
            }
            return;
        }
        // Example: a body of {"code":0,"data":true} gives qps true and so onResult(false). A code
        // other than 0, data false, or a body that does not parse gives onResult(true).
        requestProvider.fetch(new IFADalteLixRequestProvider.HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] body) {
                String s = new String(body);
                boolean qps = false;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    qps = (jsonObject.optInt("code", -1) == 0) && jsonObject.optBoolean("data");
                } catch (Exception e) {
                    Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask requestQPS error:" + e);
                }
                if (qpsCallback != null) {
                    //服务器返回限流时回调false，否则回调true
                    qpsCallback.onResult(!qps);
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] body, Throwable t) {
                if (qpsCallback != null) {
                    //请求失败时按未限流处理
                    qpsCallback.onResult(true);
                }
            }
        });
    }

    @Override
    public void setProcessCallback(final FADalteLixItem item, final IFADownloadItemProcessCallback callback) {
        Logger.debug("FAH5ModelResDownloadTask", "TMELandDalteLixTask onDownloadItemComplete start");
        // Items of any other type have nothing to unzip.
        if (!(item instanceof FAH5ModelDalteLixItem)) {
            //直接回调处理完成即可
            if (callback != null) {
                callback.onItemProcessed();
            }
            return;
        }
        // The unzip runs on a dispatcher task, so the callback fires from that task once the unzip
        // finishes or fails.
        TaskDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                unzipDownloadItem(item, callback);
            }
        });
    }

    /**
     * 根据名字获取下载对象的item
     *
     * @param taskName item的名字
     */
    @Override
    public FADalteLixItem getItem(String taskName) {
        if (TextUtils.isEmpty(taskName)) {
            return null;
        }
        // Linear scan by item name, which setDownloadInfo sets to strBusi; the first match wins.
        List<FAH5ModelDalteLixItem> lastList = getLastDownloadList();
        if (lastList == null || lastList.isEmpty()) {
            return null;
        }
        for (FADalteLixItem item : lastList) {
            if (taskName.equals(item.getItemName())) {
                return item;
            }
        }
        return null;
    }

    public String getUnzipDirPath(FAH5ModelDalteLixItem item) {
        // Example: group "g" and strBusi "pkg" give base/g/pkg. A null group becomes the text
        // "null" here, while setDownloadInfo leaves an empty group out of the zip path.
        return getBaseDirPath() + File.separator + item.group + File.separator + item.strBusi;
    }

    public String getTmpUnzipDirPath(FAH5ModelDalteLixItem item) {
        // The temp directory sits beside the final one in the same parent, so the rename below
        // stays within one directory.
        return getBaseDirPath() + File.separator + item.group + File.separator + item.strBusi + "_tmp";
    }

    public void unzipDownloadItem(FADalteLixItem item, IFADownloadItemProcessCallback callback) {
        try {
            // The shown caller checks the type first. Any other type throws ClassCastException,
            // which the catch logs, and the callback still fires.
            FAH5ModelDalteLixItem packageDownloadItem = (FAH5ModelDalteLixItem) item;
            //解压到目标目录
            String unzipDirPath = getUnzipDirPath(packageDownloadItem);
            String tmpUnzipDirPath = getTmpUnzipDirPath(packageDownloadItem);
            String baseDirPath = getBaseDirPath();
            // If any of the three paths resolves outside the base directory, the exception goes
            // straight to the catch, so nothing is deleted, unzipped or renamed.
            if (!isInsideDir(baseDirPath, unzipDirPath) || !isInsideDir(baseDirPath, tmpUnzipDirPath)
                    || !isInsideDir(baseDirPath, item.getDownloadPath())) {
                throw new IllegalArgumentException("path outside of base dir: " + unzipDirPath);
            }
            File startUnzipDirFile = new File(unzipDirPath);
            File tmpUnzipDirFile = new File(tmpUnzipDirPath);
            //先删除临时目录所有的文件，然后将下载好的zip包解压到临时的目标目录
            FileUtils2.deleteRecursively(tmpUnzipDirFile);
            ZipUtils.unzip(item.getDownloadPath(), tmpUnzipDirPath);
            Logger.debug("FAH5ModelResDownloadTask", "TMELandDalteLixTask onDownloadItemComplete unzipDirPath:" + tmpUnzipDirPath);
            //生成校验文件
            FileUtils2.createCheckIntegrityFile(tmpUnzipDirPath);
            //删除老的解压目录
            FileUtils2.deleteRecursively(startUnzipDirFile);
            //将临时目录修改名字
            boolean result = tmpUnzipDirFile.renameTo(startUnzipDirFile);
            Logger.debug("FAH5ModelResDownloadTask", "TMELandDalteLixTask onDownloadItemComplete rename to:" + unzipDirPath + "  result:" + result);
            // The path is set on the item object itself. It reaches the file only when that object
            // belongs to the saved list, as items from buildDownloadItems and getItem do. After a
            // failed rename, localUnzipPath keeps its earlier value.
            if (result) {
                item.setLocalUnzipPath(unzipDirPath);
                saveCurrentDownloadList();
            } else {
                //重命名失败，需要删除临时目录的东西。
                FileUtils2.deleteRecursively(tmpUnzipDirFile);
            }
            //解压完成后，删除下载的zip包
            new File(item.getDownloadPath()).delete();
        } catch (Throwable e) {
            Logger.debug("FAH5ModelResDownloadTask", "TMELandDalteLixTask onDownloadItemComplete error:" + Log.getStackTraceString(e));
        } finally {
            // The callback runs in finally, so the scheduler hears back on success, on a failed
            // rename and on any exception.
            if (callback != null) {
                try {
                    callback.onItemProcessed();
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links, so a group or strBusi such as "../x"
     * cannot leave the base. Example: with base /d/h5_res, /d/h5_res/g/a is inside, but /d/h5_res
     * itself and /d/h5_res2/a are not, because the separator is required. An empty path or an
     * IOException gives false.
     */
    private static boolean isInsideDir(String baseDirPath, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            String base = new File(baseDirPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Receives the result of a config request; onSuccess moves the parse, filter and save onto a
     * dispatcher task.
     */
    public class ModelConfigResponseHandler implements IFADalteLixRequestProvider.HttpResponseHandler {

        private ConfigUpdateCallback callback;

        public ModelConfigResponseHandler(@Nullable ConfigUpdateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(final int statusCode, final byte[] body) {
            Logger.debug("FAH5ModelResDownloadTask", "TMELandDalteLixTask updateConfig onSuccess start");
            TaskDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<FAH5ModelDalteLixItem> newDownloadList = parseConfigResponse(body);
                        // A body that parses to no items keeps the saved list, unless
                        // isEmptyConfigResponse confirms an explicit empty array; in that case an
                        // empty list is saved and every entry is dropped.
                        if (newDownloadList.isEmpty() && !isEmptyConfigResponse(body)) {
                            Logger.debug("FAH5ModelResDownloadTask", "TMELandDalteLixTask updateConfig onSuccess invalid response, keep last list");
                            return;
                        }
                        List<FAH5ModelDalteLixItem> finalDownloadList = getFinalDownloadList(newDownloadList);
                        List<FAH5ModelDalteLixItem> lastDownloadList = getLastDownloadList();
                        // Unzip paths are carried over before saving, so packages with an
                        // unchanged URL are not downloaded again.
                        updateNewListLocalPath(lastDownloadList, finalDownloadList);
                        saveDownloadList(finalDownloadList);
                    } catch (Throwable e) {
                        Logger.debug("FAH5ModelResDownloadTask", "TMELandDalteLixTask updateConfig onSuccess error:" + Log.getStackTraceString(e));
                    } finally {
                        // complete is called in every case, including the early return and errors,
                        // so it does not mean a new list was saved.
                        try {
                            if (callback != null) {
                                callback.complete();
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            });
        }

        @Override
        public void onFailure(int statusCode, byte[] body, Throwable t) {
            // Runs on the thread that delivered the failure, not on the dispatcher; nothing is
            // saved and the current list stays.
            Logger.debug("FAH5ModelResDownloadTask", "TMELandDalteLixTask updateConfig request fail statusCode:" + statusCode + " error:" + t);
            try {
                if (callback != null) {
                    callback.onError(statusCode, Log.getStackTraceString(t));
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @NonNull
    public List<FAH5ModelDalteLixItem> parseConfigResponse(byte[] body) {
        // The body is decoded with the platform default charset.
        String responseString = new String(body);
        List<FAH5ModelDalteLixItem> newDownloadList = null;
        Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask parseConfigResponse result:" + responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // Any code other than 0, a missing data field, or bad JSON yields an empty list. That
            // empty list is saved only when the server sent an empty data array.
            if (jsonObject.optInt("code", -1) == 0) {
                if (jsonObject.has("data")) {
                    // getJSONArray throws when data is not an array, and the catch turns that into
                    // an empty list.
                    String dataStr = jsonObject.getJSONArray("data").toString();
                    newDownloadList = JsonUtils.fromJson(dataStr, new TypeToken<ArrayList<FAH5ModelDalteLixItem>>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask parseConfigResponse error:" + Log.getStackTraceString(e));
        }

        if (newDownloadList == null) {
            newDownloadList = new ArrayList<>();
        }
        // Each item gets its download info here. Items without a URL, or whose paths would leave
        // the base directory, keep no download path.
        for (FAH5ModelDalteLixItem item : newDownloadList) {
            prepareDownloadItem(item);
        }
        return newDownloadList;
    }

    /**
     * True only for code 0 with a data array of length 0, e.g. {"code":0,"data":[]}; bad JSON or a
     * missing array gives false.
     */
    private static boolean isEmptyConfigResponse(byte[] body) {
        try {
            JSONObject jsonObject = new JSONObject(new String(body));
            org.json.JSONArray data = jsonObject.optJSONArray("data");
            return jsonObject.optInt("code", -1) == 0 && data != null && data.length() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public void prepareDownloadItem(FAH5ModelDalteLixItem item) {
        if (item == null) {
            return;
        }
        // Items without a URL get no download info.
        if (!(!TextUtils.isEmpty(item.strUrl))) {
            return;
        }
        setDownloadInfo(item, item.strUrl);
    }

    public void setDownloadInfo(FAH5ModelDalteLixItem item, String downloadUrl) {
        if (item == null) {
            return;
        }
        if (!(!TextUtils.isEmpty(downloadUrl))) {
            return;
        }
        StringBuilder path = new StringBuilder();
        path.append(getBaseDirPath()).append(File.separator);
        if (!TextUtils.isEmpty(item.group)) {
            path.append(item.group).append(File.separator);
        }
        // Example: strBusi "pkg" in group "g" gives base/g/pkg_<hash>.zip. A changed URL gives a
        // different hash and so a different file name.
        String fileName = item.strBusi + "_" + EncryptUtils.hash(downloadUrl) + ".zip";
        path.append(fileName);
        // All three paths are checked before any field is set, so a rejected item is left without
        // download info.
        if (!isInsideDir(getBaseDirPath(), path.toString())
                || !isInsideDir(getBaseDirPath(), getUnzipDirPath(item))
                || !isInsideDir(getBaseDirPath(), getTmpUnzipDirPath(item))) {
            Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask setDownloadInfo invalid path:" + path);
            return;
        }
        item.setDownloadPath(path.toString());
        item.setDownloadFileName(fileName);
        item.setDownloadUrl(downloadUrl);

        // The item name is strBusi, which is what getItem searches by.
        item.setTaskName(getTaskName());
        item.setItemName(item.strBusi);
    }

    /**
     * 获取一份最终真正下载的数据，
     * 从拉取到的数据中，根据版本、白名单、灰度过滤掉一些数据，
     * 每个strBusi只保留一个，结果按busiPriority排序
     */
    public List<FAH5ModelDalteLixItem> getFinalDownloadList(List<FAH5ModelDalteLixItem> downloadList) {
        Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask getFinalDownloadList start");
        // With no provider the result is empty; the config handler then saves an empty list.
        if (downloadList == null || requestProvider == null) {
            return new ArrayList<>();
        }
        VersionInfo versionInfo = requestProvider.getHttpClient();
        // Without version info the input list is returned as is: unfiltered, with duplicates and
        // unsorted.
        if (downloadList.isEmpty() || versionInfo == null) {
            return downloadList;
        }
        Map<String, FAH5ModelDalteLixItem> resultMap = new HashMap<>();
        for (FAH5ModelDalteLixItem item : downloadList) {
            if (item == null) {
                continue;
            }
            int appVersion = versionInfo.version;
            //处理版本过滤问题
            if (!((item.strMinVer < 0 || item.strMinVer <= appVersion) && (item.strMaxVer < 0 || item.strMaxVer >= appVersion))) {
                //没有匹配上
                Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask getFinalDownloadList not match version, current version:" + appVersion + "   strMinVer:" + item.strMinVer + "   strMaxVer:" + item.strMaxVer);
                continue;
            }
            //处理白名单和灰度逻辑
            if (item.bGray) {
                Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask getFinalDownloadList is gray item");
                long currentUid = versionInfo.uid;
                /////处理白名单逻辑
                boolean isHit = false;
                // A uid found in the whitelist hits at once, and the tail-number check is skipped.
                if (item.vctWhiteList != null && item.vctWhiteList.length > 0) {
                    for (long whiteUid : item.vctWhiteList) {
                        Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask getFinalDownloadList whiteUid:" + whiteUid + "   isHit:" + (whiteUid == currentUid));
                        if (whiteUid == currentUid) {
                            isHit = true;
                            break;
                        }
                    }
                }
                //////处理uid尾号逻辑
                if (!isHit) {
                    if (currentUid > 0) {//只有合法的uid才会处理尾号逻辑
                        if (item.uMinTailNum >= 0 && item.uMinTailNum < 100) {//规整尾号数据，只有是合法的才处理
                            if (item.uMaxTailNum >= 0 && item.uMaxTailNum < 100) {//规整尾号数据，只有是合法的才处理
                                //最小尾号和最大尾号都是符合规范的0-99数字，那么才处理尾号逻辑
                                long uidTopNum = (currentUid / 100) * 100;//当前uid的头部数据。例如20230712，这里就会获取到20230700
                                // Example: uid 12345 with tails 40 to 49 gives top 12300 and range
                                // 12340 to 12349, so it hits; tails 50 to 59 miss. A minimum above
                                // the maximum never hits.
                                if (currentUid >= (uidTopNum + item.uMinTailNum) && currentUid <= (uidTopNum + item.uMaxTailNum)) {
                                    isHit = true;
                                    Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask getFinalDownloadList tailNum logic, currentUid:" + currentUid + "   isHit!!");
                                }
                            }
                        }
                    }
                }
                //最终灰度命中结果处理
                Logger.debug("FAH5ModelResDownloadTask", "FAH5ModelDalteLixTask getFinalDownloadList final hit:" + isHit);
                if (!isHit) {//白名单和尾号都没有命中，不需要下载
                    continue;
                }
                //走到这里，就是命中灰度该下载这个库了~ 保存到结果中
                resultMap.put(item.strBusi, item);
            } else {
                // The result depends on order: a plain item that comes after a gray one is
                // dropped, while a gray item that comes after a plain one replaces it.
                FAH5ModelDalteLixItem lastTime = resultMap.get(item.strBusi);
                //正常的库有可能重复，后来者覆盖之前的非灰度库
                if (lastTime != null && lastTime.bGray) {
                    //之前已经存在灰度库，那么就不要覆盖了
                    continue;
                }
                //走到这里，说明是第一次来、或者之前的不是灰度库
                resultMap.put(item.strBusi, item);
            }
        }
        // HashMap iteration order is unspecified, so the sort below sets the final order.
        List<FAH5ModelDalteLixItem> list = new CopyOnWriteArrayList<>(resultMap.values());
        //根据优先级排序
        Collections.sort(list, new Comparator<FAH5ModelDalteLixItem>() {
            @Override
            public int compare(FAH5ModelDalteLixItem o1, FAH5ModelDalteLixItem o2) {
                // Sorts ascending by busiPriority, e.g. 3, 1, 2 becomes 1, 2, 3. Ties keep the
                // unspecified map order.
                return o1.busiPriority - o2.busiPriority;
            }
        });
        return list;
    }

}
