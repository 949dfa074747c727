/*
 * Static entry point that routes download-proxy requests to one globally registered IDownloadCore.
 * setDownloadCore stores the core, and createProxy and mapLocalMVProxy fetch it through getCore
 * and delegate to it, so a core must be registered before any proxy is requested. Every method
 * first offers the call to SwordProxy when SwordSwitches.switches3 is non-null, and returns that
 * result instead whenever it reports isSupported.
 */
package com.zaltatro.svplayer.api;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class EngineDownload {
    /**
     * Shared across threads; read and written only inside getCore and setDownloadCore, which are
     * static synchronized and so lock on the class.
     */
    private static IDownloadCore sDownCore;

    public static IDownloadHandler createProxy(IDownloadFile downloadFile) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(downloadFile, null, 231086420765211L);
            if (result.isSupported) {
                return (IDownloadHandler) result.result;
            }
        }
        IDownloadCore downCore = getCore();
        // Null when setDownloadCore was never called or was given null, and callers then get null
        // rather than an exception.
        if (downCore != null) {
            return downCore.createProxy(downloadFile);
        }
        return null;
    }

    public static IDownloadHandler mapLocalMVProxy(IDownloadFile downloadFile) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(downloadFile, null, 231090715732508L);
            if (result.isSupported) {
                return (IDownloadHandler) result.result;
            }
        }
        IDownloadCore downCore = getCore();
        if (downCore != null) {
            return downCore.mapLocalMVProxy(downloadFile);
        }
        return null;
    }

    private static synchronized IDownloadCore getCore() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231082125797914L);
            if (result.isSupported) {
                return (IDownloadCore) result.result;
            }
        }
        return sDownCore;
    }

    public static synchronized void setDownloadCore(IDownloadCore downloadCore) {
        // When the hook handles the call, the stored core stays unchanged.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(downloadCore, null, 231077830830617L).isSupported) {
            return;
        }
        sDownCore = downloadCore;
    }

}
