/*
 * Dynamic template parameters with default font sizes for Krc, song name and author name text,
 * plus a Krc line margin.
 */
package com.zaltatro.shortvideo.media.effect.mediaeffect.beauty;

public class DynamicXuanjiaoTemplateParams extends DynamicTemplateParams {
    public int mKrcFontSize = 34;
    public int mKrcLineMargin = 10;
    public int mSongNameFontSize = 26;
    public int mAuthorNameFontSize = 24;
}
