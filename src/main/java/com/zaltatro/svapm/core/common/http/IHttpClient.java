/*
 * Two entry points that run an HttpRequest and report through an HttpResponseCallback;
 * implementations define how execute and enqueue differ.
 */
package com.zaltatro.svapm.core.common.http;

import request.HttpRequest;

import response.HttpResponseCallback;

public interface IHttpClient {
    void execute(HttpRequest request, HttpResponseCallback callback);

    void enqueue(HttpRequest request, HttpResponseCallback httpResponseCallback);
}
