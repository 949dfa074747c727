package mediasession;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import com.zaltatro.common.utils.ThreadUtils2;

/**
 * The session's metadata updates run on the shared background pool (two threads), and each waits for its
 * cover on the main looper, which under Robolectric only the test runs. A test that updates the session
 * lets them finish here, so that no later test in the JVM finds the pool's threads held.
 */
public final class BackgroundDrain {

    /**
     * Must match the pool's thread count. With fewer blocking tasks, not every thread would be
     * held, and queued updates could still run later.
     */
    private static final int POOL_THREADS = 2;

    private BackgroundDrain() {
    }

    public static void drain() throws InterruptedException {
        // Reaches zero only when every pool thread runs one of these tasks. Because the tasks run
        // in the order they were queued, earlier updates have then finished.
        CountDownLatch held = new CountDownLatch(POOL_THREADS);
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < POOL_THREADS; i++) {
            ThreadUtils2.execute(() -> {
                held.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        }
        long end = System.currentTimeMillis() + 10000;
        // Idling the main looper delivers the covers the held updates wait for. The loop gives up
        // after ten seconds.
        while (!held.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        // Frees both threads. Each task also frees itself after ten seconds.
        release.countDown();
    }
}
