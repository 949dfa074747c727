package com.zaltatro.shortvideo.media.avcomposition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.os.Looper;

import com.zaltatro.shortvideo.media.base.audio.AudioResampler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AVPlayerViewTest {

    /**
     * The composition player view's player prepares an asset on its playback thread and reports
     * the loading states to its delegate on the main thread; a composition without tracks cannot
     * play.
     */
    @Test
    public void anEmptyCompositionEndsUnableToPlay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AVPlayer player = new AVPlayerView(activity).getPlayer();
        // A thread-safe list, because states may be added from looper work while the test reads
        // the list.
        List<AVLoadingState> states = new CopyOnWriteArrayList<>();
        player.setDelegate(new AVPlayer.AVPlayerDelegate() {
            @Override
            public void onLoadingStateChanged(AVPlayer p, AVLoadingState state, AVLoadingState oldState) {
                states.add(state);
            }

            @Override
            public void onPlaybackChanged(AVPlayer p, AVPlaybackState playbackState, AVPlaybackState oldState) {
            }

            @Override
            public void onPlaybackTimeChanged(AVPlayer p, long playbackTime) {
            }

            @Override
            public void onPlaybackFinished(AVPlayer p, AVFinishReason finishReason) {
            }
        });
        // prepare() stops first and waits up to 100 ms for the playback thread; a first stop here
        // lets that thread finish its start-up work before the prepare's own stop
        player.stop();
        // Runs the playback thread's queued start-up work now, through the private field
        // mPlaybackThread. Renaming that field breaks this test.
        shadowOf(((HandlerThread) ReflectionHelpers.getField(player, "mPlaybackThread")).getLooper()).idle();
        // States from the warm-up stop are dropped, so only the prepare's own sequence is checked.
        states.clear();
        // A 720x1280 composition with no tracks at all.
        player.prepare(new AVComposition(720, 1280), true);

        long deadline = System.currentTimeMillis() + 10000;
        while (!states.contains(AVLoadingState.LoadingStateUnableToPlay) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The whole sequence in order. Any extra or missing state fails the test.
        assertEquals(Arrays.asList(AVLoadingState.LoadingStateIDLE, AVLoadingState.LoadingStatePREPARING,
                AVLoadingState.LoadingStateUnableToPlay), states);
        assertEquals(AVLoadingState.LoadingStateUnableToPlay, player.getLoadingState());
        player.release();
    }

    /** The player's resampler halves the rate and doubles the channels, carrying its position across buffers. */
    @Test
    public void theResamplerConvertsRateAndChannelsAcrossBuffers() {
        // 16 kHz mono to 8 kHz stereo: every second input sample is kept and written to both
        // channels. {0,100,200,300} gives 0 and 200, each twice.
        AudioResampler down = new AudioResampler(format(16000, 1), format(8000, 2));
        assertArrayEquals(new short[]{0, 0, 200, 200}, convert(down, new short[]{0, 100, 200, 300}, 1000L, 1000L));
        // The second buffer continues the same position: 400 is kept and 500 is dropped. The
        // output pts equals the input's 2000 µs.
        assertArrayEquals(new short[]{400, 400}, convert(down, new short[]{400, 500}, 2000L, 2000L));

        // 8 kHz to 16 kHz mono uses linear interpolation: 0 and 100 give 0, 50, 100. The next
        // value needs the next buffer's first sample.
        AudioResampler up = new AudioResampler(format(8000, 1), format(16000, 1));
        assertArrayEquals(new short[]{0, 50, 100}, convert(up, new short[]{0, 100}, 0L, 0L));
        // the next output frame lies between the last input frame and the next buffer's first
        assertArrayEquals(new short[]{150, 200}, convert(up, new short[]{200}, 250L, 250L - 62L));
    }

    private static short[] convert(AudioResampler resampler, short[] pcm, long ptsUs, long expectedPts) {
        // Two bytes per 16-bit sample, little-endian on both the input and output side.
        ByteBuffer in = ByteBuffer.allocate(pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        in.asShortBuffer().put(pcm);
        resampler.resample(in, ptsUs);
        AudioResampler.BufferInfo info = new AudioResampler.BufferInfo();
        int index = resampler.dequeueOutputBuffer(info);
        assertEquals(expectedPts, info.pts);
        ByteBuffer out = resampler.getOutputBuffer(index).duplicate().order(ByteOrder.LITTLE_ENDIAN);
        short[] result = new short[out.remaining() / 2];
        out.asShortBuffer().get(result);
        resampler.enqueueOutputBuffer(index);
        // Each resample yields exactly one output buffer, and none is left once it is given back.
        assertEquals(-1, resampler.dequeueOutputBuffer(info));
        return result;
    }

    private static MediaFormat format(int sampleRate, int channels) {
        MediaFormat format = new MediaFormat();
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
        return format;
    }
}
