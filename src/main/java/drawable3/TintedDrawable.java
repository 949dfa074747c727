/*
 * Wraps a Drawable so color filters land on a mutated copy of its state; withColorFilter returns
 * the wrapper so calls can be chained.
 */
package drawable3;

import android.annotation.SuppressLint;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * <p>功能：对Drawable进行着色的工具类</p>
 */
@SuppressLint("Drawable留意mutate")
public final class TintedDrawable {

    private final Drawable drawable;

    public TintedDrawable(Drawable drawable) {
        // mutate 后再着色，避免影响共享同一状态的其他 Drawable
        this.drawable = drawable.mutate();
    }

    /**
     * 使用{@link ColorFilter Filter}处理当前的{@link #drawable}。
     * @param colorFilter 一个处理当前{@link #drawable}的Filter
     */
    public TintedDrawable withColorFilter(ColorFilter colorFilter) {
        // Passing null clears any filter already set on the drawable.
        drawable.setColorFilter(colorFilter);
        return this;
    }
}
