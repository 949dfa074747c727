/*
 * Lazily created single StorageScanner subclass, plus a helper that places the default download
 * directory under a probed volume's root.
 */
package app.storage;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CacheStorageManager extends StorageScanner {
    private static volatile CacheStorageManager instance;

    private CacheStorageManager() {
    }

    /**
     * Returns the proxy's result when it reports support, otherwise creates the instance on first
     * use; creation runs StorageScanner's constructor, which reads the root paths once.
     */
    public static CacheStorageManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyAllArgs = SwordProxy.proxy0Arg(null, 178520316782100L);
            if (proxyAllArgs.isSupported) {
                return (CacheStorageManager) proxyAllArgs.result;
            }
        }
        if (instance == null) {
            instance = new CacheStorageManager();
        }
        return instance;
    }

    public static String getDownloadDir(VolumeInfo volumeInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(volumeInfo, null, 178528906716694L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        if (volumeInfo != null) {
            // Plain concatenation, so a rootPath of "/mnt/sd" and a storageRoot of "/pulu/" give
            // "/mnt/sd/pulu/down_c/default/"; a null volume yields null.
            return volumeInfo.rootPath + CachePaths.downloadDir;
        }
        return null;
    }

}
