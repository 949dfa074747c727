/*
 * Exposes RenderNodeAnimator's property and final-value constructor through an app-package
 * subclass.
 */
package app.ui.anim;

import android.view.RenderNodeAnimator;

public class RenderAnimator extends RenderNodeAnimator {
    public RenderAnimator(int property, float finalValue) {
        super(property, finalValue);
    }
}
