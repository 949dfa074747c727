/*
 * Hands out the ActionHook singleton, caching it in an AtomicReference on first request; the
 * holder itself is built once in the static initializer after the SDK load indicator fires.
 */
package holder;

import java.util.concurrent.atomic.AtomicReference;

import sdk.SdkLoadIndicator_501;
import sdk.SdkMark;

@SdkMark(code = 501)
public final class ModelHolder {

    private static final ModelHolder INSTANCE;

    private final AtomicReference<ActionHook> cached = new AtomicReference<>();

    static {
        SdkLoadIndicator_501.trigger();
        INSTANCE = new ModelHolder();
    }

    ModelHolder() {
    }

    public static ModelHolder getInstance() {
        return INSTANCE;
    }

    public ActionHook getCachedModel() {
        // compareAndSet from null keeps whichever value is stored first when threads race, and
        // every caller then reads that value.
        if (cached.get() == null) {
            // 并发时只保留第一次设置的值
            cached.compareAndSet(null, ActionHook.getInstance());
        }
        return cached.get();
    }
}
