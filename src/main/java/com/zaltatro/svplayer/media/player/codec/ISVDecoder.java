/*
 * Contract a media decoder fulfils for the player: decoded frames are dequeued, rendered or
 * dismissed, then returned with releaseFrame, alongside seeking, end-of-stream checks and codec
 * reinitialisation.
 */
package com.zaltatro.svplayer.media.player.codec;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.media.extractor.ISVExtractor;

import java.io.IOException;

public interface ISVDecoder {

  public void release();

  public FrameInfo dequeueDecodedFrame();

  public FrameInfo seekTo(long us) throws IOException;

  /**
   * SVAudioDecoder calls this right after writing a frame's data.
   */
  public void releaseFrame(FrameInfo frameInfo);

    public boolean isOutputEos();

  public void reinitCodec(ISVExtractor sampleSource, int trackIndex);

  public void frameDemux();

  public void dismissFrame(FrameInfo frameInfo);

  public void dismissFrame();


  public void renderFrame();
  void setShouldDecodeAnotherFrame(boolean shouldDecodeAnotherFrame);

  long getCurrentDecodingPTS();

  void dismissVideoPacket(long seekPts);

  void renderFrame(FrameInfo frameInfo);

  boolean queueSampleToCodec(boolean doSeek);
}
