/*
 * Enforces file-count limits on audio cache folders by deleting the oldest files first.
 * listCacheFiles gathers candidates from a folder and its direct subfolders through
 * CacheFileFilter. That filter keeps only names with a known cache suffix or the standard hex
 * form, and it rejects the file now playing and its info companion. trimFiles and trimFileList
 * sort the candidates by last-modified time and delete the oldest ones beyond maxNum, logging each
 * result. trimDefaultCache applies one limit across storage roots through SdcardCacheManager,
 * while trimRadioCache trims a single folder.
 */
package app.zalvorix;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;

import app.storage.CachePaths;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {

    /**
     * 文件年代排序
     */
    static class FileAgeComparator implements Comparator<File> {
        @Override
        public int compare(File object1, File object2) {
            // Oldest first: a smaller lastModified sorts earlier, so index 0 is the least recently
            // written file. The long difference is reduced to -1, 0 or 1 by sign, because casting
            // it to int could overflow for large gaps.
            long r = object1.lastModified() - object2.lastModified();
            if (r > 0) {
                return 1;
            } else if (r == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    /**
     * Deletes the oldest files in one cache folder beyond maxNum. For example, 10 candidates with
     * maxNum 7 delete indexes 0 to 2, the three oldest. Nothing is deleted when the listing is
     * null or holds maxNum files or fewer.
     */
    public static void trimFiles(Context context, String cachePath, int maxNum) 
    {
    	File[] files = listCacheFiles(cachePath);
    	if (files != null && files.length > maxNum) {
            try {
                Arrays.sort(files, new FileAgeComparator());
            } catch (IllegalArgumentException e) {
                KGLog.reportError(e);
            }
            int len = files.length;
            for (int i = 0; i < len - maxNum; i++) {
                // Each deletion has its own try, so one failing file does not stop the rest.
                try {
                    File ftmp = files[i];
                	boolean deleRet = FileUtil.deleteFile(ftmp);
                	KGLog.writeMainLog("checkCacheFile:" + ftmp.getAbsolutePath() + "; deleRet " + deleRet);

                } catch (Exception e) {
                	KGLog.reportError(e);
                }
            }
        }
    }
    
    /**
     * 支持合并的文件列表
     * @param files
     * @param maxNum
     */
    public static void trimFileList(List<File> files, int maxNum) {
        // Sorts the caller's list in place, then deletes the len - maxNum oldest. Because the
        // candidates can come from several folders, one limit covers all of them together.
        if (files != null && files.size() > maxNum) {
            Collections.sort(files, new FileAgeComparator());
            int len = files.size();
            for (int i = 0; i < len - maxNum; i++) {
                try {
                    File ftmp = files.get(i);
                    boolean deleRet = FileUtil.deleteFile(ftmp);
                    KGLog.writeMainLog("checkCacheFile:" + ftmp.getAbsolutePath() + "; deleRet "
                            + deleRet);

                } catch (Exception e) {
                    KGLog.reportError(e);
                }
            }
        }
    }

    /**
     * 按各存储卡上的默认下载目录清理缓存文件
     */
    public static void trimDefaultCache(Context context) {
        // The limit applies to the download folder summed over every storage root, not to each
        // root separately.
        final int maxNum = SystemUtils.getMaxCacheFileCount(context);
        final String path = CachePaths.downloadDir;
        SdcardCacheManager.getInstance().trimSdcardCache(context, path, maxNum);
    }

    public static void trimRadioCache(Context context)
    {	
		// Only the single radio cache folder is trimmed, using the count stored in preferences.
		trimFiles(context, GlobalEnv.RADIO_CACHE_DIR, DefaultPrefs.getInstance().getRadioCacheNum());
	}
    
    /**文件过滤器，去掉非缓存文件和正在播放的缓存文件*/
    static class CacheFileFilter implements FileFilter {
        /**
         * A file whose name ends with any of these suffixes counts as deletable cache.
         */
        private static String[] ufxts = new String[] {
                GlobalEnv.CACHE_EXT_1, GlobalEnv.CACHE_EXT_2, GlobalEnv.CACHE_EXT_3, GlobalEnv.CACHE_EXT_4,
                GlobalEnv.CACHE_EXT_5, GlobalEnv.CACHE_EXT_6, GlobalEnv.CACHE_EXT_7, GlobalEnv.CACHE_EXT_8,
                GlobalEnv.CACHE_EXT_9, GlobalEnv.CACHE_EXT_10, GlobalEnv.CACHE_EXT_11
        };
        /**
         * Absolute path of the file now playing and of its info companion. accept rejects both,
         * comparing without regard to case.
         */
        String cachePath, cacheInfoPath;
        /**
         * Paths that are kept out of deletion, together with everything under them. rootInfoPaths
         * runs parallel to this list, index for index.
         */
        ArrayList<String> rootPaths;
        ArrayList<String> rootInfoPaths;

        CacheFileFilter(String cachePath, ArrayList<String> rootPaths) {
            this.cachePath = cachePath;
            this.cacheInfoPath = infoPathOf(cachePath);
            this.rootPaths = rootPaths;
            this.rootInfoPaths = new ArrayList<String>();
            for (String ph : rootPaths) {
                // An entry ending in '/' is a folder prefix, so it gets an empty info path that
                // matches nothing in isSameOrChildPath. Other entries get their info file path.
                if (!ph.endsWith("/")) {
                    this.rootInfoPaths.add(infoPathOf(ph));
                } else {
                    this.rootInfoPaths.add("");
                }
            }
        }

        /**
         * 通过固定格式转换为对应的info文件路径
         * @param cachePath
         * @return
         */
        private static String infoPathOf(String cachePath) {
            // For example, /sd/cache/abc.mp3 becomes /sd/cache/info_abc.mp3.info. A path without
            // '/' gives index 0, so the prefix goes at the very front.
            final int index = cachePath.lastIndexOf('/') + 1;
            return cachePath.substring(0, index) + "info_"
                    + cachePath.substring(index) + ".info";
        }

        /**检查范围内是否全是十六进制字符*/
        private boolean isHexRange(String text, int offset, int len) {
            // Returns false, instead of throwing, for empty text or a range that runs outside the
            // string.
            if (TextUtils.isEmpty(text) || offset < 0 || len < 0
                    || offset + len > text.length()) {
                return false;
            }
            for (int i = 0; i < len; ++i) {
                char ch = text.charAt(offset++);
                if ((ch < '0' || ch > '9') && (ch < 'A' || ch > 'F')
                        && (ch < 'a' || ch > 'f')) {
                    return false;
                }
            }
            return true;
        }

        /**两个文件是否是同一路径或者Child*/
        private boolean isSameOrChildPath(String path, String ptSample) {
            // Comparison ignores case. A prefix match counts only when the sample ends in '/', so
            // a sample of /a/b/ covers /a/b/c but never /a/bc.
            if (path.equalsIgnoreCase(ptSample)) {
                return true;
            } else if (path.length() > ptSample.length()
                    && ptSample.endsWith("/")) {
                return path.substring(0, ptSample.length())
                        .equalsIgnoreCase(ptSample);
            } else {
                return false;
            }
        }

        /**判断是否是标准格式的缓存文件名*/
        private boolean isValidCacheName(String fn) {
            // Two shapes are accepted: 32 hex digits, '.', 3 hex digits (36 chars), or 7 hex
            // digits, 'h', '.', 3 hex digits (12 chars).
            if (fn.length() == 32 + 4) {
                return fn.charAt(32) == '.' && isHexRange(fn, 32 + 1, 3)
                        && isHexRange(fn, 0, 32);
            } else if (fn.length() == 7 + 4 + 1) {
                return fn.charAt(7) == 'h' && fn.charAt(8) == '.'
                        && isHexRange(fn, 8 + 1, 3) && isHexRange(fn, 0, 7);
            }
            return false;
        }

        @Override
        public boolean accept(File file) {
            if (file == null) {
                return false;
            }
            String path = file.getAbsolutePath();
            if (path.equalsIgnoreCase(this.cachePath)
                    || path.equalsIgnoreCase(this.cacheInfoPath)) {//保护当前缓存文件，并且不删除info
                return false;
            }

            String fn = file.getName();
            boolean ok = false;
            for (String ufx : ufxts) {
                if (fn.endsWith(ufx)) {//特定后缀的缓存文件
                    ok = true;
                    break;
                }
            }
            if (!ok && isValidCacheName(fn)) {//标准文件名一律认为允许删除
                ok = true;
            }
            if (!ok) {
                return false;
            }
            for (int i = 0; i < rootPaths.size(); ++i) {//排除根目录及其下的文件
                if (isSameOrChildPath(path, rootPaths.get(i))
                        || isSameOrChildPath(path, rootInfoPaths.get(i))) {
                    return false;
                }
            }
            return true;
        }

    }

    public static File[] listCacheFiles(String cachePath) {
        if (TextUtils.isEmpty(cachePath)) {
            return null;
        }
        // The playing path goes into the filter so the track in use is never deleted. When nothing
        // is playing, the filter still gets a non-null path.
        String currentlyPlayingFilePath = PlaybackServiceUtil.getCurrentAudioPath();

        String currentlyPlayingPath = null;
        if (!TextUtils.isEmpty(currentlyPlayingFilePath)) {
            currentlyPlayingPath = currentlyPlayingFilePath;
        } else {
            currentlyPlayingPath = "";
        }

        // Left empty, so the root-exclusion step in the filter excludes nothing.
        ArrayList<String> rootPaths = new ArrayList<String>();

        FileFilter filter = new CacheFileFilter(currentlyPlayingPath, rootPaths);
        File cacheFile = new PathFile(cachePath);
        return listFilesRecursive(cacheFile, filter);
    }

    /**
     * 列出指定目录下的文件，以及其子文件夹中的文件
     * 
     * @param f
     * @param filter
     * @return
     */
    public static File[] listFilesRecursive(File f, FileFilter filter) {
        // Goes down only one level. Each top-level folder adds its children that pass the filter,
        // without looking deeper, and the folders themselves are never returned. A null filter
        // keeps every entry.
        if (f == null) {
            return null;
        }
        File[] fs = null;
        try {
            // Running out of memory while listing is treated like an unreadable folder. A null or
            // empty listing is returned as it is.
            fs = f.listFiles();
        } catch (OutOfMemoryError e) {
            fs = null;
        }
        if(fs == null || fs.length == 0){
            return fs;
        }
        List<File> lfs = new ArrayList<File>(fs.length);
        for(File ff : fs){
            if(ff.isDirectory()){
                try {
                    File[] childFiles = ff.listFiles(filter);
                    if(childFiles != null && childFiles.length > 0){  
                        for(File o : childFiles){
                            lfs.add(o);
                        }
                    }
                } catch (OutOfMemoryError e) { }
            }else{
                if(filter != null && !filter.accept(ff)){
                    continue;
                }
                lfs.add(ff);
            }
        }
        fs = new File[lfs.size()];
        lfs.toArray(fs);
        lfs = null;
        return fs;
    }
}
