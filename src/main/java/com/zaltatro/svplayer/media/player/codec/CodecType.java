/*
 * Integer codes for the media kind a decoder handles: video, audio or picture.
 */
package com.zaltatro.svplayer.media.player.codec;

public class CodecType {
	public static final int VIDEO = 0;
	public static final int AUDIO = 1;
	public static final int PICTURE = 2;
}
