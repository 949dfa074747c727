/*
 * Handles the storage-permission denial for WebViewDownloadHandler's image save; beyond the
 * SwordProxy early-return check, onAction does nothing with the denied permission list.
 */
package com.zaltatro.android.app.flexowebview;

import com.zaltatro.common.permission.DenyAction;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

class StorageDenyAction implements DenyAction<List<String>> {
    /**
     * Handler that created this action, passed in when the storage permission is requested.
     */
    final WebViewDownloadHandler handler;

    StorageDenyAction(WebViewDownloadHandler value) {
        this.handler = value;
    }

    @Override
    public void onAction(List<String> data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 19499151814155L).isSupported) {
            return;
        }
    }
}
