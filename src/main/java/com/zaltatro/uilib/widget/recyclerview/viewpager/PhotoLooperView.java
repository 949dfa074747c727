package com.zaltatro.uilib.widget.recyclerview.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The card stack that a PhotoItemTouchListener drags: a list laid out by a PhotoLayoutManager,
 * whose stack depth, scale and offset steps it reports, and which lets the drag helper settle a
 * released card.
 */
public class PhotoLooperView extends RecyclerView {
    private ViewDragHelper dragHelper;

    public PhotoLooperView(Context context) {
        this(context, null);
    }

    public PhotoLooperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // photoLayout() casts to this manager, so with another layout manager set the stack
        // getters throw ClassCastException.
        setLayoutManager(new PhotoLayoutManager());
    }

    public void setDragHelper(ViewDragHelper dragHelper) {
        this.dragHelper = dragHelper;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Keeps a released card settling: while the helper is still moving it, another frame is
        // asked for, which calls computeScroll again.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** The drag distance that swipes the top card away: a third of the stack's width. */
    public float getThreshold() {
        // Example: a 900 px wide stack gives 300 px. It is 0 before the first layout.
        return getWidth() / 3f;
    }

    private PhotoLayoutManager photoLayout() {
        return (PhotoLayoutManager) getLayoutManager();
    }

    public int getShowCount() {
        return photoLayout().showCount;
    }

    public float getScaleGap() {
        return photoLayout().scaleGap;
    }

    public int getTransYGAP() {
        return photoLayout().transYGap;
    }
}
