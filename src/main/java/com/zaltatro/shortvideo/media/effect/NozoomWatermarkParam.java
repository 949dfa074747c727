package com.zaltatro.shortvideo.media.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.effect.animation.AnimationCtrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Watermarks drawn at their own size (not scaled with the video): each entry's image (file or
 * bitmap), its position, the sources and time span it shows in, its blend factors and an optional
 * animation of its position and alpha.
 */
public class NozoomWatermarkParam extends BaseParam {
    public static class NozoomWatermarkParamInternal {
        public String watermarkFilePath = null;
        public Bitmap bitmap = null;
        public float left = 0;
        public float top = 0;
        public int[] sourceIndexs = null;
        /**
         * -1 is the default for both ends of the time span.
         */
        public long mStartPts = -1;
        public long mEndPts = -1;
        /** Blend factors; by default the bitmap's premultiplied alpha is drawn over the frame. */
        public int sfactor = GLES20.GL_ONE;
        public int dfactor = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        public AnimationCtrl animationCtrl = null;
    }

    public List<NozoomWatermarkParamInternal> mNozoomWatermarkParamInternalList = new ArrayList<>();

    public void copyValueFrom(NozoomWatermarkParam param) {
        super.copyValueFrom(param);
        // A null list stays null. The new list shares its entry objects with param, including each
        // entry's bitmap and animationCtrl, so changing an entry shows in both.
        mNozoomWatermarkParamInternalList = param.mNozoomWatermarkParamInternalList == null
                ? null : new ArrayList<>(param.mNozoomWatermarkParamInternalList);
    }
}
