/*
 * Downloads H5 offline resource packages into a common_H5 folder under the parent's directory, and
 * keeps the total unpacked size, cacheSize, below minFreeBytes by deleting unpacked item folders.
 * After preloadLastDownloadList loads the previous item list, cleanupOrphanedFiles removes group
 * and item folders that are not in that list, recounts cacheSize from disk and evicts down to the
 * limit. canStartDownload reserves room for an item through evictUntil, findEvictable and
 * removeItemFiles. unzipDownloadItem adds the size change of each unpack, and startDownload
 * records item names in completedItems. Each method first returns early, or returns the proxy's
 * result, when SwordSwitches.switches1 is set and the SwordProxy call reports isSupported.
 */
package app.download.offline;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.util9.FileUtils2;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADownloadItemProcessCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixOuterCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAH5ModelDalteLixItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FADalteLixItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.provider.IFADalteLixRequestProvider;
import com.zaltatro.fanxing.allinone.base.faresdownload.task.FABaseH5ModelDalteLixTask;
import com.zaltatro.fanxing.allinone.base.faresdownload.task.FAConfigDalteLixTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;
import version.VersionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * H5 离线资源下载任务，按缓存上限淘汰已解压的资源
 */
public class OfflineModelDalteLixTask extends FABaseH5ModelDalteLixTask {

    /**
     * hasSpaceFor uses this as an exclusive bound: cacheSize plus the requested bytes must stay
     * strictly below it.
     */
    private final long minFreeBytes;  // 缓存大小上限
    private final long maxSize;
    private final boolean keepOnNonFull;
    private final boolean allowCacheFallback;
    private final boolean requireSpace;
    private final boolean skipPreloadAll;

    /**
     * This is an in-memory count that starts at 0. cleanupOrphanedFiles rebuilds it from disk,
     * each unpack raises it by its size change, and removeItemFiles lowers it when it deletes a
     * folder.
     */
    private long cacheSize;   // 缓存总大小
    /**
     * startDownload adds names and removeItemFiles removes them. findEvictable uses this set to
     * limit the first eviction phase.
     */
    private final Set<String> completedItems = new HashSet<>(); // 已请求下载的 item 名称集合

    /**
     * @param minFreeBytes       缓存大小上限
     * @param maxSize            getMaxSize() 的返回值，负数按 0 处理
     * @param keepOnNonFull      非预加载时 shouldSkipDownload 返回 true
     * @param allowCacheFallback 非预加载且无网络时 canStartDownload 直接返回 true
     * @param skipPreloadAll     预加载时 shouldSkipDownload 返回 true
     * @param requireSpace       预加载且无网络时 canStartDownload 直接返回 true
     */
    public OfflineModelDalteLixTask(Context context, long minFreeBytes,
                                       long maxSize, boolean keepOnNonFull,
                                       boolean allowCacheFallback, boolean skipPreloadAll,
                                       boolean requireSpace,
                                       IFADalteLixRequestProvider requestProvider) {
        super(context, requestProvider);
        // A negative maxSize is stored as 0 (for example, -5 becomes 0), so the stored value is
        // never negative.
        this.maxSize = maxSize < 0 ? 0 : maxSize;
        this.minFreeBytes = minFreeBytes;
        this.keepOnNonFull = keepOnNonFull;
        this.allowCacheFallback = allowCacheFallback;
        this.skipPreloadAll = skipPreloadAll;
        this.requireSpace = requireSpace;
    }

    /**
     * Needs the previous download list to be loaded already, because both the pruning and the size
     * count are driven by it.
     */
    private void cleanupOrphanedFiles() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13340168620041L).isSupported) {
            return;
        }
        // The count is reset before the early returns, so an empty or missing list leaves it at 0
        // and deletes nothing.
        cacheSize = 0; // 重新统计
        List<FAH5ModelDalteLixItem> lastDownloadList = getLastDownloadList();
        if (lastDownloadList == null || lastDownloadList.isEmpty()) {
            return;
        }

        // 按 group 组织保留的 item 名称（新版本中应保留的文件）
        Map<String, List<String>> keepItemMap = new HashMap<>();
        // Items without a group or a name are ignored, so they keep no folder from being deleted.
        for (FAH5ModelDalteLixItem item : lastDownloadList) {
            if (item.group == null || item.getItemName() == null) continue;
            List<String> itemNames = keepItemMap.get(item.group);
            if (itemNames == null) {
                itemNames = new ArrayList<>();
                keepItemMap.put(item.group, itemNames);
            }
            itemNames.add(item.getItemName());
        }
        // Stopping here when no item has both fields keeps every folder on disk instead of
        // deleting them all.
        if (keepItemMap.isEmpty()) return;

        // 清理 1：删除在新配置中不存在的 group 目录
        File[] groupDirs = new File(getBaseDirPath()).listFiles();
        if (groupDirs != null && groupDirs.length > 0) {
            for (File groupDir : groupDirs) {
                // Plain files directly under the base folder are neither deleted nor counted.
                if (!groupDir.isDirectory()) continue;
                if (!keepItemMap.containsKey(groupDir.getName())) {
                    FileUtils2.deleteRecursively(groupDir); // 整个删除不存在的 group
                } else {
                    // group 存在，删除该 group 下在新配置中不存在的 item 子目录
                    File[] itemDirs = groupDir.listFiles();
                    if (itemDirs != null && itemDirs.length > 0) {
                        List<String> validItemNames = keepItemMap.get(groupDir.getName());
                        for (File itemDir : itemDirs) {
                            // In a kept group, every entry (file or folder) whose name is not one
                            // of that group's item names is deleted.
                            if (validItemNames == null || !validItemNames.contains(itemDir.getName())) {
                                FileUtils2.deleteRecursively(itemDir); // 删除该 group 下不存在的 item
                            }
                        }
                    }
                }
            }
        }
        // 计算 cacheSize
        for (String groupName : keepItemMap.keySet()) {
            File groupDir = new File(getBaseDirPath(), groupName);
            long groupSize = sizeOf(groupDir);
            cacheSize += groupSize;
        }
        // 超出上限时淘汰已解压的 item
        evictUntil(0L, 1, null, false);
        evictUntil(0L, 0, null, false);
    }

    private void removeItemFiles(FAH5ModelDalteLixItem item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 13353053521932L).isSupported) {
            return;
        }
        if (item == null || item.getItemName() == null) return;
        String unzipDirPath = getUnzipDirPath(item);
        File unzipDir = new File(unzipDirPath);
        // If the folder is missing, cacheSize is left untouched, but the unpack path and the
        // completedItems entry are still cleared.
        if (unzipDir.exists()) {
            // The size is measured before deletion so it can be subtracted afterwards.
            long itemSize = sizeOf(unzipDir);
            FileUtils2.deleteRecursively(unzipDir);
            cacheSize -= itemSize;
        }
        // Clearing the path together with deleting the folder makes findEvictable pass over this
        // item next time, which lets the evictUntil loop move on.
        item.setLocalUnzipPath(null);
        if (completedItems != null) {
            completedItems.remove(item.getItemName());
        }
    }

    /**
     * Scans the previous list from its last entry backwards, so later entries are evicted before
     * earlier ones. Returns the first item that has unpacked content (a recorded path or an
     * existing folder), a priority above priorityLimit, a group other than skipGroup, and a name
     * in completedItems when completedOnly is set. Returns null when no item qualifies.
     */
    private FAH5ModelDalteLixItem findEvictable(
            @IntRange(from = Integer.MIN_VALUE) int priorityLimit,
            String skipGroup,
            boolean completedOnly) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(priorityLimit, skipGroup, completedOnly, this, 13357348489229L);
            if (proxyResult.isSupported) {
                return (FAH5ModelDalteLixItem) proxyResult.result;
            }
        }
        List<FAH5ModelDalteLixItem> lastDownloadList = getLastDownloadList();
        if (lastDownloadList == null || lastDownloadList.isEmpty()) return null;
        for (int i = lastDownloadList.size() - 1; i >= 0; i--) {
            FAH5ModelDalteLixItem item = lastDownloadList.get(i);
            if (item == null || item.getItemName() == null) continue;
            if (item.getLocalUnzipPath() == null && new File(getUnzipDirPath(item)).exists() == false) {
                continue;
            }
            if (item.priority <= priorityLimit) {
                continue;
            }
            // Phase 1 only evicts completedItems
            if (completedOnly && (completedItems == null || !completedItems.contains(item.getItemName()))) {
                continue;
            }
            if (skipGroup != null && skipGroup.equals(item.group)) {
                continue;
            }
            return item;
        }
        return null;
    }

    /**
     * Counts bytes recursively: a missing path or a directory that cannot be listed counts as 0, a
     * file counts its length, and a directory sums its children.
     */
    private static long sizeOf(File file) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(file, null, 13400298162703L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        if (file.exists()) {
            if (file.isDirectory()) {
                long size = 0;
                File[] files = file.listFiles();
                if (files == null) return 0L;
                for (File f : files) {
                    size += sizeOf(f);
                }
                return size;
            } else {
                return file.length();
            }
        } else {
            return 0;
        }
    }

    /**
     * Example: with cache 80 and limit 100, a request of 18 gives 98 and passes, while 20 gives
     * 100 and fails. With a request of 0 it simply tests whether the cache is under the limit.
     */
    private boolean hasSpaceFor(@IntRange(from = Integer.MIN_VALUE) long requiredBytes) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(requiredBytes, this, 13344463587338L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return (cacheSize + requiredBytes) < minFreeBytes;
    }

    /**
     * 淘汰条目直到满足空间要求
     *
     * @param needBytes     需要预留的空间
     * @param priorityLimit 只淘汰 priority 大于此值的 item
     * @param skipGroup     跳过此分组的 item
     * @param completedOnly true=只淘汰 completedItems 中的 item；false=可淘汰所有 item
     */
    private void evictUntil(@IntRange(from = Integer.MIN_VALUE) long needBytes,
                            @IntRange(from = Integer.MIN_VALUE) int priorityLimit,
                            String skipGroup,
                            boolean completedOnly) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(needBytes, priorityLimit, skipGroup, completedOnly, this, 13348758554635L).isSupported)
            return;
        // Repeats until there is enough space or no candidate remains. Each round removes one
        // item, and removeItemFiles updates cacheSize.
        while (!hasSpaceFor(needBytes)) {
            FAH5ModelDalteLixItem item = findEvictable(priorityLimit, skipGroup, completedOnly);
            if (item == null) return; // 无可淘汰项
            removeItemFiles(item);
        }
    }


    @Override
    public String getBaseDirPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 13365938423823L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // This folder is both the root that cleanup scans and the parent of the config cache file.
        return super.getBaseDirPath() + File.separator + "common_H5";
    }

    @Override
    public void preloadLastDownloadList() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13335873652744L).isSupported) {
            return;
        }
        // The parent must load the list first, because cleanupOrphanedFiles reads it through
        // getLastDownloadList.
        super.preloadLastDownloadList();
        cleanupOrphanedFiles();
    }

    @Override
    public void unzipDownloadItem(FADalteLixItem item, IFADownloadItemProcessCallback itemProcessCallback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(item, itemProcessCallback, this, 13396003195406L).isSupported) {
            return;
        }
        try {
            String unzipDirPath = getUnzipDirPath((FAH5ModelDalteLixItem) item);
            File unzipDir = new File(unzipDirPath);
            // Sizes are taken before and after the parent unpacks, so unpacking again over an
            // existing folder adds only the difference. For example, an old size of 3 MB and a new
            // size of 5 MB raise cacheSize by 2 MB.
            long oldSize = 0;
            if (unzipDir.exists() && unzipDir.isDirectory()) {
                oldSize = sizeOf(unzipDir);
            }
            super.unzipDownloadItem(item, itemProcessCallback);
            long newSize = 0;
            if (unzipDir.exists() && unzipDir.isDirectory()) {
                newSize = sizeOf(unzipDir);
            }
            // Reached only when the parent returns normally; if anything throws, cacheSize stays
            // as it was.
            cacheSize += newSize - oldSize;
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean canStartDownload(FADalteLixItem item, boolean isPreload) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(item, isPreload, this, 13383118293515L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Items of other types are allowed without any space check.
        if (!(item instanceof FAH5ModelDalteLixItem)) return true;
        // With no network, the flag for the current mode (preload or normal) lets the item through
        // without reserving space.
        if (isPreload && requireSpace && !NetworkUtils.isNetworkConnected(context)) return true;
        if (!isPreload && allowCacheFallback && !NetworkUtils.isNetworkConnected(context)) return true;
        FAH5ModelDalteLixItem model = (FAH5ModelDalteLixItem) item;
        // Space is reserved at 1.8 times the reported size, truncated to whole bytes: 10,000,000
        // bytes needs 18,000,000.
        long required = (long) (model.size * 1.8);  // 按资源大小的 1.8 倍估算所需空间
        if (!hasSpaceFor(required)) {
            // Eviction skips the requesting item's own group and items of priority 1 or lower. A
            // preload first evicts items in completedItems, then any unpacked item, and returns
            // false however much was freed. A normal download evicts only items in completedItems.
            if (isPreload) {
                // 第一阶段：淘汰 completedItems
                evictUntil(required, 1, model.group, true);
                // 第二阶段：淘汰所有 item
                evictUntil(required, 1, model.group, false);
                // 预加载场景直接返回 false
                return false;
            } else {
                // 非预加载场景：只淘汰 completedItems，仍不足则暂停任务
                evictUntil(required, 1, model.group, true);
                // If that still leaves too little room, the whole task is paused under the same
                // name that getTaskName returns.
                if (!hasSpaceFor(required) && scheduler != null) {
                    scheduler.pauseTask("FAH5ModelResDownloadTask", false);
                }
            }
        }
        return !hasSpaceFor(required);
    }

    @Override
    public boolean shouldSkipDownload(FADalteLixItem item, boolean isPreload) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(item, isPreload, this, 13387413260812L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Preload and normal requests each have their own flag; if both are false, nothing is
        // skipped.
        if (isPreload && skipPreloadAll) return true;
        if (!isPreload && keepOnNonFull) return true;
        return false;
    }

    @Override
    public String getTaskName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 13378823326218L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // canStartDownload uses this literal to pause the task, so the two must match.
        return "FAH5ModelResDownloadTask";
    }

    @Override
    public long getMaxSize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 13370233391624L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        // The constructor has already clamped this to 0 or more.
        return maxSize;
    }

    @Override
    public void startDownload(String taskName, boolean isPreload, IFADalteLixOuterCallback outerCallback) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(taskName, isPreload, outerCallback, this, 13391708228109L).isSupported)
            return;
        // 开始下载前记录该 item
        FADalteLixItem item = getItem(taskName);
        // The name is recorded before the parent starts the download, so the item counts for the
        // first eviction phase once requested, even if the download later fails.
        if (item != null && item.getItemName() != null && completedItems != null) {
            completedItems.add(item.getItemName());
        }
        super.startDownload(taskName, isPreload, outerCallback);
    }

    /**
     * 拉取 H5 离线资源配置，url 附带 platform 参数
     */
    @Override
    public void requestConfigUpdate(FAConfigDalteLixTask.ConfigUpdateCallback callback) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(callback, this, 13361643456526L).isSupported)
            return;
        // A missing provider or HTTP client reports error code 1 to the callback, if one was
        // given, and sends no request.
        if (requestProvider == null) {
            if (callback != null) {
                callback.onError(1,
                        "updateConfig ERROR_CODE_ARGUMENT_ERROR");
            }
            return;
        }

        VersionInfo httpClient = requestProvider.getHttpClient();
        if (httpClient == null) {
            if (callback != null) {
                callback.onError(1,
                        "updateConfig ERROR_CODE_ARGUMENT_ERROR");
            }
            return;
        }
        // A configured URL is used when present; only an empty or missing value falls back to the
        // built-in address.
        String url = ConfigManager2.getInstance().getString(CommonConfigKeys.h5OfflineConfigUrl);
        if (TextUtils.isEmpty(url)) {
            // 兜底
            url = "https://fx2.service.example/gwk8/api/app/game/offline/config.json";
        }

        // 拼接 platform
        String platform = httpClient.label;
        // The label of the client's VersionInfo is appended as the platform query parameter.
        url += "?platform=" + platform;

        requestProvider.request(url, new ModelConfigResponseHandler(callback));
    }

    @Override
    public String getCacheFileName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 13374528358921L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // The config cache is a plain file beside the group folders, so cleanupOrphanedFiles skips
        // it.
        return getBaseDirPath() + File.separator + "config";
    }


}
