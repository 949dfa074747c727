/*
 * Checks PictureDecoder's frame pool: two frames are taken and both dismissed, and the next two
 * taken must be different objects. If a dismissed frame entered the pool twice, both of those
 * dequeues could hand out the same object.
 */
package com.zaltatro.shortvideo.media.player.codec;

import static org.junit.Assert.assertNotSame;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.common.TextureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureDecoderTest {

    /**
     * The edit player drops late picture frames with dismissFrame(frame); each dropped frame goes
     * back to the pool once, so the next two frames are two objects.
     */
    @Test
    public void droppedFramesComeBackAsDistinctFrames() {
        // Built with nulls and a fresh TextureInfo; the test only touches dequeueDecodedFrame and
        // dismissFrame.
        PictureDecoder decoder = new PictureDecoder(new TextureInfo(), null, 1f, null, 0, 30);
        FrameInfo first = decoder.dequeueDecodedFrame();
        FrameInfo second = decoder.dequeueDecodedFrame();
        decoder.dismissFrame(first);
        decoder.dismissFrame(second);
        // One frame queued twice would make these two dequeues return the same object and fail
        // assertNotSame.
        assertNotSame(decoder.dequeueDecodedFrame(), decoder.dequeueDecodedFrame());
    }
}
