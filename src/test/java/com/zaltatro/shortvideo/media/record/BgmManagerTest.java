/*
 * Runs pauseBgm on its own thread for a BgmManager that never played, and fails if that thread is
 * still alive after 5 s.
 */
package com.zaltatro.shortvideo.media.record;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BgmManagerTest {

    /**
     * The record screen pauses the picked music when recording stops or the screen leaves, also
     * when the music never started; that pause returns instead of blocking the caller.
     */
    @Test
    public void pausingMusicThatNeverStartedReturns() throws InterruptedException {
        BgmManager bgm = new BgmManager();
        Thread pause = new Thread(bgm::pauseBgm);
        // Daemon, so a thread stuck in pauseBgm cannot keep the test JVM from exiting.
        pause.setDaemon(true);
        pause.start();
        pause.join(5000);
        boolean blocked = pause.isAlive();
        // release runs before the assert, so the manager is freed even when the pause blocked.
        bgm.release();
        assertFalse("pauseBgm still blocks", blocked);
    }
}
