package com.zaltatro.android.app.flexowebview;

/**
 * Receives page, native and result events as strings.
 */
public interface IWebViewCallBack {
    void onPageEvent(String event);

    void onNativeEvent(String data);

    void onResult(String data);

    /** The page's load steps, with its url: started, committed (first content) and finished. */
    void onPageStarted(String url);

    void onPageCommitted(String url);

    void onPageFinished(String url);

}
