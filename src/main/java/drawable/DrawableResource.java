package drawable;

import android.graphics.drawable.Drawable;

/**
 * Resource wrapper that never holds a null drawable.
 */
public abstract class DrawableResource<T extends Drawable> implements com.bumptech.glide.load.engine.Resource<T> {
    protected final T drawable;

    public DrawableResource(T drawable) {
        if (drawable != null) {
            this.drawable = drawable;
            return;
        }
        throw new NullPointerException("Drawable must not be null!");
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public final T get() {
        // When a constant state exists, each call returns a fresh copy from it, so callers do not
        // share the wrapped drawable's mutable state.
        Drawable.ConstantState state = drawable.getConstantState();
        if (state == null) {
            return drawable;
        }
        return (T) state.newDrawable();
    }
}
