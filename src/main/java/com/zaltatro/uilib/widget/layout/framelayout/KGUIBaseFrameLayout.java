/*
 * A FrameLayout that shares its drawing, measuring, layout and background handling with a
 * DelegateContainer built from the view's XML attributes, plus a list of ViewGroupDelegate objects
 * that each subclass supplies. Construction reads attributes twice. The first pass builds and
 * configures the container. The second, in initAttributes, gets the subclass's delegates, lets
 * each read the frame-layout attributes, and hands them to the container. Each override first asks
 * SwordProxy whether it takes the call; when the switch is set and the proxy reports the call
 * supported, the proxy's result replaces the method body. Otherwise the method runs the
 * FrameLayout behaviour and forwards to the container whenever the container is not null.
 */
package com.zaltatro.uilib.widget.layout.framelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.uilib.widget.baseDelegate.IAttrParse;
import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import delegate.ViewGroupDelegate;

import delegate.DelegateAttrParser;

import app.resources.ResourceIds;

import delegatecore.DelegateContainer;

import java.util.List;

public abstract class KGUIBaseFrameLayout extends FrameLayout implements IAttrParse {
    /**
     * Holds every delegate for this view; although final, overrides triggered by the FrameLayout
     * constructor read it as null because the constructor body has not assigned it yet.
     */
    private final DelegateContainer<ViewGroup> delegateHost;
    /**
     * Assigned only in initAttributes; it stays null if the proxy takes over that call.
     */
    private List<ViewGroupDelegate> delegateList;

    public KGUIBaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public KGUIBaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This first typed array decides which delegates the container holds, and it is recycled
        // before initAttributes obtains the second one; the container must exist before
        // initAttributes calls setDelegates on it.
        final TypedArray typedArray = DelegateAttrParser.obtainStyledAttrs(context, attrs, defStyleAttr);
        delegateHost = DelegateAttrParser.parseDelegates(typedArray);
        delegateHost.parseAttributes(this, typedArray);
        typedArray.recycle();
        // Runs last because it calls getDelegates, a subclass method, from inside the base
        // constructor; subclass instance fields are not initialized yet at that point, so
        // implementations must not depend on them.
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Final so subclasses cannot change the order: getDelegates, parseAttributes on each delegate
     * with the still-open typed array, setDelegates on the container, and only then recycle.
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(context, attrs, defStyleAttr, this, 270896473225240L).isSupported) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.FRAME_LAYOUT_ATTRS, defStyleAttr, 0);
        delegateList = getDelegates(ta);
        for (IViewDelegate delegate : delegateList) {
            delegate.parseAttributes(this, ta);
        }
        delegateHost.setDelegates(delegateList);
        ta.recycle();
    }

    /**
     * Called once, from the constructor through initAttributes; the returned list is iterated with
     * for-each, so a null return throws a NullPointerException there.
     */
    @Override
    public abstract List<ViewGroupDelegate> getDelegates(TypedArray a);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the proxy handles the event, its result is unboxed as the dispatch answer and
        // FrameLayout never sees the event.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 270917948061725L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean hasOverlappingRendering() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 270892178257439L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // With a container, overlapping rendering is reported only when both FrameLayout says so
        // and the container has a background; for example, FrameLayout true with hasBackground
        // false gives false.
        return delegateHost != null ? super.hasOverlappingRendering() && delegateHost.hasBackground() : super.hasOverlappingRendering();
    }

    @Override
    public void onFinishInflate() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 270913653094428L).isSupported) {
            return;
        }
        // The container call comes after super.onFinishInflate, so children declared in XML are
        // already added when it runs.
        super.onFinishInflate();
        if (delegateHost != null) {
            delegateHost.onDetach();
        }
    }

    @Override
    public void drawableStateChanged() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 270900768192537L).isSupported) {
            return;
        }
        super.drawableStateChanged();
        // delegateHost is still null while the superclass constructor runs, so it is checked here
        // like in the other overrides.
        if (delegateHost != null) {
            delegateHost.reset();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(canvas, this, 270905063159834L).isSupported) {
            return;
        }
        // Painted before super.draw, so it lies beneath the background and children that
        // super.draw paints; drawOverlay runs afterwards and lies on top of them.
        if (delegateHost != null) {
            delegateHost.drawForeground(canvas);
        }
        super.draw(canvas);
        if (delegateHost != null) {
            delegateHost.drawOverlay(canvas);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(color, this, 270930832964120L).isSupported) {
            return;
        }
        // The container may turn the color into a state drawable; when it returns null, or while
        // the container is still null during construction, FrameLayout's plain color path is used
        // instead.
        Drawable backgroundDrawable = null;
        if (delegateHost != null) {
            backgroundDrawable = delegateHost.getStateDrawable(color);
        }
        if (backgroundDrawable == null) {
            super.setBackgroundColor(color);
        } else {
            super.setBackground(backgroundDrawable);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(resId, this, 270926537996319L).isSupported) {
            return;
        }
        // Same fallback rule as setBackgroundColor, except that the container resolves a resource
        // id here.
        Drawable backgroundDrawable = null;
        if (delegateHost != null) {
            backgroundDrawable = delegateHost.getDrawable(resId);
        }
        if (backgroundDrawable == null) {
            super.setBackgroundResource(resId);
        } else {
            super.setBackground(backgroundDrawable);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(background, this, 270922243029022L).isSupported) {
            return;
        }
        // The View constructor applies an XML background through this method before the container
        // is assigned, so that background is passed on undecorated.
        super.setBackgroundDrawable(delegateHost != null ? delegateHost.decorateDrawable(background) : background);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // No proxy check here or in onMeasure and onLayout; the container receives the new and old
        // sizes only after FrameLayout has recorded them.
        super.onSizeChanged(w, h, oldw, oldh);
        if (delegateHost != null) {
            delegateHost.setBounds(w, h, oldw, oldh);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (delegateHost != null) {
            // A non-null array replaces the incoming specs, with index 0 as the width spec and
            // index 1 as the height spec given to FrameLayout; null keeps the parent's specs.
            final int[] sizes = delegateHost.computeSize(widthMeasureSpec, heightMeasureSpec);
            if (sizes != null) {
                super.onMeasure(sizes[0], sizes[1]);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout positions the children first; the container then gets the same changed flag
        // and bounds.
        super.onLayout(changed, l, t, r, b);
        if (delegateHost != null) {
            delegateHost.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public <E extends IViewDelegate> E getCommonDelegate(Class<E> clazz) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(clazz, this, 270909358127131L);
            if (result.isSupported) {
                return (E) result.result;
            }
        }
        // The lookup goes through DelegateHelper with this view and the container; the proxy
        // branch casts its result unchecked, so a wrong type only fails where the caller assigns
        // it.
        return delegate.DelegateHelper.getOrCreateDelegate(this, delegateHost, clazz);
    }
}
