/*
 * Plain holder for an output surface size and fit settings, handed to filters through updateParam;
 * callers write the public fields directly.
 */
package com.zaltatro.svplayer.media.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ScreenParam extends BaseParam {
    public int mSurfaceWidth;
    public int mSurfaceHeight;
    /**
     * Defaults are fit mode 3 and zero fill offsets; these stay in effect for any param whose
     * caller sets only the size.
     */
    public int mFitMode = 3; //影像适配屏幕模式
    public float mFillModeDiffX = 0f;
    public float mFillModeDiffY = 0f;

    public void copyValueFrom(ScreenParam other){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(other, this, 225790726010394L).isSupported) {
            return;
        }
        // A null source leaves every field unchanged; otherwise all five fields are copied.
        if (other!=null){
            mSurfaceWidth = other.mSurfaceWidth;
            mSurfaceHeight= other.mSurfaceHeight;
            mFitMode = other.mFitMode;
            mFillModeDiffX = other.mFillModeDiffX;
            mFillModeDiffY = other.mFillModeDiffY;
        }
    }

    @Override
    public String toString() {
        // The fill offsets are not included in the text.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" mSurfaceWidth=").append(mSurfaceWidth)
                .append(" mSurfaceHeight=").append(mSurfaceHeight)
                .append(" mFitMode=").append(mFitMode);
        return stringBuilder.toString();
    }
}
