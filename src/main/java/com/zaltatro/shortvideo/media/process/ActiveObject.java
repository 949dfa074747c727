/*
 * Runs message handling on a dedicated HandlerThread. The constructor starts the thread and binds
 * a Handler to its Looper with this object as callback, so a subclass's handleMessage runs on that
 * thread for everything posted or sent here. The post methods skip silently when no handler
 * exists, while sendMsg, sendMsgWithObj and quit use it directly. quit clears the queue before
 * stopping the looper.
 */
package com.zaltatro.shortvideo.media.process;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public abstract class ActiveObject implements Handler.Callback {
    protected ActiveHT mHT;
    protected Handler mHandler;

    public static class ActiveHT extends HandlerThread {
        private Handler.Callback mCallback;
        private Handler mHandler;

        public static class ActiveHandler extends Handler {
            public ActiveHandler(Looper looper, Handler.Callback callback) {
                super(looper, callback);
            }
        }

        public ActiveHT(String name, Handler.Callback callback) {
            super(name);
            this.mCallback = callback;
        }

        public Handler getHandler() {
            return this.mHandler;
        }

        @Override // android.os.HandlerThread
        public synchronized void start() {
            super.start();
            // HandlerThread.getLooper blocks until the thread has prepared its Looper, so the
            // handler exists as soon as start returns.
            this.mHandler = new ActiveHandler(getLooper(), this.mCallback);
        }
    }

    protected abstract String threadName();

    public ActiveObject() {
        // threadName() is called here, before subclass field initializers have run, so
        // implementations must not depend on instance fields.
        start();
    }

    private void start() {
        this.mHT = new ActiveHT(threadName(), this);
        this.mHT.start();
        this.mHandler = this.mHT.getHandler();
    }

    public HandlerThread getThread() {
        return this.mHT;
    }

    @Override // android.os.Handler.Callback
    public abstract boolean handleMessage(Message message);

    public Handler getHandler() {
        return this.mHandler;
    }

    public void postArgs(int what, int arg1, int arg2) {
        Handler handler = this.mHandler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage(what, arg1, arg2);
            handler.sendMessage(obtainMessage);
        }
    }

    public void postMsg(int what) {
        Handler handler = this.mHandler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage(what);
            handler.sendMessage(obtainMessage);
        }
    }

    public void postObject(int what, Object obj) {
        Handler handler = this.mHandler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage(what, obj);
            this.mHandler.sendMessage(obtainMessage);
        }
    }

    public void postRunnable(Runnable runnable) {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void quit() {
        // A null token matches every pending callback and message, so nothing queued runs after
        // quit; quitSafely then ends the loop.
        this.mHandler.removeCallbacksAndMessages(null);
        this.mHT.quitSafely();
    }

    public void removeMsg(int what) {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public void sendMsg(int what) {
        this.mHandler.sendEmptyMessage(what);
    }

    public void sendMsgWithObj(int what, Object obj) {
        this.mHandler.sendMessage(this.mHandler.obtainMessage(what, obj));
    }
}
