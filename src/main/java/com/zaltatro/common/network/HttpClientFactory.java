package com.zaltatro.common.network;

import app.AppState;

/**
 * Hands out the app's HTTP client, set up with the app's context and KGHttpVariables. Each call
 * gives a client of its own, so a url receiver set on one request reaches no other.
 */
public class HttpClientFactory extends AbsHttpClient {

    private HttpClientFactory() {
        super(AppState.getContext(), KGHttpVariables.getInstance());
    }

    /**
     * A new client on every call; none is kept here.
     */
    public static HttpClientFactory getInstance() {
        return new HttpClientFactory();
    }
}
