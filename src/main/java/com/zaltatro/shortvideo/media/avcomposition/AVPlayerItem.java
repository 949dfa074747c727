/*
 * Holds an AVAsset together with an optional video composition and audio mix; each stays null
 * until its setter is called.
 */
package com.zaltatro.shortvideo.media.avcomposition;

public class AVPlayerItem {

    protected AVAsset mAsset;

    protected AVVideoComposition mVideoComposition = null;
    protected AVAudioMix mAudioMix = null;


    public AVPlayerItem(AVAsset asset) {
        mAsset = asset;
    }

    public void setAudioMix(AVAudioMix audioMix) {
        mAudioMix = audioMix;
    }

    public void setVideoCompositon(AVVideoComposition videoCompositon) {
        mVideoComposition = videoCompositon;
    }
}
