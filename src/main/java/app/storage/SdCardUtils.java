/*
 * Static helpers that answer storage-path questions by delegating to SDCardManagerClient. When
 * SwordSwitches.switches2 is set, each method first offers the call to SwordProxy and returns its
 * result if the call is supported; otherwise the local body runs. getSuffixedPaths builds on
 * getSdCardPaths and joinPath, and getCachePath falls back to getSdPath when the external
 * directory is unset.
 */
package app.storage;

import android.text.TextUtils;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardListener;
import com.zaltatro.framework.service.ipc.iservice.sdcard.SDCardManagerClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class SdCardUtils {
    /**
     * Registers with the client only when the proxy does not report the call as supported.
     */
    public static void addListener(ISDCardListener iSDCardListener) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(iSDCardListener, null, 178314158348820L).isSupported) {
            SDCardManagerClient.registerListener(iSDCardListener);
        }
    }

    /**
     * Never returns null from the local body, because an empty suffix or a null card list both
     * give an empty list.
     */
    public static List<String> getSuffixedPaths(String suffix) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(suffix, null, 178322748283414L);
            if (proxyOneArg.isSupported) {
                return (List) proxyOneArg.result;
            }
        }
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(suffix)) {
            ArrayList<String> sdCardPaths = getSdCardPaths();
            if (sdCardPaths == null) {
                return arrayList;
            }
            // Cards ["/mnt/a/", "/mnt/b/"] with suffix "x/" give ["/mnt/a/x/", "/mnt/b/x/"]; an
            // empty card entry is dropped because joinPath returns null for it.
            for (String sdCardPath : sdCardPaths) {
                String joinPath = joinPath(sdCardPath, suffix);
                if (joinPath != null) {
                    arrayList.add(joinPath);
                }
            }
        }
        return arrayList;
    }

    public static ArrayList<String> getSdCardPaths() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyAllArgs = SwordProxy.proxy0Arg(null, 178305568414226L);
            if (proxyAllArgs.isSupported) {
                return (ArrayList) proxyAllArgs.result;
            }
        }
        List sdCardList = SDCardManagerClient.getSdCardList();
        if (sdCardList != null) {
            // Copies into a new list so callers may add or remove entries without changing the
            // client's list; a null list from the client passes through as null.
            return new ArrayList<>(sdCardList);
        }
        return null;
    }

    public static String getSdPath(String fileName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(fileName, null, 178292683511831L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        return SDCardManagerClient.getFilePath(fileName);
    }

    public static String getDefaultCacheDir() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyAllArgs = SwordProxy.proxy0Arg(null, 178301273446929L);
            if (proxyAllArgs.isSupported) {
                return (String) proxyAllArgs.result;
            }
        }
        String sdCardPath = SDCardManagerClient.getSdCardPath();
        // An empty or null path from the client is replaced by GlobalEnv.DEFAULT_SDCARD_PATH.
        if (TextUtils.isEmpty(sdCardPath)) {
            return GlobalEnv.DEFAULT_SDCARD_PATH;
        }
        return sdCardPath;
    }

    public static String getCachePath(String suffix) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(suffix, null, 178296978479632L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // Without EXTERNAL_DIR, the error is logged when debug logging is on, reported through ERM
        // along with the suffix, and the path is then resolved by the client instead.
        if (GlobalEnv.EXTERNAL_DIR == null) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("devCache", "GlobalEnv.EXTERNAL_DIR is null ！！！");
            }
            ERM.getInstance().send(11940200, -1, suffix);
            return getSdPath(suffix);
        }
        // No separator is inserted, so either EXTERNAL_DIR or the suffix must carry it.
        return GlobalEnv.EXTERNAL_DIR + suffix;
    }


    public static String joinPath(String prefix, String suffix) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyTwoArg = SwordProxy.proxy2Arg(prefix, suffix, null, 178318453316117L);
            if (proxyTwoArg.isSupported) {
                return (String) proxyTwoArg.result;
            }
        }
        // If either part is empty or null, the result is null rather than a partial path;
        // otherwise the strings are joined as given, so "/a" and "b" give "/ab".
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(suffix)) {
            return null;
        }
        return prefix + suffix;
    }

    public static boolean updateSdCard(String path, boolean flag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyTwoArg = SwordProxy.proxy2Arg(path, Boolean.valueOf(flag), null, 178309863381523L);
            if (proxyTwoArg.isSupported) {
                return ((Boolean) proxyTwoArg.result).booleanValue();
            }
        }
        return SDCardManagerClient.setStorageFlag(path, flag);
    }
}
