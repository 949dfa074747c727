package com.zaltatro.shortvideo.media.effect.norvanex;

/**
 * Where the app keeps the downloaded resources the media code reads: DJ audio, lookup tables,
 * effects, watermarks, co-star material and a temporary folder.
 */
public interface INorvaNex {
    String getDjAudioDir();

    String getLookupDir();

    String getSvEffectDir();

    String getTempRootPath();

    String getWatermarkDir();

    String getCostarDir();

    /**
     * SvResManager has no getter for these three, nor for the effect and co-star folders.
     */
    @Deprecated
    String getStBodyModelPath();

    @Deprecated
    String getStLicencePath();

    @Deprecated
    String getStArModelPath();
}
