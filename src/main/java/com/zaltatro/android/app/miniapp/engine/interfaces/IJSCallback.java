package com.zaltatro.android.app.miniapp.engine.interfaces;

/**
 * The page-side callback that an asynchronous mini-app api call (IApi.invoke) answers through.
 */
public interface IJSCallback {
}
