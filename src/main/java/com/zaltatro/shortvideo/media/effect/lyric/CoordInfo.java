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

    /**
     * Copies all ten fields, so the result draws the same piece over the same time span. other
     * must not be null.
     */
    public void copyValueFrom(CoordInfo other) {
        mVertexCoordLeft = other.mVertexCoordLeft;
        mVertexCoordRight = other.mVertexCoordRight;
        mVertexCoordTop = other.mVertexCoordTop;
        mVertexCoordDown = other.mVertexCoordDown;
        mTextureCoordLeft = other.mTextureCoordLeft;
        mTextureCoordRight = other.mTextureCoordRight;
        mTextureCoordTop = other.mTextureCoordTop;
        mTextureCoordDown = other.mTextureCoordDown;
        mStartTime = other.mStartTime;
        mEndTime = other.mEndTime;
    }
}
