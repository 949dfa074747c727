/*
 * Checks that StandaloneMediaClock scales media time by the playback speed after a change.
 */
package com.zaltatro.svplayer.media.player;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StandaloneMediaClockTest {

    /**
     * After a speed change to 2x at 10 s, as the players make it, a frame 2 s of media later is
     * due 1 s of playing time later, not at once.
     */
    @Test
    public void aFrameAfterASpeedChangeIsDueAtItsScaledTime() {
        StandaloneMediaClock clock = new StandaloneMediaClock();
        clock.startAt(10_000_000L);
        clock.setSpeedWithTime(2.0f, 10_000_000L);
        // 12 s minus the 10 s anchor is 2 s of media; at 2x that is 1 s of playing time, 1_000_000
        // µs, and the lower bound leaves room for time passing while the test runs.
        long offset = clock.getOffsetFrom(12_000_000L);
        assertTrue("offset " + offset, offset > 500_000L && offset <= 1_000_000L);
    }
}
