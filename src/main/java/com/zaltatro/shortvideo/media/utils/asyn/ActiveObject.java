/*
 * Runs a subclass's message handling on its own HandlerThread. The constructor starts the thread
 * at once, so the abstract threadName() is called while the base constructor runs, before any
 * subclass field initializers have run. ActiveHT builds its handler only after the thread has
 * started, and that handler routes every message to this object's handleMessage. The post methods
 * skip the send when there is no handler. The send methods call the handler directly. quit() drops
 * pending work and then stops the looper.
 */
package com.zaltatro.shortvideo.media.utils.asyn;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public abstract class ActiveObject implements Handler.Callback {

    protected ActiveHT mHT;
    protected Handler mHandler;

    public ActiveObject() {
        start();
    }

    protected abstract String threadName();

    private void start() {
        // The callback is this object, so messages from mHandler end up in the subclass's
        // handleMessage.
        mHT = new ActiveHT(threadName(), this);
        mHT.start();
        mHandler = mHT.getHandler();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public HandlerThread getThread() {
        return mHT;
    }

    public static class ActiveHT extends HandlerThread {
        private ActiveHandler mHandler;
        private Handler.Callback mCallback;

        public ActiveHT(String name, Handler.Callback callback) {
            super(name);
            this.mCallback = callback;
        }

        public Handler getHandler() {
            return mHandler;
        }

        @Override
        public synchronized void start() {
            super.start();

            // getLooper() blocks until the new thread has prepared its looper, so the handler
            // exists before start() returns.
            mHandler = new ActiveHandler(getLooper(), mCallback);
        }

        public static class ActiveHandler extends Handler {

            public ActiveHandler(Looper looper, Callback callback) {
                super(looper, callback);
            }
        }
    }

    @Override
    public abstract boolean handleMessage(Message msg);

    public void postMsg(int what) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what));
        }
    }

    /**
     * 发送消息
     */
    public void sendMsg(int msgId) {
        mHandler.sendEmptyMessage(msgId);
    }

    public void postObject(int what, Object obj) {
        if (mHandler != null) {
            Message m = mHandler.obtainMessage(what, obj);
            mHandler.sendMessage(m);
        }
    }

    /**
     * 发送消息
     */
    public void sendMsgWithObj(int msg, Object obj) {
        mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
    }

    public void postArgs(int what, int arg1, int arg2) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2));
        }
    }

    public void postRunnable(Runnable r) {
        if (mHandler != null) {
            mHandler.post(r);
        }
    }

    public void quit() {
        // A null token matches every message and runnable, so all queued work is dropped before
        // the looper is told to quit.
        mHandler.removeCallbacksAndMessages(null);
        mHT.quitSafely();
    }
}
