package com.zaltatro.shortvideo.media.base.ffmpeg.process;

import static org.junit.Assert.assertEquals;

import com.zaltatro.shortvideo.media.base.api.TranscodeParams;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A transcode probes its input (FfprobeApi, through the platform's MediaExtractor) before it builds
 * the ffmpeg command; an input with no media ends it there, through the callback. The ffmpeg run
 * itself is native (FFmpegCmd) and no such library is loaded here, so the test stops at the probe.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTranscodeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anInputWithoutMediaFailsAtTheProbe() throws Exception {
        // An empty file that does exist, so the failure comes from the probe finding no media and
        // not from a missing path.
        File input = folder.newFile("clip.mp4");
        VideoTranscode transcode = new VideoTranscode(input.getPath(), new File(folder.getRoot(), "out.mp4").getPath());
        // Params for a 5 s 720x1280 output. The run still ends at the probe, before any command is
        // built.
        TranscodeParams params = new TranscodeParams();
        params.durationS = 5;
        params.targetWidth = 720;
        params.targetHeight = 1280;
        params.totalWidth = 720;
        params.totalHeight = 1280;
        transcode.setParams(params);
        List<String> events = new ArrayList<>();
        transcode.setCallBack(new IProcessCallback() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFail() {
                events.add("fail");
            }
        });

        // The events are checked right after this call with no waiting, so the callback must
        // already have run when execute returns.
        transcode.execute(false);

        // Exactly one fail and no success.
        assertEquals(List.of("fail"), events);
    }
}
