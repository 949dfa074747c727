package com.zaltatro.shortvideo.media.codec;

import java.nio.ByteBuffer;

/**
 * One decoded or demuxed frame as it passes between extractor, decoder and renderer: the sample's
 * bytes and its timing, plus where the decoded picture lives (surface, texture) and its geometry.
 */
public class FrameInfo {
    public ByteBuffer data;
    public int index;
    public int bufferIndex;
    public int offset;
    public int size;
    public int flags;
    public long ptsUs;
    public long dtsUs;
    public long unityPtsUs;
    public int sourceIndex;
    public int surfaceindex;
    public int texId;
    public int width;
    public int height;
    public int rotateAngle;
    public boolean needShowImage;
    public boolean endOfStream;

    /** Resets the frame for reuse; the data buffer stays allocated and is emptied. */
    public void clear() {
        if (data != null) {
            // This resets only the position and limit. Frames that share this buffer through
            // copy() are reset too.
            data.clear();
        }
        // index is not reset, so a reused frame keeps its index.
        bufferIndex = 0;
        offset = 0;
        size = 0;
        flags = 0;
        ptsUs = 0;
        dtsUs = 0;
        unityPtsUs = 0;
        sourceIndex = 0;
        surfaceindex = 0;
        texId = 0;
        width = 0;
        height = 0;
        rotateAngle = 0;
        needShowImage = false;
        endOfStream = false;
    }

    /** Copies every field of other into this frame; the data buffer is shared, not duplicated. */
    public void copy(FrameInfo other) {
        // After this the two frames share one buffer, and clear() on either empties it for both.
        data = other.data;
        index = other.index;
        bufferIndex = other.bufferIndex;
        offset = other.offset;
        size = other.size;
        flags = other.flags;
        ptsUs = other.ptsUs;
        dtsUs = other.dtsUs;
        unityPtsUs = other.unityPtsUs;
        sourceIndex = other.sourceIndex;
        surfaceindex = other.surfaceindex;
        texId = other.texId;
        width = other.width;
        height = other.height;
        rotateAngle = other.rotateAngle;
        needShowImage = other.needShowImage;
        endOfStream = other.endOfStream;
    }
}
