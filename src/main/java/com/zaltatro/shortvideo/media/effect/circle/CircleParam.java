/*
 * Holds the settings CircleFilter applies in updateParam for one of two modes, circle or video.
 * check states which fields each mode needs, and copyValueFrom copies every field, sharing
 * references rather than cloning them.
 */
package com.zaltatro.shortvideo.media.effect.circle;

import pritalia.State.SVAEKrcParam;

import android.graphics.Typeface;
import android.util.Log;

import com.zaltatro.shortvideo.media.effect.BaseParam;

import app.gl.filter.FilterParams;

public class CircleParam extends BaseParam {
    private static final String TAG = CircleParam.class.getSimpleName();

    /**
     * Values for type; the constructor's default of 0 selects circle mode.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_VIDEO = 1;

    public FilterParams audioVisualParam;
    /**
     * circleScale is the circle diameter as a fraction of the frame width; krcTop is the Krc top
     * edge as a fraction of the height.
     */
    public float circleScale;
    public float krcTop;
    public float krcScale;
    public String aeJsonPath;
    public SVAEKrcParam svaeKrcParam;
    public TextNode[] textNodes;
    public String peopleImagePath;
    public long audioTimestampOffset;
    public int type;

    public CircleParam() {
        audioVisualParam = null;
        aeJsonPath = null;
        svaeKrcParam = null;
        textNodes = null;
        audioTimestampOffset = 0;
        type = 0;
    }

    @Override
    public boolean check() {
        boolean checkValid = false;
        // Circle mode needs all five references; video mode needs only the AE JSON path and Krc
        // param; any other type value fails.
        if ((TYPE_CIRCLE == type && null != audioVisualParam && null != aeJsonPath && null != svaeKrcParam && null != textNodes && null != peopleImagePath) ||
                (TYPE_VIDEO == type && null != aeJsonPath && null != svaeKrcParam)) {
            checkValid = true;
        } else {
            checkValid = false;
            Log.i(TAG, "checkValid param is error!");
        }
        return checkValid;
    }

    public void copyValueFrom(CircleParam circleParam) {
        // A null source leaves every field as it was; arrays and objects are shared, so later
        // changes to the source's textNodes show here too.
        if (null != circleParam) {
            audioVisualParam = circleParam.audioVisualParam;
            circleScale = circleParam.circleScale;
            krcTop = circleParam.krcTop;
            krcScale = circleParam.krcScale;
            aeJsonPath = circleParam.aeJsonPath;
            svaeKrcParam = circleParam.svaeKrcParam;
            textNodes = circleParam.textNodes;
            peopleImagePath = circleParam.peopleImagePath;
            audioTimestampOffset = circleParam.audioTimestampOffset;
            type = circleParam.type;
        }
    }

    /**
     * One text overlay; top is a fraction of the frame height.
     */
    public static class TextNode {
        public Typeface typeface;
        public String content;
        public float top;
        public float scale;
        public float alpha;
    }
}
