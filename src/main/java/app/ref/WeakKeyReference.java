/*
 * A weak reference whose equality and hash follow its referent, so two wrappers of one live object
 * match as map keys.
 */
package app.ref;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class WeakKeyReference<T> extends WeakReference<T> {
    public WeakKeyReference(T referent) {
        super(referent);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof WeakKeyReference) {
            // Compares referents by identity, not by their equals, and needs a live referent.
            return get() != null && get() == ((WeakKeyReference) obj).get();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        if (get() != null) {
            return get().hashCode();
        }
        return super.hashCode();
    }
}
