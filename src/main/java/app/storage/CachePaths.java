/*
 * Builds fixed cache and download directory strings once, when the class loads, from a storage
 * root that the SwordProxy hook can supply and that otherwise falls back to a constant.
 */
package app.storage;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

public class CachePaths {

    /**
     * This field must stay first because static fields initialize in textual order, so any path
     * declared above it would be built from null.
     */
    public static final String storageRoot = resolveRoot();
    /**
     * storageRoot carries its own trailing slash, so a root of "/x/" gives "/x/down_c/default/".
     */
    public static final String downloadDir = storageRoot + "down_c/default/";
    public static final String aiInferDir = storageRoot + "down_c/ai_infer/";
    public static final String tempTransDir = storageRoot + "down_c/temptrans/";
    public static final String radioDir = storageRoot + "down_c/radio/";
    public static final String recDir = storageRoot + "down_c/rec/";
    public static final String[] kugouDownDirs = {storageRoot + "kugou_down_c/", "/kugou_down_c/"};
    public static final String ringCacheFile = storageRoot + "kugouRing" + File.separator + ".cache";
    public static final String ringRecordDir = storageRoot + "kugouRing" + File.separator + "record" + File.separator + ".cache" + File.separator;
    /**
     * Mixes fixed strings with the two ring paths, which already include storageRoot;
     * ringCacheFile ends without a separator, while ringRecordDir ends with one.
     */
    public static final String[] cacheDirs = {"/kugou/cache/default/", "/kugou/cache/radio/", "/kugou/market/cache", ringCacheFile, ringRecordDir, "/kugou/game/cache/"};

    @NonNull
    private static String resolveRoot() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyAllArgs = SwordProxy.proxy0Arg(null, 178507431880209L);
            if (proxyAllArgs.isSupported) {
                return (String) proxyAllArgs.result;
            }
        }
        return "/pulu/";
    }
}
