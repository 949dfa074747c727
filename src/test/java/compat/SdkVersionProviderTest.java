package compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rng.RandomBase;
import support.SuppressorHolder;
import support.ThrowableSuppressor;
import util.random.ThreadLocalRandomSource;

/**
 * The suppressor that SuppressorHolder makes is SdkVersionProvider: on SDK 35 it attaches a
 * suppressed exception to its cause and hands out the thread-local random source.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkVersionProviderTest {

    @Test
    public void suppressedExceptionsAttachAndTheRandomIsThreadLocal() {
        ThrowableSuppressor suppressor = SuppressorHolder.suppressor;
        assertTrue(suppressor instanceof SdkVersionProvider);
        Throwable cause = new IllegalStateException("cause");
        Exception late = new IOException("late");
        suppressor.addSuppressed(cause, late);
        // The suppressed exception is attached to the cause it was given, and only that one is
        // attached.
        assertArrayEquals(new Throwable[]{late}, cause.getSuppressed());

        RandomBase random = suppressor.createRandom();
        assertTrue(random instanceof ThreadLocalRandomSource);
        for (int i = 0; i < 50; i++) {
            // The upper bound is exclusive: nextInt(3, 5) may give only 3 or 4, checked over 50
            // draws.
            int value = random.nextInt(3, 5);
            assertTrue(value == 3 || value == 4);
        }
        // An empty range, with origin equal to bound, throws.
        assertThrows(IllegalArgumentException.class, () -> random.nextInt(5, 5));
    }
}
