package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

import android.text.BoringLayout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/**
 * The dynamic content (texts, images) that an SVGA item carries beside its animation (SVGAItemData):
 * per element key, the text with its paint, a ready layout or a layout builder, and how the text
 * moves (AnimationEntry). dirty asks the renderer to drop its cached bitmaps.
 */
public class SVGADynamicEntity {

    /**
     * Set it after changing any map below, so that bitmaps built from the old content are dropped.
     */
    public boolean dirty;

    /**
     * All maps use the same element key. The getters return these live maps, so callers fill them
     * in place.
     */
    private final Map<String, String> texts = new HashMap<>();
    private final Map<String, TextPaint> textPaints = new HashMap<>();
    private final Map<String, BoringLayout> boringLayouts = new HashMap<>();
    private final Map<String, StaticLayout> staticLayouts = new HashMap<>();
    private final Map<String, SVGATextLayoutBuilder> textBuilders = new HashMap<>();
    private final Map<String, AnimationEntry> entries = new HashMap<>();

    public Map<String, String> getTexts() {
        return texts;
    }

    public Map<String, TextPaint> getTextPaints() {
        return textPaints;
    }

    public Map<String, BoringLayout> getBoringLayouts() {
        return boringLayouts;
    }

    public Map<String, StaticLayout> getStaticLayouts() {
        return staticLayouts;
    }

    public Map<String, SVGATextLayoutBuilder> getTextBuilders() {
        return textBuilders;
    }

    public Map<String, AnimationEntry> getEntries() {
        return entries;
    }

    /**
     * A moving text: it runs repeatCount (&gt; 0) times, each run durationSeconds long, in the
     * direction fillMode gives; the rest is the renderer's run state.
     */
    public static class AnimationEntry {
        /**
         * Total run time is repeatCount times durationSeconds: 3 runs of 2 seconds take 6 seconds.
         */
        public int repeatCount;
        public float durationSeconds;
        public int fillMode;

        /**
         * The fields from here on are run state that the renderer keeps, not config.
         */
        public int lastFrame;
        public int completedRuns;
        public long startTime;
        public long elapsedTime;
    }
}
