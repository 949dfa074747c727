package com.zaltatro.shortvideo.media.effect;

/**
 * The final draw to the screen: the angle the picture is turned by.
 */
public class ScreenParam extends BaseParam {
    /**
     * The default of 0 leaves the picture unturned.
     */
    public float mRotateAngle = 0;

    public void copyValueFrom(ScreenParam param) {
        super.copyValueFrom(param);
        mRotateAngle = param.mRotateAngle;
    }
}
