/*
 * Bundles a SafeMatrix and a view angle into one BaseParam object.
 */
package com.zaltatro.svplayer.media.effect.sphere;

import com.zaltatro.svplayer.media.effect.BaseParam;

public class SphereParam extends BaseParam {
    public SafeMatrix safeMatrix;
    public float viewAngle;

    public SphereParam(SafeMatrix safeMatrix, int viewAngle) {
        this.safeMatrix = safeMatrix;
        // The int angle is widened to float when stored.
        this.viewAngle = viewAngle;
    }
}
