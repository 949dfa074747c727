package com.zaltatro.uilib.widget.layout.linearlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.uilib.widget.baseDelegate.IAttrParse;
import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;

import delegate.ViewGroupDelegate;

import delegate.DelegateAttrParser;

import app.resources.ResourceIds;

import delegatecore.DelegateContainer;

import java.util.List;

/**
 * The linear layout counterpart of KGUIBaseFrameLayout: attribute parsing, drawing, measuring,
 * layout and backgrounds go through a DelegateContainer and the ViewGroupDelegate list that the
 * subclass supplies. KGUILinearLayout takes the same misc delegates as the frame layout, so the
 * same attribute set is read.
 */
public abstract class KGUIBaseLinearLayout extends LinearLayout implements IAttrParse {
    /**
     * The View constructor can call the overridden background setters before this field is
     * assigned. That is why every method below checks for null.
     */
    private final DelegateContainer<ViewGroup> delegateHost;

    public KGUIBaseLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The first array chooses and configures the container. It is recycled before the second
        // array is obtained.
        final TypedArray typedArray = DelegateAttrParser.obtainStyledAttrs(context, attrs, defStyleAttr);
        delegateHost = DelegateAttrParser.parseDelegates(typedArray);
        delegateHost.parseAttributes(this, typedArray);
        typedArray.recycle();
        // These are the same attributes the frame layout reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.FRAME_LAYOUT_ATTRS, defStyleAttr, 0);
        // getDelegates runs inside this constructor, before any field of the subclass is
        // initialised.
        List<ViewGroupDelegate> delegateList = getDelegates(ta);
        for (IViewDelegate delegate : delegateList) {
            delegate.parseAttributes(this, ta);
        }
        // The delegates have read their attributes before the container takes them.
        delegateHost.setDelegates(delegateList);
        ta.recycle();
    }

    @Override
    public abstract List<ViewGroupDelegate> getDelegates(TypedArray a);

    @Override
    public boolean hasOverlappingRendering() {
        // With a container, overlapping rendering is reported only when the platform says so and
        // the container has a background.
        return delegateHost != null ? super.hasOverlappingRendering() && delegateHost.hasBackground() : super.hasOverlappingRendering();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (delegateHost != null) {
            // Runs after super, so the container resets against the new drawable state.
            delegateHost.reset();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (delegateHost != null) {
            // Drawn before super.draw, so it lies under the background and the children. The
            // overlay drawn after covers them.
            delegateHost.drawForeground(canvas);
        }
        super.draw(canvas);
        if (delegateHost != null) {
            delegateHost.drawOverlay(canvas);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // A state drawable replaces the plain color. Null falls back to the platform's color.
        Drawable backgroundDrawable = delegateHost != null ? delegateHost.getStateDrawable(color) : null;
        if (backgroundDrawable == null) {
            super.setBackgroundColor(color);
        } else {
            super.setBackground(backgroundDrawable);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        Drawable backgroundDrawable = delegateHost != null ? delegateHost.getDrawable(resId) : null;
        if (backgroundDrawable == null) {
            super.setBackgroundResource(resId);
        } else {
            super.setBackground(backgroundDrawable);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // View.setBackground forwards here, so the drawables set by the two setters above are
        // decorated too.
        super.setBackgroundDrawable(delegateHost != null ? delegateHost.decorateDrawable(background) : background);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (delegateHost != null) {
            // The bounds are updated after the platform has recorded the new size.
            delegateHost.setBounds(w, h, oldw, oldh);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (delegateHost != null) {
            // sizes[0] is the width spec and sizes[1] the height spec. Null keeps the specs as
            // they came in.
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
        // Delegates lay out after the children have been placed.
        super.onLayout(changed, l, t, r, b);
        if (delegateHost != null) {
            delegateHost.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public <E extends IViewDelegate> E getCommonDelegate(Class<E> clazz) {
        return delegate.DelegateHelper.getOrCreateDelegate(this, delegateHost, clazz);
    }
}
