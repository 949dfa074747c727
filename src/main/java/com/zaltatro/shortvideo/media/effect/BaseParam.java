package com.zaltatro.shortvideo.media.effect;

import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;

/**
 * What every effect's param holds: the surface size and the effect context. mFilterType stays -1
 * unless a subclass sets it.
 */
public class BaseParam {
    /**
     * -1 means no filter type. Subclasses set their own value.
     */
    protected int mFilterType = -1;
    public int mSurfaceWidth = 0;
    public int mSurfaceHeight = 0;
    public MediaEffectContext mMediaEffectContext = null;
    public MediaEffectAPI mMediaEffectAPI = null;

    /** The context reference is shared, not copied. */
    public void copyValueFrom(BaseParam baseParam) {
        // mMediaEffectAPI is not copied, so the target keeps its own. These overloads do not
        // override one another: through a BaseParam reference only these fields are copied.
        this.mFilterType = baseParam.mFilterType;
        this.mSurfaceWidth = baseParam.mSurfaceWidth;
        this.mSurfaceHeight = baseParam.mSurfaceHeight;
        this.mMediaEffectContext = baseParam.mMediaEffectContext;
    }

    public int getFilterType() {
        return this.mFilterType;
    }

    /** The filter this param brings along for a slot that has none; a plain param brings none. */
    public BaseFilter getBaseFilter() {
        return null;
    }

    /** Whether the param holds all that its effect needs; subclasses with inputs say which. */
    public boolean check() {
        // A plain param always passes.
        return true;
    }
}
