/*
 * Builds, from a view's styled attributes, the lists of optional behaviour delegates for general
 * views, image views, recycler views, miscellaneous effects and text views. Each method probes the
 * TypedArray with one static has-check per delegate class. It adds a new instance of that class
 * for each check that passes, so a view gets only the delegates its attributes ask for. Every
 * method first offers the call to SwordProxy when SwordSwitches.switches3 is set and returns its
 * result if supported.
 */
package view.delegate;

import android.content.res.TypedArray;
import android.view.View;

import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;
import com.zaltatro.uilib.widget.imageview.delegate.base.IImageViewDelegate;
import com.zaltatro.uilib.widget.recyclerview.delegate.base.IRecyclerViewDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import delegate.AnchorDrawableDelegate;
import delegate.RoundCornerDelegate;
import delegate.BackgroundAlphaDelegate;
import delegate.PressAlphaDelegate;
import delegate.PressScaleDelegate;
import delegate.AspectRatioDelegate;
import delegate.RippleDelegate;
import extension.ClipDelegate;
import extension.ElevationDelegate;
import image.ImageCornerDelegate;
import app.ui.ImageViewTintDelegate;
import misc.IMiscDelegate;
import recycler.RecyclerDividerDelegate;
import recycler.RecyclerFadingEdgeDelegate;
import recycler.RecyclerMaxHeightDelegate;
import text.TextDrawableDelegate;
import text.TextFontDelegate;
import text.TextGradientDelegate;
import text.TextShadowDelegate;
import text.TextSpanDelegate;
import text.TextStrokeDelegate;
import text.TextUnderlineDelegate;
import text.TextViewDelegate;

/**
 * 控件delegate工厂类
 */
public class ViewDelegateFactory {
    /**
     * Returns a list that is empty when none of the seven checks match; its order is the order of
     * the checks below.
     */
    public static <T extends View> List<IViewDelegate<T>> createViewDelegates(TypedArray typedArray) {
        if (SwordSwitches.switches3 != null) {
            // When the proxy reports support, its result is cast unchecked to the list type and
            // returned as is, so none of the checks below run.
            SwordProxyResult result = SwordProxy.proxy1Arg(typedArray, null, 268663090198040L);
            if (result.isSupported) {
                return (List<IViewDelegate<T>>) result.result;
            }
        }
        // A new ArrayList is made per call, so callers may change or keep it without affecting
        // other views.
        List<IViewDelegate<T>> viewDelegates = new ArrayList<>();
        // Each check is independent, so one view can receive any mix of the seven delegates, each
        // at most once.
        if (AnchorDrawableDelegate.hasDrawableAttr(typedArray)) {
            viewDelegates.add(new AnchorDrawableDelegate());
        }
        if (RoundCornerDelegate.hasRoundAttrs(typedArray)) {
            viewDelegates.add(new RoundCornerDelegate());
        }
        if (BackgroundAlphaDelegate.hasAlphaAttr(typedArray)) {
            viewDelegates.add(new BackgroundAlphaDelegate());
        }
        if (PressAlphaDelegate.hasAlphaAttrs(typedArray)) {
            viewDelegates.add(new PressAlphaDelegate());
        }
        if (PressScaleDelegate.hasScaleAttr(typedArray)) {
            viewDelegates.add(new PressScaleDelegate());
        }
        if (AspectRatioDelegate.hasAspectAttr(typedArray)) {
            viewDelegates.add(new AspectRatioDelegate());
        }
        if (RippleDelegate.hasRippleAttr(typedArray)) {
            viewDelegates.add(new RippleDelegate());
        }
        return viewDelegates;
    }

    /**
     * Image views get at most two delegates, corner first and then tint, in a fresh list that is
     * empty if neither set of attributes is present.
     */
    public static List<IImageViewDelegate> createImageViewDelegates(TypedArray typedArray) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(typedArray, null, 268671680132634L);
            if (result.isSupported) {
                return (List<IImageViewDelegate>) result.result;
            }
        }
        List<IImageViewDelegate> viewDelegates = new ArrayList<>();
        if (ImageCornerDelegate.hasCornerAttrs(typedArray)) {
            viewDelegates.add(new ImageCornerDelegate());
        }
        if (ImageViewTintDelegate.hasTintAttrs(typedArray)) {
            viewDelegates.add(new ImageViewTintDelegate());
        }
        return viewDelegates;
    }

    /**
     * Recycler delegates are added in the fixed order divider, max height, fading edge; the list
     * is new on each call and may be empty.
     */
    public static List<IRecyclerViewDelegate> createRecyclerViewDelegates(TypedArray typedArray) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(typedArray, null, 268680270067228L);
            if (result.isSupported) {
                return (List<IRecyclerViewDelegate>) result.result;
            }
        }
        List<IRecyclerViewDelegate> iRecyclerViewDelegates = new ArrayList<>();
        if (RecyclerDividerDelegate.hasDividerAttrs(typedArray)) {
            iRecyclerViewDelegates.add(new RecyclerDividerDelegate());
        }
        if (RecyclerMaxHeightDelegate.hasMaxHeightAttrs(typedArray)) {
            iRecyclerViewDelegates.add(new RecyclerMaxHeightDelegate());
        }
        if (RecyclerFadingEdgeDelegate.hasFadingEdgeAttrs(typedArray)) {
            iRecyclerViewDelegates.add(new RecyclerFadingEdgeDelegate());
        }
        return iRecyclerViewDelegates;
    }

    /**
     * Elevation is checked before clipping, so when both apply the elevation delegate comes first
     * in the list.
     */
    public static List<IMiscDelegate> createMiscDelegates(TypedArray typedArray) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(typedArray, null, 268675975099931L);
            if (result.isSupported) {
                return (List<IMiscDelegate>) result.result;
            }
        }
        List<IMiscDelegate> delegates = new ArrayList<>();
        if (ElevationDelegate.hasElevationAttrs(typedArray)) {
            delegates.add(new ElevationDelegate());
        }
        if (ClipDelegate.hasClipAttrs(typedArray)) {
            delegates.add(new ClipDelegate());
        }
        return delegates;
    }

    /**
     * Text views can receive up to seven delegates in the order gradient, stroke, shadow, span,
     * font, drawable, underline. This order is fixed here, not by the order of attributes in the
     * TypedArray.
     */
    public static List<TextViewDelegate> createTextDelegates(TypedArray typedArray) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(typedArray, null, 268667385165337L);
            if (result.isSupported) {
                return (List<TextViewDelegate>) result.result;
            }
        }
        List<TextViewDelegate> delegates = new ArrayList<>();
        if (TextGradientDelegate.hasGradientAttrs(typedArray)) {
            delegates.add(new TextGradientDelegate());
        }
        if (TextStrokeDelegate.hasStrokeAttrs(typedArray)) {
          delegates.add(new TextStrokeDelegate());
        }
        if (TextShadowDelegate.hasShadowAttrs(typedArray)) {
            delegates.add(new TextShadowDelegate());
        }
        if (TextSpanDelegate.hasSpanAttrs(typedArray)) {
            delegates.add(new TextSpanDelegate());
        }
        if (TextFontDelegate.hasFontAttrs(typedArray)) {
            delegates.add(new TextFontDelegate());
        }
        if (TextDrawableDelegate.hasDrawableAttrs(typedArray)) {
            delegates.add(new TextDrawableDelegate());
        }
        if (TextUnderlineDelegate.hasUnderlineAttrs(typedArray)) {
            delegates.add(new TextUnderlineDelegate());
        }
        return delegates;
    }

}
