package com.zaltatro.shortvideo.media.base.ffmpeg.process;

import static org.junit.Assert.assertTrue;

import com.zaltatro.shortvideo.media.base.ffmpeg.FFmpegCmd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A snapshot at a time seeks ffmpeg there. The ffmpeg run itself is native (FFmpegCmd) and no such
 * library is loaded here, so the test reads the command line that FFmpegCmd logs before the run.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSnapshotTest {

    /**
     * Runs even when the test fails, so a later FFmpegCmd command is not refused.
     */
    @After
    public void tearDown() {
        // the native call that failed left FFmpegCmd's one-command-at-a-time flag set
        ReflectionHelpers.<AtomicBoolean>getStaticField(FFmpegCmd.class, "sCmdLock").set(false);
    }

    @Test
    public void aFrameAtTwoAndAHalfSecondsSeeksToTwoAndAHalfSeconds() {
        try {
            new VideoSnapshot("/sdcard/clip.mp4", "/sdcard/frame.jpg", 0).setMediaTime(2500);
        } catch (UnsatisfiedLinkError expected) {
            // no native ffmpeg here
        }
        // The first log under FFmpegCmd's tag is the command line, written before the native call
        // failed.
        String cmd = ShadowLog.getLogsForTag(FFmpegCmd.TAG).get(0).msg;
        // 2500 ms must appear as 00:00:02.500, quoted and followed by a space.
        assertTrue(cmd, cmd.contains("-ss \"00:00:02.500\" "));
    }
}
