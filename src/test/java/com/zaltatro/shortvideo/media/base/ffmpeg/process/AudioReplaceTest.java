/*
 * Checks which ffmpeg command AudioReplace builds when the song, started 4 s in, runs shorter than
 * the video. tenSeconds() registers a 10 s track for an empty temporary file with Robolectric's
 * MediaExtractor, so probing either file finds a duration. execute then reaches the native call,
 * which throws UnsatisfiedLinkError, and the test reads the first command FFmpegCmd logged.
 * tearDown clears FFmpegCmd's static lock so the next test can start a command.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg.process;

import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.zaltatro.shortvideo.media.base.ffmpeg.FFmpegCmd;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Replacing a video's audio probes both files (FfprobeApi, here Robolectric's MediaExtractor with
 * the test's tracks). The ffmpeg run itself is native (FFmpegCmd) and no such library is loaded
 * here, so the test reads the first command line that FFmpegCmd logs.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioReplaceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // the native call that failed left FFmpegCmd's one-command-at-a-time flag set
        ReflectionHelpers.<AtomicBoolean>getStaticField(FFmpegCmd.class, "sCmdLock").set(false);
    }

    private String tenSeconds(String name, MediaFormat format) throws Exception {
        File file = folder.newFile(name);
        // Duration is in microseconds: 10_000_000 is 10 s. The file stays empty; only the
        // registered track is read by the probe.
        format.setLong(MediaFormat.KEY_DURATION, 10_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[0]);
        return file.getPath();
    }

    @Test
    public void aLoopedSongStartedFourSecondsInIsLoopedToCoverTheVideo() throws Exception {
        String video = tenSeconds("clip.mp4", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280));
        String song = tenSeconds("song.m4a", MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2));
        try {
            // Video, song, the song start 4000 (4 s, as the test name says), output path and two
            // flags as they stand.
            new AudioReplace(video, song, 4000, new File(folder.getRoot(), "out.mp4").getPath(), true, false)
                    .execute(false);
        } catch (UnsatisfiedLinkError expected) {
            // no native ffmpeg here
        }
        // 6 s of the song are left for a 10 s video, so the song is first concatenated
        String cmd = ShadowLog.getLogsForTag(FFmpegCmd.TAG).get(0).msg;
        assertTrue(cmd, cmd.startsWith("ffmpeg cmd:ffmpeg -f concat "));
    }
}
