package delegatecore;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;

/**
 * Base of the UI library's view delegates. It holds the view, and turns the host's calls
 * (IViewDelegate) into the hooks that a delegate overrides: attachView, bindAttrs, draw (above the
 * view's content), clipCanvas (while shouldClip), setBackground, createDrawable,
 * createDrawableFromRes. A hook that returns no drawable leaves the host's own one.
 */
public abstract class BaseDelegate<T extends View> implements IViewDelegate<T> {

    protected T view;

    /** Whether the delegate's effect is already on the view. */
    protected boolean applied;

    public void attachView(T view) {
        this.view = view;
    }

    public void bindAttrs(T view, TypedArray ta) {
        // Also sets view, so a delegate given attributes before attach still has its view.
        this.view = view;
    }

    /** The view's drawable state changed. */
    public void onStateChanged() {
    }

    public void updateAlpha() {
    }

    public void draw(Canvas canvas) {
    }

    public boolean shouldClip() {
        return false;
    }

    public void clipCanvas(Canvas canvas) {
    }

    /** The background the view is given; null keeps it. */
    public Drawable setBackground(Drawable background) {
        return null;
    }

    /** The background for a background colour; null keeps the colour. */
    public Drawable createDrawable(int color) {
        return null;
    }

    /** The background for a background resource; null loads the resource. */
    public Drawable createDrawableFromRes(int resId) {
        return null;
    }

    @Override
    public void attach(T v) {
        attachView(v);
    }

    @Override
    public void parseAttributes(T view, TypedArray a) {
        bindAttrs(view, a);
    }

    @Override
    public void onDetach() {
        // Cleared on detach, so the effect is put on again after the next attach.
        applied = false;
    }

    @Override
    public void drawBackground(Canvas canvas) {
    }

    @Override
    public void drawForeground(Canvas canvas) {
        if (shouldClip()) {
            clipCanvas(canvas);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void setBounds(int l, int t, int r, int b) {
    }

    @Override
    public boolean hasBackground() {
        // True only for a background already on the view; false before any view is attached.
        return view != null && view.getBackground() != null;
    }

    @Override
    public boolean isInteractive() {
        // Off by default; DelegateContainer reports interactive as soon as any one delegate is.
        return false;
    }

    /** Null: the delegate keeps the measured size. */
    @Override
    public int[] computeSize(int wSpec, int hSpec) {
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public Drawable decorateDrawable(Drawable drawable) {
        // A null from setBackground keeps the incoming drawable, so a non-null input never comes
        // back null.
        Drawable decorated = setBackground(drawable);
        return decorated != null ? decorated : drawable;
    }

    @Override
    public Drawable getStateDrawable(int states) {
        return createDrawable(states);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return createDrawableFromRes(resId);
    }
}
