/*
 * Declares five callbacks, each taking one string, for script messages, page loads, title and URL
 * changes, and sharing.
 */
package com.zaltatro.common.event;

public abstract interface IKGFlexoWebEvent {
    void onJsCall(String message);

    void onPageLoaded(String url);

    void onTitleChanged(String title);

    void onUrlChanged(String url);

    void onShare(String content);
}
