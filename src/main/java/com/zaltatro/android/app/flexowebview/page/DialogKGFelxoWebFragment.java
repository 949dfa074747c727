/*
 * A dialog-style web page built on KGFelxoWebFragment. It hides the title bar, lets the content
 * start at the top of its parent, and gives the second content view a transparent background. The
 * boolean argument "extra_dialog_web_transparent_loading" picks between two loading styles: a
 * transparent one that hides the page views, and a white one that shows the loading views. The
 * load callbacks call the superclass and write a debug log line, and updateLoadingView applies the
 * chosen style when the view is created, in prepareLoad, and at each page start. The overridden
 * hooks and private helpers, except the view-setup ones, first ask SwordProxy and stop if it
 * reports support.
 */
package com.zaltatro.android.app.flexowebview.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.widget.ViewUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

@PageInfoAnnotation(id = 625312819)
public class DialogKGFelxoWebFragment extends KGFelxoWebFragment {
    /**
     * Set to true once notifyPageStarted has run.
     */
    private boolean pageStarted;

    @Override
    public void prepareLoad() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14860587065355L).isSupported) {
            return;
        }
        // updateLoadingView runs after super.prepareLoad, so its background and visibility choices
        // are applied last.
        super.prepareLoad();
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("lihua_web_page", "showLoadingView: " + (SystemUtils.getDebugInfo()));
        }
        updateLoadingView();
    }

    @Override
    public void showErrorView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14882061902344L).isSupported) {
            return;
        }
        // The refresh bar's background is set before super.showErrorView, so the error state shows
        // over a transparent or a white bar, following the same argument as the loading view.
        getRefreshBarLayout().setBackgroundColor(isTransparentLoading() ? Color.TRANSPARENT : Color.WHITE);
        super.showErrorView();
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("lihua_web_page", "showRefreshBar: " + (SystemUtils.getDebugInfo()));
        }
    }

    @Override
    public void onPageReady() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14851997130761L).isSupported) {
            return;
        }
        super.onPageReady();
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("lihua_web_page", "showWebView: " + (SystemUtils.getDebugInfo()));
        }
    }

    @Override
    public void notifyPageLoaded(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 14890651836938L).isSupported) {
            return;
        }
        super.notifyPageLoaded(url);
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("lihua_web_page", "onLoadError: " + (SystemUtils.getDebugInfo()));
        }
    }

    @Override
    public void onPageFinished2(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 14877766934543L).isSupported) {
            return;
        }
        super.onPageFinished2(url);
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("lihua_web_page", "onLoadFinished: " + (SystemUtils.getDebugInfo()));
        }
    }

    @Override
    public void notifyPageStarted(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 14873471967246L).isSupported) {
            return;
        }
        super.notifyPageStarted(url);
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("lihua_web_page", "onLoadStarted: " + (SystemUtils.getDebugInfo()));
        }
        // The loading view is reapplied at every page start, so a transparent-loading dialog hides
        // its page views again for each new URL.
        pageStarted = true;
        updateLoadingView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews() {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("lihua_web_page", "initViews: ");
        }
        // This assumes the content view sits in a RelativeLayout; clearing the BELOW rule (anchor
        // 0) lets the content start at the top instead of below the title bar hidden next.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        getContentView().setLayoutParams(layoutParams);
        contentView2.setBackgroundColor(Color.TRANSPARENT);
        // The title bar view is hidden here, and setHideTitleBar records the same choice in the
        // base fragment.
        findViewById(com.zaltatro.android.R.id.common_title_bar).setVisibility(View.GONE);
        setHideTitleBar(true);
        updateLoadingView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs the content view and title bar looked up by id, so it runs after
        // super.onViewCreated.
        initViews();
    }

    @Override
    public void onSeekTo(@IntRange(from = -2147483648L, to = 2147483647L) long totalTime, String comment) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(totalTime, comment, this, 14856292098058L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("lihua_web_page", "setProgressBarReportEnd: ");
        }
        // The incoming comment is not passed on; the superclass receives an empty string, and the
        // layout change is then queued with runOnUITread.
        super.onSeekTo(totalTime, "");
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                showLoadingLayout();
            }
        });
    }

    /**
     * Leaves only the web view showing: the progress bar becomes invisible but keeps its space,
     * and hidePageViews hides the other page views.
     */
    private void showLoadingLayout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14869176999949L).isSupported) {
            return;
        }
        ViewUtils.setVisibility(webView, View.VISIBLE);
        ViewUtils.setVisibility(progressBar, View.INVISIBLE);
        hidePageViews();
    }

    /**
     * Reads the fragment arguments on every call and returns false when there are no arguments or
     * the key is absent.
     */
    private boolean isTransparentLoading() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 14886356869641L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean("extra_dialog_web_transparent_loading", false);
    }

    /**
     * In transparent mode the header turns transparent and the page views are hidden; otherwise
     * the header turns white and showLoadingViews runs. The progress bar is invisible in both
     * modes.
     */
    private void updateLoadingView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14864882032652L).isSupported) {
            return;
        }
        getHeaderLayout().setBackgroundColor(isTransparentLoading() ? Color.TRANSPARENT : Color.WHITE);
        ViewUtils.setVisibility(progressBar, View.INVISIBLE);
        if (isTransparentLoading()) {
            hidePageViews();
        } else {
            showLoadingViews();
        }
    }
}
