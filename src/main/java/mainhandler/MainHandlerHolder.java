package mainhandler;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds the main thread's ActivityThread handler (mH), the handler that receives the launch and
 * lifecycle messages of the app's components.
 */
public final class MainHandlerHolder {
    private static volatile Handler mainHandler;

    private MainHandlerHolder() {
    }

    /**
     * Read once through reflection; null when ActivityThread or its mH field can't be reached.
     */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static Handler getMainHandler() {
        // Double-checked on the volatile field, so the reflection runs once per process when it
        // succeeds.
        if (mainHandler == null) {
            synchronized (MainHandlerHolder.class) {
                if (mainHandler == null) {
                    try {
                        Class<?> threadClass = Class.forName("android.app.ActivityThread");
                        Method current = threadClass.getDeclaredMethod("currentActivityThread");
                        // Both members are hidden platform API, so access is forced.
                        current.setAccessible(true);
                        Object thread = current.invoke(null);
                        Field field = threadClass.getDeclaredField("mH");
                        field.setAccessible(true);
                        mainHandler = (Handler) field.get(thread);
                    } catch (Throwable e) {
                        // A failure returns null without caching it, so the next call tries the
                        // reflection again.
                        return null;
                    }
                }
            }
        }
        return mainHandler;
    }
}
