/*
 * Runs a dedicated looper thread that owns the DecodeHandler. run prepares the looper, builds the
 * handler and then releases a one-shot latch, so getHandler blocks until the handler exists. quit
 * asks the looper to stop once the messages already due are handled.
 */
package com.zaltatro.scan.decode;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.scan.scan.QRCodeScanDelegate;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {
    WeakReference<QRCodeScanDelegate> delegateRef;

    private Handler Handler;
    private final CountDownLatch readyLatch;

    DecodeThread(QRCodeScanDelegate delegate) {
        delegateRef = new WeakReference<QRCodeScanDelegate>(delegate);
        readyLatch = new CountDownLatch(1);
    }

    Handler getHandler() {
        try {
            // An interrupt ends the wait early, and getHandler may then return null.
            readyLatch.await();
        } catch (InterruptedException ie) {
        }
        return Handler;
    }

    public void quit() {
        try {
            Handler.getLooper().quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        Handler = new DecodeHandler(delegateRef.get());
        readyLatch.countDown();
        Looper.loop();
    }
}
