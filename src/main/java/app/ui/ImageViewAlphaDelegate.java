/*
 * Image view delegate that applies a stored alpha to the view's drawable. initAttrs reads the
 * alpha from the layout attribute, defaulting to 1.0 (fully opaque), and setAlpha2 can change it.
 * Every image setter posts updateAlphaTask so the alpha reaches the new drawable, and onViewReady
 * applies it once when the view first becomes ready; before that, updateAlphaTask does nothing.
 * Each hook first consults SwordProxy and skips or replaces its body when the proxy reports
 * support.
 */
package app.ui;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zaltatro.uilib.anno.DelegateAnno;
import com.zaltatro.uilib.anno.ExposeMethod;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.delegate.AbsImageViewDelegate;
import app.resources.ResourceIds;

/**
 * Delegate implementation that forces a configurable alpha level on the {@link ImageView} drawable.
 */
@DelegateAnno(targetView = "com.zaltatro.uilib.widget.imageview.delegate.base.IImageViewDelegate")
public class ImageViewAlphaDelegate extends AbsImageViewDelegate {
    /**
     * Opacity from 0 to 1, scaled to the drawable's 0 to 255 range when applied; 0.5 gives (int)
     * 127.5, which is 127.
     */
    private float alpha;

    /**
     * Applies the alpha to the current drawable and redraws the view.
     */
    Runnable updateAlphaTask = new Runnable() {
        @Override
        public void run() {
            // Does nothing until the view is ready and has a drawable; mutate gives this view its
            // own drawable state, so the alpha does not spread to other views that share the
            // drawable.
            if (((ImageView) imageView).getDrawable() != null && viewReady) {
                ((ImageView) imageView).getDrawable().mutate().setAlpha((int) (alpha * 255));
                ((ImageView) imageView).invalidate();
            }
        }
    };

    public static boolean hasAlphaAttr(TypedArray attrs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(attrs, null, 270106199231000L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return attrs.hasValue(ResourceIds.alpha);
    }

    private void scheduleAlphaUpdate() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 270136264002079L).isSupported) {
            return;
        }
        // Posting runs the task later on the view's thread, after the image setter and its
        // superclass call have returned, so it acts on whichever drawable is current at that time.
        imageView.post(updateAlphaTask);
    }

    @Override
    public void attachView(ImageView view) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 270114789165594L).isSupported) {
            return;
        }
        super.attachView(view);
    }

    @Override
    public void initAttrs(ImageView view, TypedArray attrs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, attrs, this, 270110494198297L).isSupported) {
            return;
        }
        super.initAttrs(view, attrs);
        // A missing alpha attribute leaves the drawable fully opaque.
        alpha = attrs.getFloat(ResourceIds.alpha, 1.0f);
    }

    @ExposeMethod
    public void setAlpha2(float alphaValue) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(alphaValue, this, 270140558969880L).isSupported) {
            return;
        }
        // Applied at once rather than posted; before the view is ready this only stores the value
        // for onViewReady to use.
        alpha = alphaValue;
        updateAlphaTask.run();
    }

    @Override
    public Drawable onSetImageDrawable(Drawable drawable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(drawable, this, 270131969034782L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        scheduleAlphaUpdate();
        return super.onSetImageDrawable(drawable);
    }

    @Override
    public Drawable onSetImageBitmap(Bitmap bitmap) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, this, 270123379100188L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        scheduleAlphaUpdate();
        return super.onSetImageBitmap(bitmap);
    }

    @Override
    public void onViewReady() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 270144853937177L).isSupported) {
            return;
        }
        // Applies the alpha only the first time. If no drawable is present yet, a later image
        // change applies it.
        if (!viewReady) {
            viewReady = true;
            if (imageView.getDrawable() != null) {
                imageView.getDrawable().mutate().setAlpha((int) (alpha * 255));
            }
        }
    }

    @Override
    public Drawable onSetImageResource(int resId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(resId), this, 270119084132891L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        scheduleAlphaUpdate();
        return super.onSetImageResource(resId);
    }

    @Override
    public Drawable onSetImageURI(Uri uri) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(uri, this, 270127674067485L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        scheduleAlphaUpdate();
        return super.onSetImageURI(uri);
    }
}
