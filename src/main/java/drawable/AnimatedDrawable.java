/*
 * Drawable base that adds explicit frame selection and an animating query to Animatable.
 */
package drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawable extends Drawable implements Animatable {

    public abstract void setFrame(final int frame);

    public abstract boolean isAnimating();
}
