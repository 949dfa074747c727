/*
 * Gives a subclass one background thread with a message loop: construction starts a LooperThread
 * whose handler passes every message to this object's handleMessage. Callers on any thread post or
 * cancel messages by their what code through the helpers, which do nothing while no handler
 * exists. stop2 drops all pending messages and ends the loop. Subclasses supply the thread name
 * and the message handling.
 */
package app.render4;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class LooperThreadController implements Handler.Callback {

    /**
     * This runs before subclass field initializers and constructor bodies, so getThreadName must
     * not rely on subclass state.
     */
    public LooperThreadController() {
        startThread();
    }

    public LooperThread thread;

    public Handler handler;

    private void startThread() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277038276549662L).isSupported) {
            return;
        }
        thread = new LooperThread(getThreadName(), this);
        thread.start();
        handler = thread.getHandler();
    }

    /**
     * Pending messages are removed first, so quitSafely has nothing queued to finish. The handler
     * stays set afterwards, so later posts go to a loop that has quit.
     */
    public void stop2() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277051161452057L).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        thread.quitSafely();
    }

    public void postEmpty(final int what) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(what, this, 277042571516959L).isSupported) {
            return;
        }
        if (handler != null) {
            Message message = handler.obtainMessage(what);
            handler.sendMessage(message);
        }
    }

    public void postMessage(final int what, final Object obj) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(what, obj, this, 277046866484760L).isSupported) {
            return;
        }
        if (handler != null) {
            Message message = handler.obtainMessage(what, obj);
            handler.sendMessage(message);
        }
    }

    public void removeMessages(final int what) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(what, this, 277055456419354L).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    /**
     * Called once, from the constructor, to name the thread.
     */
    public abstract String getThreadName();

    public static class LooperThread extends HandlerThread {

        public LooperThread(String threadName, Handler.Callback callback) {
            super(threadName);
            this.callback = callback;
        }

        public Handler handler;

        public Handler.Callback callback;

        public Handler getHandler() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 275741196407320L);
                if (result.isSupported) {
                    return (Handler) result.result;
                }
            }
            return handler;
        }

        /**
         * HandlerThread.getLooper blocks until the new thread has prepared its loop, so the
         * handler exists when start returns. It is created on the starting thread but runs the
         * callback on the new one.
         */
        @Override
        public synchronized void start() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275736901439519L).isSupported) {
                return;
            }
            super.start();
            handler = new CallbackHandler(getLooper(), callback);
        }

        /**
         * A plain Handler bound to the given loop, whose callback receives every message.
         */
        public static class CallbackHandler extends Handler {
            public CallbackHandler(Looper looper, Callback callback) {
                super(looper, callback);
            }
        }
    }
}
