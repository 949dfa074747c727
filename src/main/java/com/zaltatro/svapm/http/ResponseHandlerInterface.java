/*
 * Contract for handling Apache HttpClient responses. The handler is given the request headers and
 * URI and chooses synchronous or asynchronous delivery. It receives start, progress, cancel,
 * failure and finish notifications, and sendResponseMessage turns an HttpResponse into messages,
 * with hooks that run before and after that processing.
 */
package com.zaltatro.svapm.http;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public interface ResponseHandlerInterface {

    public void setRequestHeaders(Header[] abstractHeaders);

    public void setRequestURI(URI requestURI);

    public boolean getUseSynchronousMode();

    public void setUseSynchronousMode(boolean useSynchronousMode);

    public void onStart();

    public void onFinish();

    public void onProgress(int progress);

    public void onCancel();


    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error);

    public void sendResponseMessage(HttpResponse response) throws IOException;

    public void preProcessResponse(ResponseHandlerInterface responseHandler,
                                   HttpResponse response);

    public void postProcessResponse(ResponseHandlerInterface responseHandler,
                                    HttpResponse response);
}
