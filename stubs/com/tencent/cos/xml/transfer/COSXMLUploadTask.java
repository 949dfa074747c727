/*
 * Stand-in for the COS SDK's upload task (the COS SDK is not served): on a thread of its own it
 * PUTs the file to the object's URL in one request (no request signing, no parts), telling the
 * progress listener as it sends; a 2xx answer is a success with the object's URL, another status
 * a service failure, no answer a client failure. The result reaches the result listener once,
 * whenever it is set.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final CosXmlRequest request;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private Runnable outcome;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath, srcPath);
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        Runnable ready;
        synchronized (this) {
            resultListener = listener;
            ready = outcome;
            outcome = null;
        }
        if (ready != null) ready.run();
    }

    void start() {
        new Thread(this::put, "COSXMLUploadTask").start();
    }

    private void put() {
        state(TransferState.IN_PROGRESS);
        String url = service.config.objectUrl(request.bucket, request.cosPath);
        File file = new File(request.srcPath);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    sent += n;
                    CosXmlProgressListener progress;
                    synchronized (this) {
                        progress = progressListener;
                    }
                    if (progress != null) progress.onProgress(sent, file.length());
                }
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code / 100 == 2) {
                COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
                result.httpCode = code;
                result.accessUrl = url;
                finish(TransferState.COMPLETED, l -> l.onSuccess(request, result));
            } else {
                CosXmlServiceException e = new CosXmlServiceException(code, url);
                finish(TransferState.FAILED, l -> l.onFail(request, null, e));
            }
        } catch (IOException | RuntimeException e) {
            CosXmlClientException failure = new CosXmlClientException(url, e);
            finish(TransferState.FAILED, l -> l.onFail(request, failure, null));
        }
    }

    private void state(TransferState state) {
        TransferStateListener listener;
        synchronized (this) {
            listener = stateListener;
        }
        if (listener != null) listener.onStateChanged(state);
    }

    private interface Delivery {
        void to(CosXmlResultListener listener);
    }

    private void finish(TransferState state, Delivery delivery) {
        state(state);
        CosXmlResultListener listener;
        synchronized (this) {
            listener = resultListener;
            if (listener == null) outcome = () -> delivery.to(resultListener);
        }
        if (listener != null) delivery.to(listener);
    }
}
