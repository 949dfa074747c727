/*
 * Reads a mini app's preview version from the default SpHelper store, under a key made by
 * appending the app id to a fixed prefix.
 */
package com.zaltatro.android.app.miniapp.utils;

import com.zaltatro.common.utils.SpHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PreviewVersionStore {
    /**
     * For example, app id "abc" gives "key_mini_app_preview_version_abc". A null appId turns into
     * the text "null" through string concatenation.
     */
    private static final String KEY_MINI_APP_PREVIEW_VERSION = "key_mini_app_preview_version_";

    public static String getPreviewVersion(String appId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(appId, null, 21642340526606L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return SpHelper.getDefault().getString(KEY_MINI_APP_PREVIEW_VERSION + appId);
    }
}
