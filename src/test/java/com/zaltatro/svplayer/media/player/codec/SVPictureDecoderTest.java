/*
 * Applies the same pool check as for PictureDecoder to SVPictureDecoder: two frames taken and then
 * dismissed once each must come back as two distinct objects.
 */
package com.zaltatro.svplayer.media.player.codec;

import static org.junit.Assert.assertNotSame;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.common.TextureInfo;

import org.junit.Test;

public class SVPictureDecoderTest {

    /** Frames that the player dismisses go back to the pool once each, so no frame is handed out twice. */
    @Test
    public void dismissedFramesComeBackAsDistinctFrames() {
        // Built with nulls and zeros; only the frame pool is used.
        SVPictureDecoder decoder = new SVPictureDecoder(new TextureInfo(), null, 0f, null, 0);
        FrameInfo first = decoder.dequeueDecodedFrame();
        FrameInfo second = decoder.dequeueDecodedFrame();
        decoder.dismissFrame(first);
        decoder.dismissFrame(second);
        // One frame queued twice would make both dequeues return the same object.
        assertNotSame(decoder.dequeueDecodedFrame(), decoder.dequeueDecodedFrame());
    }
}
