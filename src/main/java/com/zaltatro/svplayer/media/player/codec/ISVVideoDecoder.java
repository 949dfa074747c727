/*
 * Adds the decoded picture's width, height and rotation to the decoder contract.
 */
package com.zaltatro.svplayer.media.player.codec;

public interface ISVVideoDecoder extends ISVDecoder{
	int getWidth();

	int getHeight();

	int getRotateAngle();
	
}
