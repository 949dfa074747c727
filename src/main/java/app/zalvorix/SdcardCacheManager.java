/*
 * Trims the download cache across every storage root that SdCardUtils reports. Cache files found
 * under each root's copy of the relative path are merged into one list. CacheCleaner.trimFileList
 * then deletes the oldest of them beyond maxNum. The private constructor seeds cacheRoots with the
 * download folder at priority 1.
 */
package app.zalvorix;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;

import app.storage.CachePaths;
import app.storage.SdCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SdcardCacheManager {
    private static volatile SdcardCacheManager instance;

    public static SdcardCacheManager getInstance() {
        if (instance == null) {
            instance = new SdcardCacheManager();
        }
        return instance;
    }

    public void trimSdcardCache(Context context, String cachePath, int maxNum) {
        ArrayList<String> allRootsOfSDcard = SdCardUtils.getSdCardPaths();
        // A null root list or an empty path is logged, and the method returns without deleting
        // anything.
        if (allRootsOfSDcard == null || TextUtils.isEmpty(cachePath)) {
            KGLog.logErrorWithTag("KGSDcardCacheMgr::checkCacheFile(cachePath,maxNum)",
                    "allRootsOfSDcard = " + allRootsOfSDcard + "; cachePath = " + cachePath);
            return;
        }
        ArrayList<File> trimList = new ArrayList<File>();
        // For example, maxNum 100 with 60 files on one root and 50 on another gives 110
        // candidates, so the 10 oldest across both roots are removed.
        for (String root : allRootsOfSDcard) {
            String path = SdCardUtils.joinPath(root, cachePath);
            File[] cacheFiles = CacheCleaner.listCacheFiles(path);
            if (cacheFiles != null) {
                for (File f : cacheFiles) {
                    if (f != null) {
                        trimList.add(f);
                    }
                }
            }
        }
        CacheCleaner.trimFileList(trimList, maxNum);
    }

    private final List<CacheRoot> cacheRoots = new ArrayList<CacheRoot>();// 全部路径
    private final List<CacheRoot> pendingRoots = new ArrayList<CacheRoot>();

    public static class CacheRoot {
        public int priority;
        public String path;

        public CacheRoot(String pt, int pri) {
            priority = pri;
            path = pt;
        }
    }

    private SdcardCacheManager() {
        CacheRoot sdroot = new CacheRoot(CachePaths.downloadDir, 1);
        cacheRoots.add(sdroot);
    }
}
