package app.delegate;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zaltatro.uilib.widget.imageview.delegate.base.IImageViewDelegate;

import delegatecore.BaseDelegate;

/**
 * Base of the image view delegates: the host's draw and state calls reach onDraw and
 * drawableStateChanged, its attributes reach initAttrs. An onSet hook returns the drawable to set
 * instead of the given image, or null to keep it.
 */
public abstract class AbsImageViewDelegate extends BaseDelegate<ImageView> implements IImageViewDelegate {
    protected ImageView imageView;
    /** Set once the view has its first drawable. */
    protected boolean viewReady;

    /**
     * A subclass that overrides this must call it, or imageView stays null.
     */
    @Override
    public void attachView(ImageView view) {
        super.attachView(view);
        imageView = view;
    }

    @Override
    public void bindAttrs(ImageView view, TypedArray ta) {
        // Attached first so that initAttrs can already use imageView.
        attachView(view);
        initAttrs(view, ta);
    }

    public void initAttrs(ImageView view, TypedArray attrs) {
    }

    @Override
    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    public void onDraw(Canvas canvas) {
    }

    @Override
    public void reset() {
        // Resetting reapplies the state-based look through drawableStateChanged.
        drawableStateChanged();
    }

    public void drawableStateChanged() {
    }

    public ColorFilter onSetColorFilter(ColorFilter currentColorFilter) {
        return currentColorFilter;
    }

    /**
     * By default the given drawable is set unchanged.
     */
    public Drawable onSetImageDrawable(Drawable drawable) {
        return drawable;
    }

    /**
     * Null here, and in the two hooks below, keeps the given image.
     */
    public Drawable onSetImageBitmap(Bitmap bitmap) {
        return null;
    }

    public Drawable onSetImageResource(int resId) {
        return null;
    }

    public Drawable onSetImageURI(Uri uri) {
        return null;
    }

    public void onViewReady() {
        viewReady = true;
    }
}
