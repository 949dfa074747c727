package com.zaltatro.android.update.float_window;

/**
 * What the update flow asks of the download progress window: close it, or show the download failed.
 */
public interface KgUpdateFloatWindowOperateInterface {

    void closeFloatView();

    void updateError();
}
