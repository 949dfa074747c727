/*
 * Declares a handler that processes a URL request's tracker result for an error code and names the
 * error codes it handles. It also says whether it is enabled for a features string, which is true
 * unless the proxy hook supplies the answer.
 */
package com.zaltatro.common.filemanager.protocol.processor;

import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.filemanager.protocol.UrlRequestor;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface ITrackerResultProcessor {
    boolean processResult(UrlRequestor requetor, CommNetSongUrlInfo urlInfo, int errorCode);

    int[] getErrorCodes();

    /**
     * Outside the hook the features argument is not read and every implementer counts as enabled.
     */
    default boolean isEnabled(String features) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(features, this, 141085381272592L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }
}
