/*
 * Static client for a file-manager service reached over Android binder IPC. Most public methods
 * fetch the IFileManagerService through getService, pass their arguments to one service call and
 * return its answer. Every public method except getFileByHash first offers the call to SwordProxy
 * when SwordSwitches.switches2 is set, and returns the proxy's result instead whenever it reports
 * isSupported. A ConnectorNotFoundException (service not reachable) or RemoteException (remote
 * call failed) is swallowed, printed only when debug logging is on, and turned into a fallback
 * value such as -1, null or false, so callers must handle these values rather than exceptions.
 */
package filemanager;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import service.ServiceClient;

import java.util.List;

import net2.ConnectorNotFoundException;

/**
 * 文件下载客户端
 */

public class FileManagerClient {

    /**
     * The one ServiceClient shared by all calls; asInterface turns the binder it receives into the
     * typed interface through the AIDL Stub, unless the proxy supplies the interface itself.
     */
    private static ServiceClient<IFileManagerService> serviceHolder = new ServiceClient<IFileManagerService>("@2:@manual:FileManager") {
        @Override
        public IFileManagerService asInterface(IBinder binder) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(binder, this, 144852067646997L);
                if (proxyResult.isSupported) {
                    return (IFileManagerService) proxyResult.result;
                }
            }
            return IFileManagerService.Stub.asInterface(binder);
        }
    };

    private static volatile int retryDelay = 300;

    /**
     * Asks the service's deleteFiles for the given holder and hashes and returns its int result,
     * or -1 when the service can't be reached or the call fails.
     */
    public static int submitFiles(FileHolder holder, String[] hashs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(holder, hashs, null, 144456930650129L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        try {
            return getService().deleteFiles(holder, hashs);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return -1;
    }


    /**
     * Asks the service's createFileKey to build a key from the hash, url, command and file path;
     * returns null on failure.
     */
    public static String resolveUrl(String hash, String url, long cmd, String filePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(hash, url, cmd, filePath, null, 144594369605649L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        try {
            return getService().createFileKey(hash, url, cmd, filePath);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Every service call goes through here, so the proxy can substitute the interface; otherwise
     * the shared serviceHolder supplies it, and its ConnectorNotFoundException is left for each
     * caller to catch.
     */
    private static IFileManagerService getService() throws ConnectorNotFoundException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 144220707445266L);
            if (proxyResult.isSupported) {
                return (IFileManagerService) proxyResult.result;
            }
        }
        return serviceHolder.getService();
    }

    /**
     * The file that the file manager keeps for a song's hash, mix id and quality; null when it has
     * none or the service can't be reached.
     */
    public static KGFile getFileByHash(String hash, long mixId, int quality) {
        // No proxy check precedes this service call, unlike the other methods.
        try {
            return getService().getFileByHash(hash, mixId, quality);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up the in-progress download for a numeric hash; null both when the service has none
     * and when it can't be reached.
     */
    public static KGDownloadingInfo getDownloadingInfo(long hash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(hash, null, 144267952086037L);
            if (proxyResult.isSupported) {
                return (KGDownloadingInfo) proxyResult.result;
            }
        }
        try {
            return getService().getDownloadingInfo(hash);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the service's list for the command, or null rather than an empty list on failure.
     */
    public static List<KGDownloadingInfo> getDownloadingInfos(String cmd) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(cmd, null, 144272247053334L);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }
        try {
            return getService().getDownloadingInfos(cmd);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The IntRange annotation marks the hash as non-negative for lint only; nothing here checks it
     * at run time, and failure gives null.
     */
    public static KGFileDownloadInfo getFileDownloadInfo(@IntRange(from = 0) long hash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(hash, null, 144349556466192L);
            if (proxyResult.isSupported) {
                return (KGFileDownloadInfo) proxyResult.result;
            }
        }
        try {
            return getService().getFileDownloadInfo(hash);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reports the service's getFileState value for the hash, or -1 on failure.
     */
    public static int getStatus(String hash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(hash, null, 144620139409431L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        try {
            return getService().getFileState(hash);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static boolean isLocalUrl(String uri) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(uri, null, 144727513593872L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return !TextUtils.isEmpty(uri) && (uri.toLowerCase().startsWith("http://127.0.0.") || uri.toLowerCase().startsWith("http://[::1]")) && uri.toLowerCase().contains("/k/");
    }

    /**
     * Asks the service's buildFileUrl to turn the uri, hash and md5 into a usable address.
     */
    public static String resolvePath(String uri, String hash, String md5) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(uri, hash, md5, null, 144637319279123L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        try {
            return getService().buildFileUrl(uri, hash, md5);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        // Fallback after a failed call: an empty uri or one ending in
        // GlobalEnv.EXCLUDED_FILE_SUFFIX gives null, and any other uri is returned unchanged.
        return TextUtils.isEmpty(uri) || uri.endsWith(GlobalEnv.EXCLUDED_FILE_SUFFIX) ? null : uri;
    }

    /**
     * Sends the download settings for one hash; there is no result, so a failed call is only
     * visible as a debug stack trace.
     */
    public static void setTaskConfig(String hash, int priority, boolean isWWanProhibite,
                                     int parallelTaskNum, int connectTimeout) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy5Arg(hash, priority, isWWanProhibite, parallelTaskNum, connectTimeout, null, 144572894768660L).isSupported) {
            return;
        }
        try {
            getService().setDownloadConfig(hash, priority, isWWanProhibite, parallelTaskNum, connectTimeout);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers or unregisters the listener for a holder type according to isRegister; false means
     * either the service refused or it could not be reached.
     */
    public static boolean registerCallback(int holderType, IDownloadListener callback, boolean isRegister) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(holderType, callback, isRegister, null, 144362441368083L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("registerCallback ", "registerCallback holderType: " + holderType);
        }
        try {
            return getService().setDownloadListener(holderType, callback, isRegister);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Answers through the service's isTaskRunning, so false covers both a task that is not running
     * and an unreachable service.
     */
    public static boolean isTaskExist(long hash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(hash, null, 144233592347157L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        try {
            return getService().isTaskRunning(hash);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same as removeHolder with isClear set to true.
     */
    public static void clearHolder(FileHolder holder) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(holder, null, 144259362151443L).isSupported) {
            return;
        }
        removeHolder(holder, true);
    }

    /**
     * isClear is passed straight through as the flag of setHolderEnabled, so clearHolder ends up
     * calling setHolderEnabled(holder, true).
     */
    public static void removeHolder(FileHolder holder, boolean isClear) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(holder, isClear, null, 144263657118740L).isSupported) {
            return;
        }
        try {
            getService().setHolderEnabled(holder, isClear);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the service to stop the proxy task for the hash; failures are ignored apart from debug
     * output.
     */
    public static void stopProxyTask(String hash) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hash, null, 144633024311826L).isSupported) {
            return;
        }
        try {
            getService().stopProxy(hash);
        } catch (ConnectorNotFoundException | RemoteException e) {
            if (KGLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

}
