package sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Marks a class as part of the third-party SDK with the given code. Such classes call
 * SdkLoadIndicator_&lt;code&gt;.trigger() from their static initializer, so Box records when
 * each SDK is first loaded in this process.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SdkMark {
    int code();

    /**
     * Record of the SDKs loaded in this process.
     */
    final class Box {
        /**
         * Told once per SDK code, on the first load of a class of that SDK, on the loading thread.
         */
        public interface Callback {
            /**
             * @param seed the loadedFlag value right after this load, i.e. the SDK's load order
             *             (1 for the first SDK loaded)
             */
            void onLoaded(int code, long seed);
        }

        private static final int NO_CODE = -1;
        private static final Object LOCK = new Object();
        private static final Set<Integer> sLoadedCodes = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
        private static final ConcurrentHashMap<String, Integer> sAnnotationCodes = new ConcurrentHashMap<>();
        /**
         * Volatile so loadedFlag() sees the latest count without taking the lock.
         */
        private static volatile long sLoadedFlag = 0;
        private static volatile Callback sCallback = null;

        private Box() {
        }

        /**
         * Only SDKs loaded after this call are told to the callback; null stops the telling.
         */
        public static void setCallback(Callback callback) {
            sCallback = callback;
        }

        /**
         * Number of different SDKs loaded so far in this process; 0 before any.
         */
        public static long loadedFlag() {
            return sLoadedFlag;
        }

        /**
         * Returns the SdkMark code of the named class, or of the nearest enclosing class that has
         * one (for inner and anonymous classes); -1 when there is none or the class can't be
         * found. The class is not initialized by this lookup.
         */
        public static int getAnnotationCode(String className) {
            if (className == null || className.length() == 0) {
                return NO_CODE;
            }
            Integer cached = sAnnotationCodes.get(className);
            if (cached != null) {
                return cached;
            }
            int code = NO_CODE;
            try {
                // Passing false for initialize keeps the lookup from running the class's static
                // initializer, which could call trigger() and count the SDK as loaded.
                Class<?> clz = Class.forName(className, false, SdkMark.class.getClassLoader());
                while (clz != null) {
                    SdkMark mark = clz.getAnnotation(SdkMark.class);
                    if (mark != null) {
                        code = mark.code();
                        break;
                    }
                    // Inner and anonymous classes may carry no mark of their own. For a top-level
                    // class this is null, which ends the loop.
                    clz = clz.getEnclosingClass();
                }
            } catch (Throwable e) {
                code = NO_CODE;
            }
            // Misses are cached as -1 too, so a class without a mark is looked up only once.
            sAnnotationCodes.put(className, code);
            return code;
        }

        /**
         * Records that the SDK with this code was loaded. Only the first call for a code counts.
         * Runs inside static initializers, so nothing thrown by the callback may escape.
         */
        static void markLoaded(int code) {
            long seed;
            // The add and the increment share one lock, so each new code gets its own seed, e.g.
            // the third SDK gets 3.
            synchronized (LOCK) {
                if (!sLoadedCodes.add(code)) {
                    return;
                }
                seed = ++sLoadedFlag;
            }
            // Read once, because setCallback may swap or clear it in between. The call runs
            // outside the lock so a slow callback can't hold up other loads.
            Callback callback = sCallback;
            if (callback != null) {
                try {
                    callback.onLoaded(code, seed);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
