package com.zaltatro.android.app.flexowebview;

/**
 * Receives page, native and result events as strings.
 */
public interface IWebViewCallBack {
    void onPageEvent(String event);

    void onNativeEvent(String data);

    void onResult(String data);

}
