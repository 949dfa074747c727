/*
 * Callback interface that receives each encoded frame's packet, byte range, key-frame flag and two
 * timestamps.
 */
package app.callback;

import media.EncodedPacket;

public interface FrameListener {
    void onFrame(EncodedPacket packet, byte[] data, int offset, int size, boolean keyFrame, long ts, long ets);
}
