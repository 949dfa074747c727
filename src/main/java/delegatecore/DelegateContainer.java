package delegatecore;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a view's delegates and hands each call of its host on to all of them, in the order they
 * were added. setDelegates adds a list after the delegates already held, so the delegates a host
 * parses first stay when it adds its own.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DelegateContainer<T extends View> implements IViewDelegate<T> {

    // Dispatch follows insertion order.
    private final List<IViewDelegate> delegates = new ArrayList<>();

    public List<IViewDelegate> getDelegates() {
        // The live list: changes made through it change dispatch at once.
        return delegates;
    }

    public void setDelegates(List<? extends IViewDelegate> list) {
        if (list != null) {
            // Appends rather than replaces, so the same list given twice runs each delegate twice.
            delegates.addAll(list);
        }
    }

    public void addDelegate(IViewDelegate delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
    }

    @Override
    public void drawBackground(Canvas canvas) {
        for (IViewDelegate delegate : delegates) {
            delegate.drawBackground(canvas);
        }
    }

    @Override
    public void drawForeground(Canvas canvas) {
        for (IViewDelegate delegate : delegates) {
            delegate.drawForeground(canvas);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        for (IViewDelegate delegate : delegates) {
            delegate.drawOverlay(canvas);
        }
    }

    @Override
    public void attach(T v) {
        for (IViewDelegate delegate : delegates) {
            // With no delegates every call does nothing, and computeSize returns null.
            delegate.attach(v);
        }
    }

    @Override
    public void onDetach() {
        for (IViewDelegate delegate : delegates) {
            delegate.onDetach();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (IViewDelegate delegate : delegates) {
            delegate.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public void setBounds(int l, int t, int r, int b) {
        for (IViewDelegate delegate : delegates) {
            delegate.setBounds(l, t, r, b);
        }
    }

    @Override
    public boolean hasBackground() {
        for (IViewDelegate delegate : delegates) {
            // True when any delegate has a background; false with no delegates.
            if (delegate.hasBackground()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isInteractive() {
        for (IViewDelegate delegate : delegates) {
            if (delegate.isInteractive()) {
                return true;
            }
        }
        return false;
    }

    /** Each delegate measures the specs the one before it gave; null when none changed them. */
    @Override
    public int[] computeSize(int wSpec, int hSpec) {
        int[] sizes = null;
        for (IViewDelegate delegate : delegates) {
            int[] computed = delegate.computeSize(wSpec, hSpec);
            // If A gives {100, 50} and B gives null, the result is {100, 50}. If B, seeing 100 and
            // 50, gives {80, 50}, B's result wins.
            if (computed != null) {
                sizes = computed;
                wSpec = computed[0];
                hSpec = computed[1];
            }
        }
        return sizes;
    }

    @Override
    public void reset() {
        for (IViewDelegate delegate : delegates) {
            delegate.reset();
        }
    }

    @Override
    public Drawable decorateDrawable(Drawable drawable) {
        for (IViewDelegate delegate : delegates) {
            // Each delegate decorates the previous one's result; the last one's drawable is
            // returned.
            drawable = delegate.decorateDrawable(drawable);
        }
        return drawable;
    }

    /** The view is attached to each delegate before the delegate reads its attributes. */
    @Override
    public void parseAttributes(T view, TypedArray a) {
        for (IViewDelegate delegate : delegates) {
            // attach also runs here, so a delegate is attached twice when the host calls attach as
            // well.
            delegate.attach(view);
            delegate.parseAttributes(view, a);
        }
    }

    @Override
    public Drawable getStateDrawable(int states) {
        // The earliest delegate with a drawable wins; later ones are not asked.
        for (IViewDelegate delegate : delegates) {
            Drawable drawable = delegate.getStateDrawable(states);
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }

    @Override
    public Drawable getDrawable(int resId) {
        // As in getStateDrawable, the earliest delegate with a drawable wins.
        for (IViewDelegate delegate : delegates) {
            Drawable drawable = delegate.getDrawable(resId);
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }
}
