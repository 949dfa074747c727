/*
 * Tracks a WebView's redirect and history events to decide when to clear its back-forward list.
 * onRedirectCallback records a redirect URL and sets redirectPending. The next
 * updateVisitedHistory for a different URL clears the history if a redirect was pending and then
 * sets historyPending. From then on, both methods return without changing anything, since nothing
 * in this class resets historyPending. onPageFinished only logs and reads the flag.
 */
package com.zaltatro.android.app.flexowebview;

import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;

public class WebViewHistoryDelegate {
    private String logTag = "KGWebViewHistoryDelegate";
    private String redirectUrl = null;
    private boolean redirectPending = false;
    private boolean historyPending = false;

    public WebViewHistoryDelegate() {
    }

    public void updateVisitedHistory(WebView view, String url, boolean isReload) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, url, isReload, this, 13602161628686L).isSupported) {
            return;
        }
        boolean loggingActive = DebugLog.loggingActive;
        if (loggingActive) {
            String logTag = this.logTag;
            DebugLog.logInfoWithTag(logTag, "doUpdateVisitedHistory:" + url);
        }

        // Only the first qualifying history update is acted on; every later one returns here.
        if (this.isHistoryPending())
            return;

        // An update for the recorded redirect URL itself, compared ignoring case, is skipped and
        // leaves all state unchanged. For example, after a redirect to a URL ending in "/Home", an
        // update for the same URL ending in "/home" returns here.
        if (!TextUtils.isEmpty(redirectUrl)
                && redirectUrl.equalsIgnoreCase(url))
            return;

        // The back-forward list is cleared only when a redirect was recorded first; otherwise the
        // update just marks history as handled.
        if (redirectPending) {
            view.clearHistory();
        }
        redirectPending = false;
        historyPending = true;
        redirectUrl = null;
        // Debug-only dump of every history entry. copyBackForwardList is called again for each
        // item, so every line reads a fresh copy.
        if (DebugLog.loggingActive) {
            int size = view.copyBackForwardList().getSize();
            DebugLog.logInfoWithTag(logTag, "doUpdateVisitedHistory================================ " + size);
            for (int j = 0; j < size; j++) {
                DebugLog.logInfoWithTag(logTag, "doUpdateVisitedHistory item:" + view.copyBackForwardList().getItemAtIndex(j).getUrl());
            }
            DebugLog.logInfoWithTag(logTag, "doUpdateVisitedHistory================================ end");
        }
    }
    public void onPageFinished(WebView view, String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, url, this, 13597866661389L).isSupported) {
            return;
        }
        boolean loggingActive = DebugLog.loggingActive;
        if (loggingActive) {
            String logTag = this.logTag;
            DebugLog.logInfoWithTag(logTag, "onPageFinished:" + url);
        }

        isHistoryPending();
    }
    public void onRedirectCallback(String redirectUrl, String requestUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(redirectUrl, requestUrl, this, 13593571694092L).isSupported) {
            return;
        }
        boolean loggingActive = DebugLog.loggingActive;
        if (loggingActive) {
            String logTag = this.logTag;
            DebugLog.logInfoWithTag(logTag, "onRedirectCallback:" + redirectUrl);
        }
        if (isHistoryPending())
            return;

        // Redirects are recorded only before history has been handled, and a second redirect
        // overwrites the first URL.
        redirectPending = true;
        this.redirectUrl = redirectUrl;
    }
    private boolean isHistoryPending() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 13606456595983L);
            if (result.isSupported) {
                // When the proxy handles the call, its Boolean result replaces the historyPending
                // field.
                return (Boolean) result.result;
            }
        }
        return historyPending;
    }
}
