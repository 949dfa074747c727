/*
 * Maps a media URL, optionally paired with an obb file name, to a file under the MediaDownload
 * cache root, checks whether that file exists, and reports free space on external storage. The
 * one-argument overloads pass a null obb file to the two-argument ones. exists builds its path
 * through generateCacheFile, so both use the same naming rule. Every method first asks SwordProxy
 * when SwordSwitches.switches3 is non-null, and returns the proxy's result if it reports support;
 * otherwise it runs the local code.
 */
package com.zaltatro.svplayer.api;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.zaltatro.svplayer.videocache.file.FileNameGenerator;
import com.zaltatro.svplayer.videocache.file.HashFileNameGenerator;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

public class MediaDownloadUtils {
    private static final String TAG = "MediaDownloadUtils";

    public static boolean exists(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 231309759067679L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return exists(url, null);
    }

    public static boolean exists(String url, String obbFile) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(url, obbFile, null, 231314054035480L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A file at the generated path counts as cached; only its existence is checked, not its
        // size or completeness.
        File cacheFile = generateCacheFile(url, obbFile);
        if (cacheFile.exists()) {
            Log.e(TAG, " exists:file:" + cacheFile.getAbsolutePath() + " " + cacheFile.getName() + " " + url + " " + obbFile);
            return true;
        }
        Log.i(TAG, " not exists:file:" + cacheFile.getAbsolutePath() + " " + cacheFile.getName() + " " + url + " " + obbFile);
        return false;
    }

    public static File generateCacheFile(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 231318349002777L);
            if (result.isSupported) {
                return (File) result.result;
            }
        }
        return generateCacheFile(url, null);
    }

    public static File generateCacheFile(String url, String obbFile) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(url, obbFile, null, 231322643970074L);
            if (result.isSupported) {
                return (File) result.result;
            }
        }
        FileNameGenerator nameGen = MediaDownload.getFileNameGenerator();
        // With no configured generator, a hash-based generator is used, so a path can always be
        // built.
        if (nameGen == null) {
            nameGen = new HashFileNameGenerator();
        }
        return new File(MediaDownload.getCacheRoot(), nameGen.generate(url, obbFile));
    }

    public static long getAvailableSize() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231326938937371L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        if (hasSDCard()) {
            try {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                // Free bytes are block size times available blocks, both widened to long before
                // multiplying; for example, 4096 × 1,000,000 gives 4,096,000,000, which would
                // overflow int.
                return ((long) stat.getBlockSize()) * ((long) stat.getAvailableBlocks());
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    private static boolean hasSDCard() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231331233904668L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        try {
            // Only the plain "mounted" state counts; read-only and every other state report false.
            if (Environment.getExternalStorageState().equals("mounted")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
