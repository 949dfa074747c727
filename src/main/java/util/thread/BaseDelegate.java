package util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * A named worker thread whose handler delivers messages to handleMessage; subclasses handle
 * theirs and pass the rest on. The handler exists once the thread has started.
 */
public class BaseDelegate extends HandlerThread implements Handler.Callback {
    private Handler handler;

    public BaseDelegate(String threadName) {
        super(threadName);
    }

    @Override
    public synchronized void start() {
        // The looper exists only once the thread runs, and getLooper waits until it is ready.
        super.start();
        handler = new Handler(getLooper(), this);
    }

    public Handler getHandler() {
        // Null until start has run.
        return handler;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false lets the Handler fall through to its own handleMessage.
        return false;
    }
}
