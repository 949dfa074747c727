/*
 * Implements the download engine's file-transform callback so that it does nothing unless
 * SwordProxy takes the call. Each method first offers its arguments to SwordProxy when
 * SwordSwitches.switches2 is non-null, and uses the proxy's outcome when it reports isSupported.
 * Otherwise transform returns false, onTransformed has no effect and setEngine stores the engine
 * in a field.
 */
package com.zaltatro.common.filemanager.job;

import androidx.annotation.IntRange;

import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.IFileTransform;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FileTransferJob implements IFileTransform {
    private DownloadEngine engine;

    /**
     * The result is false on every path the proxy does not handle.
     */
    @Override
    public boolean transform(@IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) long id, String source, String target) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(id, source, target, this, 139247135242260L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override
    public void onTransformed(String source, String target) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy2Arg(source, target, this, 139251430209557L);
        }
    }

    public void setEngine(DownloadEngine downloadEngine) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(downloadEngine, this, 139242840274963L).isSupported) {
            return;
        }
        this.engine = downloadEngine;
    }
}
