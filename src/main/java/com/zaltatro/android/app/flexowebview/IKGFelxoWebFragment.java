package com.zaltatro.android.app.flexowebview;

import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;

/**
 * The web page fragment's own hooks: its loading and error views, the status bar, the half-screen
 * (swipe, scroll and touch) mode and closing, as KGFelxoWebFragment implements them.
 */
public interface IKGFelxoWebFragment extends IKGFlexWebFragment {
    void onRefreshRequest();
    void showRenderRetry();
    void dismissPopup();
    void onSeekTo2();
    boolean isLoadProxy();
    void setVisibleStateFlag(boolean flag);
    boolean isPageReportEnabled();
    boolean disableWaitFirstStartInRTMode();
    KeyboardUtil getKeyboardUtil();
    void setStatusBarStyle(Integer mode);
    int getContainerHeight();
    String getCurrentWebUrl();
    void onPageFinishWithError();
    void enterFullPage();
    void setPlayingBarTop(int color);
    void notifyPageStart();
    void onErrorState(int code);
    void setExtraParams(Object params);
    void onScrollEnded(int l, int t, int oldl, int oldt);
    void onTouchReleased(int state);
    void closePage();
}
