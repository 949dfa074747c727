/*
 * Keeps the directory maps that decide where media files are placed: holder directories by holder
 * type, cache directories by file type, extra directories by extra type, and a set of holder types
 * flagged for no-delay handling. The constructor fills these maps, hands the cache and holder maps
 * to a registry, and listens for storage-card switches so that stored roots can be rewritten. Path
 * builders such as buildBetterHolderPath, buildNewHolderPath, resolveFilePath and
 * generateMusicTempPathV2 read the maps to compute target or temp paths. locateDirectory works the
 * other way and maps a file back to the entry whose directory holds it. Every method first asks a
 * proxy hook, and when the hook reports support its result replaces the method's own work.
 */
package com.zaltatro.common.filemanager;

import app.storage.CachePaths;
import app.storage.SdCardUtils;

import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.filemanager.dao.KGFileDao;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.DirectoryRegistry;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.FileNameSanitizer;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.core2.PlayerLogger;
import app.filetask.FileHolderType;
import app.util10.AudioQuality;
import config.switches.PlayConfigUtil;
import config3.ConfigManager2;
import download.db.DownloadInfoDao;
import media2.FileHolderTypes;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class KGDirectoryManager {

    /**
     * Result of locateDirectory. isCacheDir tells which map matched and dirType holds the matching
     * key. Both keep their defaults, false and 0, when nothing matched. An extra-directory match
     * sets only isCacheDir.
     */
    public static class DirectoryLocation {
        boolean isCacheDir = false;
        int dirType;
    }

    public interface INewPathChecker {
    }

    private INewPathChecker pathChecker;

    // download dir
    private SparseArray<String> holderDirs;
    private int holderMask;
    // cache dir
    private SparseArray<String> cacheDirs;
    // holder types whose files keep their original name when moved
    private SparseArray<Boolean> holderFlags;

    /**
     * Directories keyed by extra type; setExtraDirectory stores only positive keys.
     * resolveFilePath checks this map before the cache map, and locateDirectory reports a match
     * here as a cache location.
     */
    private SparseArray<String> extraDirs;

    /**
     * Set by setKgmusicDirectory, with a trailing separator, each time the download holder
     * directory is set. buildBetterHolderPath uses it as the download target when cleanUpDir is
     * true and no sub path is given.
     */
    private String kgmusicDir = null;
    /**
     * Kept with a trailing separator because findExistingDefaultFile, isDefaultDirFileExists and
     * moveToDefaultDir append a bare file name to it; all three do nothing when it is empty.
     */
    private String defaultDir = null;

    /**
     * Fills the maps during construction: three holder directories, six no-delay flags, cache type
     * 0 and the default directory. It runs before the maps go to the registry and before the card
     * listener is added.
     */
    private void initDefaultDirs() {
        // When the switch table is present and the proxy hook reports support for this call, the
        // hook takes over and none of the defaults below are set.
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy0Arg(this, 145934399421969L).isSupported) {
            return;
        }

        setHolderDirectory(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue(), DefaultPrefs.getInstance().getBaseUrl());
        setHolderDirectory(FileHolderType.FILE_HOLDER_TYPE_OFFLINE.getValue(), SdCardUtils.getSdPath("/kgmusic/.favorite/"));
        setHolderDirectory(FileHolderType.FILE_HOLDER_TYPE_MV_DOWNLOAD.getValue(), GlobalEnv.MV_DOWNLOAD_DIR);

        // Flagging a holder type makes isNoDelayHolder return true for it. The path builders then
        // keep the source file's own name through buildDownloadPath, instead of composing a name
        // from base name, quality suffix and extension.
        holderFlags.put(FileHolderType.FILE_HOLDER_TYPE_LISTEN.getValue(), true);
        holderFlags.put(FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue(), true);
        holderFlags.put(FileHolderType.FILE_HOLDER_TYPE_OFFLINE.getValue(), true);
        holderFlags.put(FileHolderType.FILE_HOLDER_TYPE_RINGTONE_LISTEN.getValue(), true);
        holderFlags.put(FileHolderType.FILE_HOLDER_TYPE_MV_PLAY.getValue(), true);
        holderFlags.put(FileHolderType.FILE_HOLDER_TYPE_MUSIC_EXT.getValue(), true);

        // Cache type 0 is the fallback that resolveFilePath uses when a type has no cache
        // directory of its own. The log compares the storage-card location with the location now
        // chosen.
        String defaultCache = getDefaultCacheDirectory();
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("KGDirectoryManager", "previous defaultCache: " + SdCardUtils.getSdPath(CachePaths.downloadDir) + ", new defaultCache: " + defaultCache);
        }
        KGLog.logNetwork("bind cache dir to: " + defaultCache);
        setCacheDirectoryForType(0, defaultCache);
        setDefaultDir(SdCardUtils.getSdPath(CachePaths.recDir));
        // mkdir creates only the last path element, so the default directory appears only if its
        // parent already exists. Failures are reported, not thrown.
        if (!TextUtils.isEmpty(defaultDir)) {
            try {
                new File(defaultDir).mkdir();
            } catch (Throwable e) {
                KGLog.reportError(e);
            }
        }
    }

    /**
     * The maps must exist before initDefaultDirs fills them. The registry then receives these same
     * map instances, and the listener below reads and rewrites them when the card root changes.
     */
    public KGDirectoryManager() {
        holderDirs = new SparseArray<>();
        holderMask = 0;

        cacheDirs = new SparseArray<>();
        holderFlags = new SparseArray<>();

        extraDirs = new SparseArray<>();

        initDefaultDirs();

        DirectoryRegistry.getInstance().register(cacheDirs, holderDirs);
        SdCardUtils.addListener(new ISDCardListener.ISDCardListenerStub() {
            // Rewrites one stored directory after the storage root changes. cacheOrHold picks the
            // cache map or the holder map. Every occurrence of the old root (mRootPath) in the
            // stored path is replaced with the new root (format), and the result is written back
            // through the matching setter, which also creates the directory. Example: old root /a
            // and new root /b turn /a/x/ into /b/x/.
            private void onSwitchSdCard(boolean cacheOrHold, int type, String format, String mRootPath) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy4Arg(cacheOrHold, type, format, mRootPath, this, 145663816478226L).isSupported) {
                    return;
                }
                KGLog.logInfoWithTag("KGDirectoryManagerKGDirectoryManager()::onSwitchSDcard", "rootPath " + format + "; oldRootPath " + mRootPath + "; hold " + type);
                String difDefaultDir = null;
                if (cacheOrHold) {
                    difDefaultDir = cacheDirs.get(type);
                } else {
                    difDefaultDir = getHolderDirectory(type);
                }

                if (KGLog.loggingActive)
                    KGLog.logInfoWithTag("KGDirectoryManagerKGDirectoryManager()::onSwitchSDcard1", "defaultDir " + difDefaultDir);

                // Types with no stored directory are skipped, so a card switch never adds an entry
                // that did not exist before.
                if (!TextUtils.isEmpty(difDefaultDir)) {
                    difDefaultDir = difDefaultDir.replace(mRootPath, format);
                    if (!TextUtils.isEmpty(difDefaultDir)) {
                        if (cacheOrHold) {
                            setCacheDirectoryForType(type, difDefaultDir);
                        } else {
                            setHolderDirectory(type, difDefaultDir);
                        }
                        if (KGLog.loggingActive)
                            KGLog.logInfoWithTag("KGDirectoryManagerKGDirectoryManager()::onSwitchSDcard2", "defaultDir " + difDefaultDir);
                    }
                }
            }

            @Override
            public void onSdCardEvent(String rootPath, String oldRootPath) throws RemoteException {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy2Arg(rootPath, oldRootPath, this, 145659521510929L).isSupported) {
                    return;
                }
                onSwitchSdCard(true, 0, rootPath, oldRootPath);
                onSwitchSdCard(false, FileHolderType.FILE_HOLDER_TYPE_OFFLINE.getValue(), rootPath, oldRootPath);
            }
        });
    }

    /**
     * Returns false when the public download switch is off (it defaults to on). It also returns
     * false when the lower-cased device brand equals any entry of the comma-separated blacklist.
     * Entries are lower-cased but not trimmed, so the list "a, b" matches brand "a" but not "b",
     * because the second entry keeps its leading space.
     */
    public static boolean isDeviceBrandLegal() {
        SwordProxyResult proxyResult;
        if (SwordSwitches.switches2 != null
                && (proxyResult = SwordProxy.proxy0Arg(null, 145831320205329L)).isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        if (!ConfigManager2.getInstance().getBoolean(CommonConfigKeys.downloadPublicEnable, true)) {
            return false;
        }
        String brands = ConfigManager2.getInstance().getString(CommonConfigKeys.downloadPublicBlacklistBrand);
        if (!TextUtils.isEmpty(brands)) {
            final String[] blackList = brands.split(",");
            String currentBrand = Build.BRAND.toLowerCase();
            if (blackList.length > 0) {
                for (String blackBrand : blackList) {
                    if (TextUtils.equals(currentBrand, blackBrand.toLowerCase())) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Builds name, quality suffix, "." and extension inside sourcePath. Only when that gives an
     * empty result does it retry inside the holder directory stored under key 0, adding a trailing
     * separator first. It returns null when key 0 has no directory.
     */
    private String buildDefaultPath(String sourcePath, String name, String qualitySpliceStr, String extName, String rawFilePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(sourcePath, name, qualitySpliceStr, extName, rawFilePath, this, 145848500074517L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String resultPath = buildFilePath(sourcePath, name, qualitySpliceStr, extName, rawFilePath);

        if (!TextUtils.isEmpty(resultPath)) {
            return resultPath;
        }

        String cacheSrc = this.holderDirs.get(0);
        if (!TextUtils.isEmpty(cacheSrc)) {
            if (!cacheSrc.endsWith(File.separator)) {
                cacheSrc += File.separator;
            }
            return FileUtil.buildTargetPath(cacheSrc, name + qualitySpliceStr + "." + extName, rawFilePath);
        } else {
            return null;
        }
    }

    /**
     * Example: name abc, suffix _HQ and extension mp3 give the file name abc_HQ.mp3.
     * FileUtil.buildTargetPath places that name in dir and also receives rawFilePath as the source
     * path.
     */
    private String buildFilePath(String dir, String name, String qualitySpliceStr, String extName, String rawFilePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(dir, name, qualitySpliceStr, extName, rawFilePath, this, 145852795041814L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return FileUtil.buildTargetPath(dir, name + qualitySpliceStr + "." + extName, rawFilePath);
    }

    /**
     * With shortName and a non-empty name, the result is the first seven characters of the name's
     * hash, then "m", then the short temp extension; extName is ignored in that case. Otherwise
     * the name is sanitized, then the extension is appended (with a dot added if it lacks one),
     * then the temp extension. Example: song with "mp3" or with ".mp3" both give song.mp3 followed
     * by the temp extension.
     */
    public static String buildTempFileName(String fileName, String extName, boolean shortName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(fileName, extName, shortName, null, 145895744715792L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (shortName && !TextUtils.isEmpty(fileName)) {
            return new EncryptUtils().hash(fileName).substring(0, 7) + "m" + GlobalEnv.SHORT_TEMP_EXT;
        }

        // A null or empty name is not sanitized and is concatenated as it is; string concatenation
        // turns null into the text "null".
        if (!TextUtils.isEmpty(fileName))
            fileName = FileNameSanitizer.sanitize(fileName);

        if (extName == null || extName.length() == 0) {
            fileName = fileName + GlobalEnv.TEMP_EXT;
        } else {
            if (extName.startsWith(".")) {
                fileName = fileName + extName + GlobalEnv.TEMP_EXT;
            } else {
                fileName = fileName + '.' + extName + GlobalEnv.TEMP_EXT;
            }
        }

        return fileName;
    }

    /**
     * Picks a base name by priority. Formats 8 and 10 take the bare hash. Otherwise: hash-quality
     * when quality is positive; then mggHash-quality when quality is zero or more; then the bare
     * hash; then "u-" plus the hash of urlHash; else "". Example: hash AB with quality 2 gives
     * AB-2. Hash AB with quality 0 and no mggHash gives AB.
     */
    private String buildFileBaseName(int fileFormat, final String mggHash, int qualityLevel,
                                     final String hashStr, final String urlHash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(fileFormat, mggHash, qualityLevel, hashStr, urlHash, this, 145878564846100L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if ((fileFormat == 8 || fileFormat == 10) && !TextUtils.isEmpty(hashStr)) {
            return hashStr;
        }

        if (qualityLevel > 0 && !TextUtils.isEmpty(hashStr)) {
            return hashStr + "-" + qualityLevel;
        } else if (!TextUtils.isEmpty(mggHash) && qualityLevel >= 0) {
            return mggHash + "-" + qualityLevel;
        } else if (!TextUtils.isEmpty(hashStr)) {
            return hashStr;
        } else if (!TextUtils.isEmpty(urlHash)) {
            return "u-" + new EncryptUtils().hash(urlHash);
        } else {
            return "";
        }
    }

    /**
     * When shortening is asked and the hash input is non-empty, the result is at most seven
     * characters of its hash, plus "U" and the short temp extension. Otherwise "-U" and the full
     * hash are appended to the file name, and buildTempFileName adds the extension and temp
     * suffix. If shortening is asked but no hash input was given, buildTempFileName applies its
     * own short form to the file name instead.
     */
    public static String buildHashedFileName(
            String filename,
            String hash_to_use_if_possible,
            String extension,
            boolean should_shorten_hash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(filename, hash_to_use_if_possible, extension, should_shorten_hash, null, 145891449747991L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String actual_hash = "";
        if (hash_to_use_if_possible != null && !hash_to_use_if_possible.isEmpty()) {
            actual_hash = new EncryptUtils().hash(hash_to_use_if_possible);
        }
        // actual_hash stays empty when no hash input was given, so this branch needs a non-empty
        // second argument.
        if (should_shorten_hash && actual_hash != null && !actual_hash.isEmpty()) {
            if (actual_hash.length() > 7) {
                actual_hash = actual_hash.substring(0, 7);
            }
            actual_hash += "U";
            actual_hash += GlobalEnv.SHORT_TEMP_EXT;
            return actual_hash;
        }
        if (hash_to_use_if_possible != null && !hash_to_use_if_possible.isEmpty()) {
            filename += "-U";
            filename += new EncryptUtils().hash(hash_to_use_if_possible);
        }
        return buildTempFileName(filename, extension, should_shorten_hash);
    }

    /**
     * Uses the app cache path when the useNewMusicCacheDir config is on, which is its default. It
     * uses the storage-card path for the same sub directory when the config is off or reading it
     * throws.
     */
    public static String getDefaultCacheDirectory() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 145796960466449L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        try {
            if (ConfigManager2.getInstance().getConfigBoolean(KGConfigKeys.useNewMusicCacheDir, true)) {
                return SdCardUtils.getCachePath(CachePaths.downloadDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SdCardUtils.getSdPath(CachePaths.downloadDir);
    }

    /**
     * Decides whether a temp file may be streamed without delay. Because && binds tighter than ||,
     * the first test passes for qualities from standard to hifi-high or for any encrypted file.
     * Those cases go on to the file-type checks. Any other case needs a file of positive size and
     * the qualityUseDelay safe flag.
     */
    public static boolean canUseNoDelayStream(@IntRange(from = 0L) int fileType, String filename, String extName, int quality) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(fileType, filename, extName, quality, null, 145874269878803L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        int standardQuality = AudioQuality.QUALITY_STANDARD.getValue();
        if (quality >= standardQuality && quality <= AudioQuality.QUALITY_HIFI_HIGH.getValue() || FileUtil.isEncryptedFile(filename)) {
            // File types other than 1, 21, 6, 20 and 31 are accepted at once, without looking at
            // the file.
            if (fileType != 1 && fileType != 21 && fileType != 6 && fileType != 20 && fileType != 31) {
                return true;
            }
            PlayConfigUtil playConfig = PlayConfigUtil.INSTANCE;
            // For the listed types, the percent check decides the result. When it hits, a missing
            // extension or a name ending in the origin or normal temp extension refuses. When it
            // misses, a given extension or an encrypted file refuses. Every remaining case needs
            // the file to have a positive size.
            if (playConfig.isPercentHit()
                    && (TextUtils.isEmpty(extName) || filename.endsWith(GlobalEnv.ORIGIN_TEMP_EXT) || filename.endsWith(GlobalEnv.TEMP_EXT))) {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("RuntimeFile", "canUseNoDelayStream return1 false : " + filename);
                }
                return false;
            }
            if (!playConfig.isPercentHit() && (!TextUtils.isEmpty(extName) || FileUtil.isEncryptedFile(filename))) {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("RuntimeFile", "canUseNoDelayStream return2 false : " + filename);
                }
                return false;
            }
            if (KGLog.loggingActive) {
                KGLog.logFormatted("RuntimeFile", "canUseNoDelayStream return3: %s tempPath: %s", FileUtil.getFileSize(filename) > 0L, filename);
            }
            return FileUtil.getFileSize(filename) > 0L;
        }
        if (KGLog.loggingActive) {
            KGLog.logFormatted("RuntimeFile",
                    "canUseNoDelayStream quality:%s, return0: %s tempPath: %s", quality, FileUtil.getFileSize(filename) > 0L, filename);
        }
        return FileUtil.getFileSize(filename) > 0L && PlayConfigUtil.INSTANCE.isSafeFlagAllowed("qualityUseDelay");
    }

    /**
     * Maps a quality level to a download-name suffix. 0 to 3 give _LQ, _MQ, _HQ and _SQ, and 30
     * gives the special suffix. Every other value, 4 and 5 included, gives no suffix.
     */
    private String getQualitySuffix(int fileType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(fileType, this, 145887154780694L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String suffix;
        switch (fileType) {
            case 0:
                suffix = "_LQ";
                break;
            case 1:
                suffix = "_MQ";
                break;
            case 2:
                suffix = "_HQ";
                break;
            case 3:
                suffix = "_SQ";
                break;
            case 4:
            case 5:
            default:
                suffix = "";
                break;
            // Case 30 is written after default but still matches, because switch labels match by
            // value and not by position. As the last case it needs no break.
            case 30:
                suffix = GlobalEnv.SPECIAL_QUALITY_SUFFIX;
        }
        return suffix;
    }

    private String getHolderDirectory(int fileType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(fileType, this, 145861384976912L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // An empty stored entry is turned into null, so callers only need to handle null.
        String dir = this.holderDirs.get(fileType);
        if (!TextUtils.isEmpty(dir)) {
            return dir;
        }
        return null;
    }

    public static boolean isFileExists(KGFile kgFile) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(kgFile, null, 145801255433746L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        // False for a null file, for an empty path, or for a path that does not exist.
        return kgFile != null && !TextUtils.isEmpty(kgFile.getFilePath()) && new PathFile(kgFile.getFilePath()).exists();
    }

    public static boolean isDownloadFileExists(KGFileDownloadInfo downloadInfo) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(downloadInfo, null, 145805550401043L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        // Requires a positive downloaded size and an existing file at the path read from the hash
        // field.
        return downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getHash()) && downloadInfo.getDownloadedSize() > 0L && new PathFile(downloadInfo.getHash()).exists();

    }

    /**
     * Returns name alone for an empty dir, and adds a separator only when dir lacks one. Example:
     * /a and /a/ both give /a/x with name x.
     */
    public static String joinPath(String dir, String name) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dir, name, null, 145938694389266L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (TextUtils.isEmpty(dir)) {
            return name;
        }
        return dir.endsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    /**
     * Finds the stored directory that equals the file's parent exactly, with a trailing separator
     * added on both sides. Holder directories are checked first, then cache directories, then
     * extra directories, and the first match wins. A directory stored in both the holder and cache
     * maps therefore reports as a holder. Sub directories never match.
     */
    public DirectoryLocation locateDirectory(String filePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filePath, this, 145912924584980L);
            if (proxyResult.isSupported) {
                return (DirectoryLocation) proxyResult.result;
            }
        }

        DirectoryLocation result = new DirectoryLocation();
        // An empty path, or one without a parent, returns the default result: not a cache
        // directory, type 0.
        if (TextUtils.isEmpty(filePath)) {
            return result;
        }

        String destDir = withTrailingSeparator(new PathFile(filePath).getParent());
        if (TextUtils.isEmpty(destDir))
            return result;

        for (int index = 0; index < holderDirs.size(); ++index) {
            String dir = withTrailingSeparator(holderDirs.valueAt(index));
            if (!TextUtils.isEmpty(dir) && destDir.equals(dir)) {
                result.isCacheDir = false;
                result.dirType = holderDirs.keyAt(index);
                return result;
            }
        }

        for (int index = 0; index < cacheDirs.size(); ++index) {
            String dir = withTrailingSeparator(cacheDirs.valueAt(index));
            if (!TextUtils.isEmpty(dir) && destDir.equals(dir)) {
                result.isCacheDir = true;
                result.dirType = cacheDirs.keyAt(index);
                return result;
            }
        }

        // An extra-directory match only marks a cache location. dirType stays 0, because extra
        // types are not reported.
        for (int index = 0; index < extraDirs.size(); ++index) {
            String dir = withTrailingSeparator(extraDirs.valueAt(index));
            if (destDir.equals(dir)) {
                result.isCacheDir = true;
                return result;
            }
        }
        return result;
    }

    /**
     * Moves the file recorded under fileId to newFilePath. It tries a rename first, then falls
     * back to copying and deleting the old file. On either success, both the file record and the
     * download record get the new path. It returns false for an unknown id, or when rename and
     * copy both fail; the records are then left unchanged.
     */
    public boolean renameFile(long fileId, String newFilePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(fileId, newFilePath, this, 145942989356563L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        KGFile kgFile = KGFileDao.getFileById(fileId);
        if (kgFile == null) {
            return false;
        }
        boolean moved = FileUtil.rename(kgFile.getFilePath(), newFilePath);
        if (!moved) {
            moved = FileUtil.copy(kgFile.getFilePath(), newFilePath);
            if (moved) {
                FileUtil.delete(kgFile.getFilePath());
                KGFileDao.setFilePath(fileId, newFilePath);
                DownloadInfoDao.updateState(fileId, -1, newFilePath);
            }
        } else {
            KGFileDao.setFilePath(fileId, newFilePath);
            DownloadInfoDao.updateState(fileId, -1, newFilePath);
        }
        return moved;
    }

    /**
     * Rewrites cache and extra entries that equal the old directory exactly, keeping whether they
     * had a trailing separator. Example: /a becomes /b and /a/ becomes /b/. Sub directories of the
     * old path, and every holder entry, stay as they are. It returns false only for empty or equal
     * inputs.
     */
    public boolean replaceDirPrefix(String oldPath, String newPath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(oldPath, newPath, this, 145951579291157L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath) || oldPath.equals(newPath)) {
            return false;
        }

        // Removing one trailing separator from each input lets both spellings, with and without
        // it, be compared below.
        if (oldPath.endsWith(File.separator)) {
            oldPath = oldPath.substring(0, oldPath.length() - 1);
        }
        if (newPath.endsWith(File.separator)) {
            newPath = newPath.substring(0, newPath.length() - 1);
        }

        String oldSubPath = oldPath + File.separator;
        String newSubPath = newPath + File.separator;

        for (int index = 0; index < cacheDirs.size(); ++index) {
            String dir = cacheDirs.valueAt(index);
            if (oldPath.equals(dir)) {
                cacheDirs.setValueAt(index, newPath);
            } else if (oldSubPath.equals(dir)) {
                cacheDirs.setValueAt(index, newSubPath);
            }
        }

        for (int index = 0; index < extraDirs.size(); ++index) {
            String dir = extraDirs.valueAt(index);
            if (oldPath.equals(dir)) {
                extraDirs.setValueAt(index, newPath);
            } else if (oldSubPath.equals(dir)) {
                extraDirs.setValueAt(index, newSubPath);
            }
        }
        return true;
    }

    public void setDefaultDir(String dir) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(dir, this, 145839910139923L).isSupported) {
            // Only stores the path, with a trailing separator; the directory is not created here.
            defaultDir = withTrailingSeparator(dir);
        }
    }

    /**
     * Works like setCacheDirectoryForType with type 0. Empty input is refused, a failure to create
     * the directory is ignored, and the path is stored as given, without adding a trailing
     * separator.
     */
    public boolean setDefaultCacheDirectory(String cacheDir) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(cacheDir, this, 145809845368340L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        if (TextUtils.isEmpty(cacheDir)) {
            return false;
        }
        try {
            new PathFile(cacheDir).mkdirs();
        } catch (Exception e) {
        }
        cacheDirs.put(0, cacheDir);
        return true;
    }

    public void setKgmusicDirectory(String kgmusicDirectory) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(kgmusicDirectory, this, 145835615172626L).isSupported) {
            return;
        }
        // mkdir creates only the last path element. Errors are reported, and the path is still
        // stored afterwards with a trailing separator.
        if (!TextUtils.isEmpty(kgmusicDirectory)) {
            try {
                new File(kgmusicDirectory).mkdir();
            } catch (Throwable e) {
                KGLog.reportError(e);
            }
        }
        kgmusicDir = withTrailingSeparator(kgmusicDirectory);
    }

    /**
     * Refuses an empty path. Otherwise the path is stored whether or not mkdirs succeeds, because
     * errors from creating it are swallowed.
     */
    public boolean setCacheDirectoryForType(int fileType, String cacheDir) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(fileType, cacheDir, this, 145822730270231L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        if (TextUtils.isEmpty(cacheDir)) {
            return false;
        }
        try {
            new PathFile(cacheDir).mkdirs();
        } catch (Exception e) {
        }
        cacheDirs.put(fileType, cacheDir);
        return true;
    }

    /**
     * Creates and stores a holder directory. For the download holder it also derives kgmusicDir:
     * the public download directory is used as it is, and any other directory gets a kgmusic sub
     * directory. Example: /x gives /x/kgmusic, which is stored as /x/kgmusic/.
     */
    public boolean setHolderDirectory(int fileType, String holderDir) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(fileType, holderDir, this, 145818435302934L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        // The log comes before the empty check, so refused calls are logged as well.
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("KGDirectoryManager", String.format("setHolderDirectory holderType:%s dir:%s", fileType, holderDir));
        }
        if (TextUtils.isEmpty(holderDir)) {
            return false;
        }
        try {
            new PathFile(holderDir).mkdirs();
        } catch (Exception e) {
        }

        holderDirs.put(fileType, holderDir);

        // Combines, by bitwise OR, every holder type passed to this setter.
        holderMask |= fileType;

        if (fileType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()) {
            if (GlobalEnv.PUBLIC_DOWNLOAD_DIR.equals(holderDir)) {
                setKgmusicDirectory(withTrailingSeparator(holderDir));
            } else {
                setKgmusicDirectory(withTrailingSeparator(holderDir) + "kgmusic");
            }
        }
        return true;
    }

    public void setNewPathChecker(INewPathChecker checker) {
        if (SwordSwitches.switches2 == null
                || !SwordProxy.proxy1Arg(checker, this, 145955874258454L).isSupported) {
            pathChecker = checker;
        }
    }

    /**
     * Refuses empty paths and types of zero or below. Otherwise it creates the directory, ignoring
     * failures, and stores the path as given.
     */
    public boolean setExtraDirectory(int extraType, String holderDir) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(extraType, holderDir, this, 145827025238032L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        if (!TextUtils.isEmpty(holderDir) && extraType > 0) {
            try {
                new PathFile(holderDir).mkdirs();
            } catch (Exception e) {
            }

            extraDirs.put(extraType, holderDir);
            return true;
        }
        return false;
    }

    /**
     * Null and empty inputs come back unchanged, so callers must still check the result for
     * emptiness.
     */
    public String withTrailingSeparator(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, this, 145921514519574L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(path) && !path.endsWith(File.separator)) {
            path += File.separator;
        }
        return path;
    }

    /**
     * Chooses a target path among the holder directories whose bits are set in holderBitMark. A
     * non-empty resultPath wins at once, unless it equals originalPath; then null means nothing to
     * move. cleanUpDir selects the fixed download extensions, the quality suffix and the kgmusic
     * directory. Without cleanUpDir only mgg extensions are converted, and every stored holder key
     * becomes a candidate. The first candidate that yields a non-empty path is returned.
     */
    public String buildBetterHolderPath(String originalPath, String resultPath, String subPath,
                                        String baseName, String ext, int quality, int holderBitMark, boolean cleanUpDir) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{originalPath, resultPath, subPath, baseName, ext, quality, holderBitMark, cleanUpDir}, this, 145925809486871L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        if (!TextUtils.isEmpty(resultPath)) {
            if (!resultPath.equals(originalPath)) {
                return resultPath;
            }
            return null;
        }

        // sourceDir is compared with each candidate target to tell whether the file already sits
        // in that directory.
        String sourceDir = TextUtils.isEmpty(originalPath) ? "" : new File(originalPath).getParent();
        sourceDir = withTrailingSeparator(sourceDir);
        // midHit is true when the source ends in a temp extension; it forces a move for holders
        // not flagged as no-delay.
        boolean midHit = hasMediaExtension(originalPath);
        boolean isMvSure = FileHolderTypes.isMvPlayable(holderBitMark);
        boolean isMggSure = FileUtil.isMggExtension(ext);
        if (cleanUpDir) {
            if (isMvSure) {
                ext = GlobalEnv.MV_EXT;
            } else if (isMggSure) {
                ext = GlobalEnv.MGG_DOWNLOAD_EXT + GlobalEnv.EXT_SUFFIX;
            } else {
                ext = GlobalEnv.DOWNLOAD_EXT + GlobalEnv.EXT_SUFFIX;
            }
        } else {
            if (isMggSure) {
                ext = FileUtil.getDownloadMggExtName(ext);
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("RuntimeManager", "buildBetterHolderPath getDownloadMggExtName：" + ext);
                }
            }
        }

        // The extension is kept without a leading dot, because buildFilePath inserts the dot
        // itself.
        if (!TextUtils.isEmpty(ext) && ext.startsWith(".")) {
            ext = ext.substring(1);
        } else if (ext == null) {
            ext = "";
        }

        if (!TextUtils.isEmpty(baseName)) {
            baseName = FileNameSanitizer.sanitize(baseName);
        }

        // Candidate order matters. The download, KTV and MV download holders are tried first, and
        // repeated values are skipped later through processedHolders.
        ArrayList<Integer> holderTypes = new ArrayList<Integer>();
        holderTypes.add(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue());
        holderTypes.add(FileHolderType.FILE_HOLDER_TYPE_KTV.getValue());
        holderTypes.add(FileHolderType.FILE_HOLDER_TYPE_MV_DOWNLOAD.getValue());

        if (!cleanUpDir) {
            holderTypes.add(FileHolderType.FILE_HOLDER_TYPE_MV_DOWNLOAD.getValue());
            holderTypes.add(FileHolderType.FILE_HOLDER_TYPE_RINGTONE.getValue());
            holderTypes.add(FileHolderType.FILE_HOLDER_TYPE_KTV_DOWNLOAD.getValue());

            for (int holderIndex = 0; holderIndex < holderDirs.size(); holderIndex++) {
                holderTypes.add(holderDirs.keyAt(holderIndex));
            }
        }

        int processedHolders = 0;

        // Holder values act as bit flags. A candidate is tried only if it shares a bit with
        // holderBitMark and shares none with the values already tried. Example: a mark of 5 with
        // candidates 1, 4 and 4 tries 1 and 4 once each.
        for (Integer holderType : holderTypes) {
            int curHolderBit = holderType;
            if ((holderBitMark & curHolderBit) == 0) {
                continue;
            }
            if ((processedHolders & curHolderBit) != 0) {
                continue;
            }
            processedHolders |= curHolderBit;
            // The stored holder directory is the default target; a sub path or the kgmusic
            // directory can replace it below.
            String curTargetDir = withTrailingSeparator(this.holderDirs.get(curHolderBit));
            String qualityPrefix = "";

            boolean disableDownLoadPanel = isNoDelayHolder(curHolderBit);
            boolean needUseDir = !TextUtils.isEmpty(subPath);
            boolean directoryUpdateNeeded = true;

            if (needUseDir) {
                // A sub path starting with the prefix is taken relative to the holder directory.
                // Any other sub path is used as a full directory. Either way the directory is
                // created.
                if (subPath.startsWith(GlobalEnv.SUB_PATH_PREFIX)) {
                    curTargetDir = curTargetDir + subPath.substring(GlobalEnv.SUB_PATH_PREFIX.length());
                    curTargetDir = withTrailingSeparator(curTargetDir);
                } else {
                    curTargetDir = withTrailingSeparator(subPath);
                }
                FileUtil.mkdirs(curTargetDir);
            } else {
                if (cleanUpDir
                        && holderType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()
                ) {
                    curTargetDir = withTrailingSeparator(kgmusicDir);

                    // On Android 11 and later a file can be redirected when three conditions hold:
                    // the brand check fails, the target lies under the public download directory,
                    // and the extension is the tail of the download extension plus suffix. It then
                    // goes to the app's external directory with the plain download extension, dot
                    // removed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!isDeviceBrandLegal()
                                && !TextUtils.isEmpty(curTargetDir) && curTargetDir.startsWith(GlobalEnv.PUBLIC_DOWNLOAD_DIR)) {
                            String dotExt = GlobalEnv.DOWNLOAD_EXT;
                            String pureExt = GlobalEnv.DOWNLOAD_EXT;

                            if ((dotExt + GlobalEnv.EXT_SUFFIX).endsWith(ext)) {
                                String appDir = GlobalEnv.APP_EXTERNAL_DIR;
                                ext = pureExt;
                                if (!TextUtils.isEmpty(ext) && ext.startsWith(".")) {
                                    ext = ext.substring(1);
                                }
                                if (KGLog.loggingActive) {
                                    KGLog.logInfoWithTag("RuntimeFile", "加密文件下载路径转换为App外置内部存储,原目录：" + curTargetDir + " 新目录：" + appDir + " extname:" + ext);
                                }
                                curTargetDir = appDir;
                            }
                        }
                    }
                }
            }

            // An empty target directory skips this candidate. Otherwise the file needs a new path
            // when the target differs from its current directory, or when it has a temp extension
            // and the holder is not no-delay.
            if (!TextUtils.isEmpty(curTargetDir)) {
                directoryUpdateNeeded = !curTargetDir.equals(sourceDir);
                if (midHit && !disableDownLoadPanel) {
                    directoryUpdateNeeded = true;
                }
                if (directoryUpdateNeeded) {
                    if (cleanUpDir) {
                        //如果是下载目录，则附加后缀
                        qualityPrefix = this.getQualitySuffix(quality);
                    } else {
                        qualityPrefix = "";
                    }

                    String targetPath = "";
                    // No-delay holders keep the source file's own name. All other holders get base
                    // name, quality suffix and extension.
                    if (disableDownLoadPanel) {
                        targetPath = buildDownloadPath(curTargetDir, originalPath);
                    } else {
                        targetPath = buildDefaultPath(curTargetDir, baseName, qualityPrefix, ext, originalPath);
                    }
                    if (!TextUtils.isEmpty(targetPath)) {
                        return targetPath;
                    }
                } else if (!disableDownLoadPanel) {
                    return null;
                }
            }
        }

        return null;
    }

    public String resolveFilePath(int fileType, int extraType, String filename) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(fileType, extraType, filename, this, 145865679944209L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // Picks the directory in this order: the extra directory for extraType, the cache
        // directory for fileType, cache type 0, then the computed default cache directory. If all
        // are empty, the bare file name is returned.
        String destDir = extraDirs.get(extraType);
        if (TextUtils.isEmpty(destDir)) {
            destDir = cacheDirs.get(fileType);
        }

        if (TextUtils.isEmpty(destDir)) {
            destDir = cacheDirs.get(0);
        }

        if (TextUtils.isEmpty(destDir)) {
            destDir = getDefaultCacheDirectory();
        }

        if (!TextUtils.isEmpty(destDir)) {
            return joinPath(destDir, filename);
        } else {
            return filename;
        }
    }

    public String buildDownloadPath(String dir, String filePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dir, filePath, this, 145857090009111L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // Null for an empty source path. Otherwise the source file's own name is placed in dir,
        // and FileUtil.buildTargetPath also receives the source path.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String fileName = new PathFile(filePath).getName();
        return FileUtil.buildTargetPath(dir, fileName, filePath);
    }

    public String findExistingDefaultFile(String newPath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(newPath, this, 145904334650386L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // Returns an empty input as it is. Otherwise it returns the path of the same-named file in
        // defaultDir if that file exists, or null when defaultDir is unset or holds no such file.
        if (TextUtils.isEmpty(newPath)) {
            return newPath;
        }
        String fileName = new File(newPath).getName();
        if (!TextUtils.isEmpty(defaultDir)) {
            String filePath = defaultDir + fileName;
            if (FileUtil.isFileExist(filePath)) {
                return filePath;
            }
        }
        return null;
    }

    /**
     * Single-holder counterpart of buildBetterHolderPath; it targets only the directory stored for
     * holderType. A non-empty resultPath is returned unless it equals originalPath.
     */
    public String buildNewHolderPath(String originalPath, String resultPath, String baseName,
                                     String ext, int quality, int holderType, boolean isDownloaded) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy7Arg(originalPath, resultPath, baseName, ext, quality, holderType, isDownloaded, this, 145930104454672L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        if (!TextUtils.isEmpty(resultPath)) {
            if (!resultPath.equals(originalPath)) {
                return resultPath;
            }
            return null;
        }
        // locateDirectory needs an exact parent match, so only files directly inside the download
        // holder directory are left in place here; files in its sub directories still get a new
        // path.
        DirectoryLocation dirLocation = locateDirectory(originalPath);

        if (!dirLocation.isCacheDir && dirLocation.dirType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()) {
            return null;
        }

        boolean isMvUrexd = FileHolderTypes.isMvType(holderType);
        // For downloaded files, the extension is replaced with the fixed MV, mgg or download
        // extension, and the quality suffix is added below.
        if (isDownloaded) {
            if (isMvUrexd) {
                ext = GlobalEnv.MV_EXT;
            } else if (FileUtil.isMggExtension(ext)) {
                ext = GlobalEnv.MGG_DOWNLOAD_EXT + GlobalEnv.EXT_SUFFIX;
            } else {
                ext = GlobalEnv.DOWNLOAD_EXT + GlobalEnv.EXT_SUFFIX;
            }
        }

        if (!TextUtils.isEmpty(ext) && ext.startsWith(".")) {
            ext = ext.substring(1);
        } else if (ext == null) {
            ext = "";
        }

        if (!TextUtils.isEmpty(baseName)) {
            baseName = FileNameSanitizer.sanitize(baseName);
        }
        String qualityPrefix = "";

        String targetDir = withTrailingSeparator(this.holderDirs.get(holderType));

        boolean disableDownLoadPanel = isNoDelayHolder(holderType);
        // With no directory stored for the holder there is no target, so the result is null.
        if (TextUtils.isEmpty(targetDir)) {
            return null;
        }

        String sourceDir = TextUtils.isEmpty(originalPath) ? "" : new File(originalPath).getParent();
        sourceDir = withTrailingSeparator(sourceDir);
        boolean result;
        boolean midHit = hasMediaExtension(originalPath);
        // A new path is needed when the target differs from the source directory, or when the
        // source has a temp extension and the holder is not no-delay.
        boolean decisionNeeded = !targetDir.equals(sourceDir);
        if (midHit && !disableDownLoadPanel) {
            result = true;
        } else {
            result = decisionNeeded;
        }
        if (!result) {
            return null;
        }

        if (isDownloaded) {
            //如果是下载目录，则附加后缀
            qualityPrefix = getQualitySuffix(quality);
        }

        String resultPathToSave = "";
        if (disableDownLoadPanel) {
            resultPathToSave = buildDownloadPath(targetDir, originalPath);
        } else {
            resultPathToSave = buildDefaultPath(targetDir, baseName, qualityPrefix, ext, originalPath);
        }
        // A built path equal to the source is reported as null, meaning no move is needed.
        if (!TextUtils.isEmpty(resultPathToSave) && !resultPathToSave.equals(originalPath)) {
            return resultPathToSave;
        } else {
            return null;
        }
    }

    public boolean moveToDefaultDir(String xmFileSource, String xmFile) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(xmFileSource, xmFile, this, 145900039683089L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        // Renames the source into defaultDir, using the file name taken from the second argument.
        // It returns false when either argument or defaultDir is empty, and the rename result
        // otherwise.
        if (!TextUtils.isEmpty(xmFileSource) && !TextUtils.isEmpty(xmFile)) {
            if (!TextUtils.isEmpty(defaultDir)) {
                String key = new File(xmFile).getName();
                return FileUtil.rename(xmFileSource, defaultDir + key);
            }
        }
        return false;
    }

    /**
     * Builds a temp file path for playback. Holders 8 and 10 take a hash-based name and resolve it
     * at once, either when useBaseName is set or when the extension is mp4 and a hash is given. In
     * all other cases the name is put together from key id, quality, base name, size and flags
     * plus a temp extension, falling back to a URL-hash name when there is no base name.
     */
    public String generateMusicTempPathV2(long keyId, int quality, long fileSize, String hash, String fileHash, String ext, int
            holderType, int xmFileType, boolean needComplete, boolean isEncrypt, boolean orginFile, boolean useBaseName, String urlHash, boolean oldPathMaybeExists) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{keyId, quality, fileSize, hash, fileHash,
                    ext, holderType, xmFileType, needComplete, isEncrypt, orginFile, useBaseName, urlHash, oldPathMaybeExists}, this, 145869974911506L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String filename;

        String returnPath = "";
        if (useBaseName && (8 == holderType || 10 == holderType)) {
            returnPath = hash;
            // The mgg hash argument is null here, so buildFileBaseName yields the bare hash,
            // because the file type is 8 or 10, or a URL-hash name or "".
            filename = buildFileBaseName(xmFileType, null, quality, hash, urlHash);

        } else if ("mp4".equalsIgnoreCase(ext) && !TextUtils.isEmpty(hash) && (8 == holderType || 10 == holderType)) {
            returnPath = hash;
            filename = buildFileNameWithQuality(hash, quality, false, orginFile);

        } else {
            returnPath = hash;
            filename = "";
        }

        // A non-empty name from the branches above is resolved directly, which skips the size
        // check and the extension logic below. When useBaseName is set but hash and urlHash are
        // empty, the name is empty and the general path below is used.
        if (!TextUtils.isEmpty(filename)) {
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("RuntimeFile", "generateMusicTempPathV2 filename: " + filename);
            }
            return resolveFilePath(holderType, xmFileType, filename);
        }

        // A positive key with no size gives no path. A key of 0 or below continues even with a
        // size of 0.
        if (fileSize <= 0 && keyId > 0) {
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("KGPlayerManager", keyId + "-generateMusicTempPathV2 return null " + xmFileType);
            }
            return null;
        }

        String baseName = returnPath;
        String hashExtSuffix = "";

        // For mgg extensions a non-empty fileHash replaces hash as the base name. The temp
        // extension is chosen by whether the lower-cased extension occurs inside the alternate mgg
        // temp extension string.
        if (FileUtil.isMggExtension(ext)) {
            if (!TextUtils.isEmpty(fileHash)) {
                baseName = fileHash;
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("RuntimeFile", "generateMusicTempPathV2 rename fileHash use mggHash:" + fileHash);
                }
            }
            if (GlobalEnv.ALT_MGG_TEMP_EXT.contains(ext.toLowerCase())) {
                hashExtSuffix = GlobalEnv.ALT_MGG_TEMP_EXT;
            } else {
                hashExtSuffix = GlobalEnv.MGG_TEMP_EXT;
            }
        } else {
            if (orginFile) {
                hashExtSuffix = GlobalEnv.ORIGIN_TEMP_EXT;
            } else {
                hashExtSuffix = GlobalEnv.TEMP_EXT;
            }
        }

        String hashPart = baseName != null ? baseName.toLowerCase() : "";

        // With no base name but a URL hash, the name is the file type number, then -U and the hash
        // of the URL hash, turned into a temp name by buildHashedFileName.
        if (TextUtils.isEmpty(hashPart) && !TextUtils.isEmpty(urlHash)) {
            String genTempNameByHash = buildHashedFileName(xmFileType + "", urlHash, ext, false);
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("KGPlayerManager", keyId + "-generateMusicTempPathV2 generateTempUrlFileName: " + genTempNameByHash);
            }
            return resolveFilePath(holderType, xmFileType, genTempNameByHash);
        }

        // An empty base name is written as the text "null", so the name keeps the same number of
        // parts.
        String fallbackName = TextUtils.isEmpty(hashPart) ? "null" : hashPart;

        // Example: key 12, quality 2, hash AbC, size 3000 and needComplete give
        // 12_2_abc_3000_force, then the temp extension. Encrypted files add _memory after _force.
        StringBuilder dstForTimeStampBuilder = (new StringBuilder()).append(keyId).append("_").append(quality);
        dstForTimeStampBuilder.append("_" + fallbackName);
        dstForTimeStampBuilder.append("_" + fileSize);
        if (needComplete) {
            dstForTimeStampBuilder.append("_force");
        }
        if (isEncrypt) {
            dstForTimeStampBuilder.append("_memory");
        }

        String finalStrPath = "";
        // When an older file may exist, the plain name is tried first. If that path exists, a
        // current-time suffix is added so the existing file is not reused, and the path is rebuilt
        // below.
        if (oldPathMaybeExists) {
            finalStrPath = resolveFilePath(holderType, xmFileType, dstForTimeStampBuilder + hashExtSuffix);
            if (FileUtil.isPathExist(finalStrPath)) {
                dstForTimeStampBuilder.append("_" + System.currentTimeMillis());
                finalStrPath = "";
            }
            PlayerLogger.logInfo("RuntimeFile", "generateMusicTempPathV2 isExist rename：" + filename);
        }

        if (TextUtils.isEmpty(finalStrPath)) {
            finalStrPath = resolveFilePath(holderType, xmFileType, dstForTimeStampBuilder.append(hashExtSuffix).toString());
        }

        if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("RuntimeFile", oldPathMaybeExists + ";" + ext + "--generateMusicTempPathV2 filePath： " + finalStrPath);
        }

        if (SystemUtils.isDiagnosticsEnabled() && finalStrPath != null) {
            if (FileUtil.isPathExist(finalStrPath)) {
                PlayerLogger.logInfo("RuntimeFile", "generateMusicTempPathV2 exist filePath： " + finalStrPath);
            }
        }

        return finalStrPath;
    }

    /**
     * Short form: up to seven characters of the name, the quality number (or x when negative),
     * then the short temp extension, or the origin temp extension for original files. Long form:
     * name-quality, a label for qualities 0 to 4, then the temp or origin temp extension. Example:
     * abc with quality 2 gives abc-2_HD plus the extension; quality 7 gives abc-7 with no label.
     */
    public String buildFileNameWithQuality(
            String filename,
            int quality,
            boolean should_shorten_hash,
            boolean orginFile) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(filename, quality, should_shorten_hash, orginFile, this, 145882859813397L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        final String extensionToUse = orginFile ? GlobalEnv.ORIGIN_TEMP_EXT : GlobalEnv.TEMP_EXT;

        if (should_shorten_hash && filename != null && !filename.isEmpty()) {
            String resultFileName = filename;
            if (filename.length() > 7) {
                filename = resultFileName.substring(0, 7);
            }
            return filename + (quality >= 0 ? String.valueOf(quality) : "x") + (!orginFile ? GlobalEnv.SHORT_TEMP_EXT : extensionToUse);
        } else {
            String qualityStr = "";
            switch (quality) {
                case 0:
                    qualityStr = "_LE";
                    break;
                case 1:
                    qualityStr = "_SD";
                    break;
                case 2:
                    qualityStr = "_HD";
                    break;
                case 3:
                    qualityStr = "_SQ";
                    break;
                case 4:
                    qualityStr = "_RQ";
                    break;
                default:
                    qualityStr = "";
                    break;
            }

            return filename + "-" + quality + qualityStr + extensionToUse;
        }
    }


    /**
     * Returns JSON array text of cache entries, looked up by the keys from 0 up to the entry count
     * minus one.
     */
    public String getCacheDirsJson() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 145814140335637L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < this.cacheDirs.size(); i++) {
            array.put(this.cacheDirs.get(i));
        }
        return array.toString();
    }

    public boolean isDefaultDirFileExists(String inPath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(inPath, this, 145908629617683L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Checks whether a file with the same name as inPath exists in defaultDir. False when
        // either one is empty.
        if (!TextUtils.isEmpty(inPath) && !TextUtils.isEmpty(defaultDir)) {
            String key = new File(inPath).getName();
            return FileUtil.isFileExist(defaultDir + key);
        }
        return false;
    }

    public boolean isNoDelayHolder(int holderType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(holderType, this, 145947284323860L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        // indexOfKey is negative for types never flagged, so only the types set in initDefaultDirs
        // return true.
        int index = this.holderFlags.indexOfKey(holderType);
        if (index < 0 || index >= this.holderFlags.size()) {
            return false;
        }
        return this.holderFlags.valueAt(index);
    }

    /**
     * Tests whether the path ends with one of five temp extensions. Empty paths give false.
     * buildBetterHolderPath and buildNewHolderPath use the result to force a move for temp-named
     * files.
     */
    public boolean hasMediaExtension(String sourceFilePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(sourceFilePath, this, 145917219552277L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        if (TextUtils.isEmpty(sourceFilePath))
            return false;

        String[] extensions = new String[]{GlobalEnv.TEMP_EXT, GlobalEnv.SHORT_TEMP_EXT, GlobalEnv.ORIGIN_TEMP_EXT, GlobalEnv.MGG_TEMP_EXT, GlobalEnv.ALT_MGG_TEMP_EXT};
        for (String extension : extensions) {
            if (sourceFilePath.endsWith(extension))
                return true;
        }
        return false;
    }
}
