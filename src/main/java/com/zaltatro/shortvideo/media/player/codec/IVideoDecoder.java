package com.zaltatro.shortvideo.media.player.codec;

/**
 * A decoder of pictures: adds the frame size and rotation (degrees).
 */
public interface IVideoDecoder extends IDecoder {
    int getWidth();

    int getHeight();

    int getRotateAngle();
}
