package com.zaltatro.android.app.miniapp.engine.interfaces;

import java.util.Map;

/**
 * The mini-app container's side of the JavaScript bridge (JSInterface): the page's calls, handed on
 * on the main thread.
 */
public interface IBridge {

    /** A call to one of the container's handlers; dispatches is the params' "dispatches" object. */
    void invoke(String event, String params, Map dispatches);

    /** An event the page publishes to the views named by viewIds. */
    void publish(String event, String params, String viewIds);
}
