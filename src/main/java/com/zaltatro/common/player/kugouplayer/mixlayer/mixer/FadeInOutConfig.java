/*
 * Immutable fade description made of a start point in milliseconds (field starMs), the gain at the
 * start and at the end of the fade, and a duration. All four fields are final and set only by the
 * constructor.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.mixer;

public class FadeInOutConfig {
    public final int starMs;
    public final float fadeStartGain;
    public final float fadeEndGain;
    public final int fadeDuration;

    public FadeInOutConfig(int starMs, float fadeStartGain, float fadeEndGain, int fadeDuration) {
        this.starMs = starMs;
        this.fadeStartGain = fadeStartGain;
        this.fadeEndGain = fadeEndGain;
        this.fadeDuration = fadeDuration;
    }

    @Override
    public String toString() {
        // Lists all four fields in declaration order.
        return "FadeInOutConfig{" +
                "starMs=" + starMs +
                ", fadeStartGain=" + fadeStartGain +
                ", fadeEndGain=" + fadeEndGain +
                ", fadeDuration=" + fadeDuration +
                '}';
    }
}
