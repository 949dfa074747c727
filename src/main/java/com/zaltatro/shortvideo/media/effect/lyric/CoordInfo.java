package com.zaltatro.shortvideo.media.effect.lyric;

/**
 * Where one piece of a lyric row is drawn and when: its quad's edges in vertex and texture
 * coordinates, and the time span (ms) it is shown in.
 */
public class CoordInfo {
    public float mVertexCoordLeft;
    public float mVertexCoordRight;
    public float mVertexCoordTop;
    public float mVertexCoordDown;
    public float mTextureCoordLeft;
    public float mTextureCoordRight;
    public float mTextureCoordTop;
    public float mTextureCoordDown;
    public long mStartTime;
    public long mEndTime;
}
