/*
 * Holds the static image and the channel index for the static alpha effect. The constructor sets
 * the matching filter type, and getBaseFilter creates a new StaticAlphaVideoFilter. That filter's
 * updateParam reads both fields.
 */
package com.zaltatro.svplayer.media.effect;

import android.graphics.Bitmap;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.zaltatro.svplayer.media.effect.base.FilterCommon;

/**
 * 静态透明视频素材参数
 */

public class StaticAlphaVideoParam extends BaseParam {
    public Bitmap mAlphaBitmap;//透明静态图片
    /**
     * Values 0 to 3 select the r, g, b or a component of the static image.
     */
    public int mAlphaChannel = 0;//透明通道

    public StaticAlphaVideoParam() {
        mFilterType = FilterCommon.FILTER_TYPE_STATIC_ALPHA_VIDEO;
    }

    /**
     * Copies the bitmap reference, not its pixels; a null source leaves both fields unchanged.
     */
    public void copyValueFrom(StaticAlphaVideoParam alphaVideoParam) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(alphaVideoParam, this, 225846560585759L).isSupported) {
            return;
        }
        if (alphaVideoParam != null) {
            mAlphaBitmap = alphaVideoParam.mAlphaBitmap;
            mAlphaChannel = alphaVideoParam.mAlphaChannel;
        }
    }

    @Override
    public BaseFilter getBaseFilter() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult invoke = SwordProxy.proxy0Arg(this, 225850855553560L);
            if (invoke.isSupported) {
                return (BaseFilter) invoke.result;
            }
        }
        return new StaticAlphaVideoFilter();
    }

}
