/*
 * Lays out a stack of drawer items so that each shows only a strip of width interval at the right
 * edge, and slides them left to open or back right to close. setSubs fills the owned list, and
 * rebuildChildren attaches each item and adds its view. onMeasure then sizes every view, sets its
 * closed translation and tags it with a PositionRecorder holding closed and open offsets. expandTo
 * and collapseTo animate ranges of views between those offsets, flip each recorder's open flag at
 * the end and notify the items. The animating flag blocks overlapping animations.
 */
package com.zaltatro.common.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.animation.listeners.AnimatorCallbacks;


import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;
import com.zaltatro.uilib.widget.layout.framelayout.KGUIFrameLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多个抽屉脱开的样式
 */
public class KGUIMultiDrawerView extends KGUIFrameLayout {
    public static final int DEFAULT_INTERVAL = SystemUtils.dpToPx(66.0f);     //默认露出的间隔宽度
    public static final int DEFAULT_BASE_LEFT = SystemUtils.dpToPx(66.0f);    //初始左边空出的距离
    /**
     * Left gap and strip width used in layout; onMeasure recomputes both through resolveWidth on
     * every pass.
     */
    private int baseLeft = DEFAULT_BASE_LEFT;
    private int interval = DEFAULT_INTERVAL;
    /**
     * Owned item list; index i matches the attach index and the child order as long as no entry is
     * null.
     */
    private List<KGUIMultiDrawerHandlable> subs = new ArrayList<>();
    /**
     * True from the start of an expand or collapse until its end or cancel callback; while set,
     * new expand or collapse calls return without effect.
     */
    private boolean animating = false;
    /**
     * When true and the first item is open, the container gets a click listener that collapses the
     * items.
     */
    private boolean shrinkIfTouchOutside = false;
    private KGVisibleChangeListener visibleChangeListener;


    public KGUIMultiDrawerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KGUIMultiDrawerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Lets drawer items declared outside this class reach the sub list
    static List<KGUIMultiDrawerHandlable> getSubList(KGUIMultiDrawerView view) {
        return view.subs;
    }

    /**
     * On a small screen the result scales with height, e.g. h = 1000 gives (int) 471.43 = 471;
     * otherwise old is returned unchanged. A supported proxy result overrides both.
     */
    private int resolveWidth(@IntRange(from = 0, to = Integer.MAX_VALUE) int h, @IntRange(from = 0, to = Integer.MAX_VALUE) int old) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            SwordProxyResult result = SwordProxy.proxy2Arg(h, old, _this, 81376746569738L);
            if (result.isSupported) {
                return ((int) result.result);
            }
        }
        if (SystemUtils.isSmallScreen()) {
            return (int) (h * 0.47142857f);
        }
        return old;
    }

    /**
     * Replaces the child views in list order, so later items are drawn above earlier ones in the
     * FrameLayout. Null entries are skipped, which shifts child positions away from list indices
     * after them. Each item receives attach(this, i) before its view is requested and added.
     */
    private void rebuildChildren() {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy0Arg(_this, 81436876112904L).isSupported) {
                return;
            }
        }
        removeAllViews();
        int len = subs.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                KGUIMultiDrawerHandlable hdl = subs.get(i);
                if (hdl != null) {
                    hdl.attach(this, i);
                    addView(hdl.getView());
                }
            }
        }
        // The layout request lets onMeasure size and tag the new views; until it runs, isOpen
        // reports false and expand or collapse does nothing.
        requestLayout();
    }

    /**
     * Called after every expand or collapse ends and when the option changes, so the container's
     * tap handling follows the first item's state.
     */
    private void updateClickable() {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy0Arg(_this, 81385336504332L).isSupported) {
                return;
            }
        }
        // setClickable(false) keeps any earlier listener but stops the container from handling
        // taps.
        if (!shrinkIfTouchOutside) {
            setClickable(false);
            return;
        }
        if (!isOpen(0)) {
            setClickable(false);
            return;
        }
        // setOnClickListener also makes the container clickable again.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing from index 0 sends every open item back to its closed offset.
                if (isOpen(0)) {
                    collapseTo(0);
                }

                // When the first item still reports open and the second does not, the first is
                // told to leave the shrunk state.
                if (isOpen(0) && !isOpen(1)) {
                    if (!ListUtil.isNullOrEmpty(subs)) {
                        subs.get(0).setShrunk(false);
                    }
                }
            }
        });
    }

    /**
     * Animates items index through the last back to their closed offsets over 100 ms. Example with
     * totalW 1000, interval and baseLeft 66 and three items: item 1 has translationX 868 and
     * shiftDistance 132, so the animator runs from 0 to 736. Each open view is placed at shift
     * plus its own shiftDistance, so item 1 moves from 132 to 868 and item 2 from 198 to 934. The
     * closed-minus-open difference is the same for every item, so one animated value moves all of
     * them.
     */
    public void collapseTo(int index) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy1Arg(index, _this, 81419696243212L).isSupported) {
                return;
            }
        }
        if (animating) {
            return;
        }
        int len = getChildCount();
        if (len < 1) {
            return;
        }
        // The index must be valid for both the children and the list; an empty drawer, an
        // out-of-range index or a view not yet tagged by onMeasure makes the call a no-op before
        // animating is set.
        if (index < 0 || index > (len - 1) || index >= subs.size()) {
            return;
        }

        final int begin = index;
        View begV = subs.get(index).getView();
        Object tag = begV.getTag();
        if (tag == null || !(tag instanceof PositionRecorder)) {
            return;
        }

        animating = true;
        final List<View> views = new ArrayList<>();
        // Every item from begin on is told it is collapsing; only the one at begin receives true.
        for (int i = begin; i < len; i++) {
            views.add(subs.get(i).getView());
            subs.get(i).onCollapsing(this, i == begin);
        }

        PositionRecorder pRecorder = (PositionRecorder) tag;
        int[] values = {0, pRecorder.translationX - pRecorder.shiftDistance};
        ValueAnimator va = ValueAnimator.ofInt(values);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int shift = (int) valueAnimator.getAnimatedValue();
                for (View v : views) {
                    Object t = v.getTag();
                    if (t == null || !(t instanceof PositionRecorder)) {
                        continue;
                    }
                    PositionRecorder pR = (PositionRecorder) t;
                    // Views already closed stay where they are.
                    if (!pR.open) {     //容错
                        continue;
                    }
                    v.setTranslationX(shift + pR.shiftDistance);
                }
            }
        });
        va.addListener(new AnimatorCallbacks() {
            @Override
            public void onAnimationCancel(Animator animator) {
                if (SwordSwitches.switches1 != null) {
                    Object _this = this;
                    if (SwordProxy.proxy1Arg(animator, _this, 87226492113932L).isSupported) {
                        return;
                    }
                }
                // A cancel puts every view back at its closed offset but leaves the open flags
                // unchanged.
                restoreTranslations();
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (SwordSwitches.switches1 != null) {
                    Object _this = this;
                    if (SwordProxy.proxy1Arg(animator, _this, 87222197146635L).isSupported) {
                        return;
                    }
                }
                // Flags flip only here, so isOpen keeps reporting the old state for the whole
                // animation, and onCollapsed callbacks already see false.
                for (View v : views) {
                    Object t = v.getTag();
                    if (t == null || !(t instanceof PositionRecorder)) {
                        continue;
                    }
                    PositionRecorder pR = (PositionRecorder) t;
                    pR.open = false;
                }
                for (int i = begin; i < len; i++) {
                    subs.get(i).onCollapsed(KGUIMultiDrawerView.this, begin == i);
                }
                animating = false;
                // Tap handling is recomputed now that the first item may be closed.
                updateClickable();
            }
        });
        va.setDuration(100);
        va.start();
    }

    /**
     * Returns the owned list itself, not a copy.
     */
    public List<KGUIMultiDrawerHandlable> getSubs() {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            SwordProxyResult result = SwordProxy.proxy0Arg(_this, 81406811341321L);
            if (result.isSupported) {
                return ((List<KGUIMultiDrawerHandlable>) result.result);
            }
        }
        return subs;
    }

    /**
     * Returns false for an empty list, an out-of-range index, a null entry or a view not yet
     * tagged by onMeasure; otherwise returns the flag set when the last expand or collapse ended.
     */
    public boolean isOpen(int index) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            SwordProxyResult result = SwordProxy.proxy1Arg(index, _this, 81411106308618L);
            if (result.isSupported) {
                return ((boolean) result.result);
            }
        }
        if (CollectionUtil.isEmpty(subs)) {
            return false;
        }
        if (index < 0 || index >= subs.size()) {
            return false;
        }
        KGUIMultiDrawerHandlable subItem = subs.get(index);
        if (subItem == null) {
            return false;
        }
        View showView = subItem.getView();
        Object tag = showView.getTag();
        if (tag == null || !(tag instanceof PositionRecorder)) {
            return false;
        }
        PositionRecorder r = (PositionRecorder) tag;
        return r.open;
    }

    /**
     * Puts each view back at the closed offset from its recorder, walking the list in order and
     * stopping at the first view without a recorder.
     */
    public void restoreTranslations() {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy0Arg(_this, 81428286177806L).isSupported) {
                return;
            }
        }
        for (KGUIMultiDrawerHandlable hdl : subs) {
            View v = hdl.getView();
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof PositionRecorder)) {
                break;
            }
            PositionRecorder pRecorder = (PositionRecorder) tag;
            v.setTranslationX(pRecorder.translationX);
        }
    }

    /**
     * Animates items 0 through index from their closed offsets to their open ones over 100 ms.
     * With the sizes used in collapseTo, expanding to index 1 runs the animator from 0 to 132 -
     * 868 = -736. Item 1 moves from 868 to 132 and item 0 from 802 to 66; items after index stay
     * at their closed offsets.
     */
    public void expandTo(int index) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy1Arg(index, _this, 81415401275915L).isSupported) {
                return;
            }
        }
        if (animating) {
            return;
        }
        int len = getChildCount();
        if (len < 1) {
            return;
        }
        if (index < 0 || index > (len - 1) || index >= subs.size()) {
            return;
        }

        final int begin = index;
        View begV = subs.get(begin).getView();
        Object tag = begV.getTag();
        if (tag == null || !(tag instanceof PositionRecorder)) {
            return;
        }

        animating = true;
        final List<View> views = new ArrayList<>();
        // Items before index open together with it; onPrepare receives true only for the target
        // item.
        for (int i = 0; i < begin + 1; i++) {
            views.add(subs.get(i).getView());
            subs.get(i).onPrepare(this, i == begin);
        }

        PositionRecorder pRecorder = (PositionRecorder) tag;
        int[] values = {0, pRecorder.shiftDistance - pRecorder.translationX};
        ValueAnimator va = ValueAnimator.ofInt(values);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int shift = (int) valueAnimator.getAnimatedValue();
                for (View v : views) {
                    Object t = v.getTag();
                    if (t == null || !(t instanceof PositionRecorder)) {
                        continue;
                    }
                    PositionRecorder pR = (PositionRecorder) t;
                    // Views already open keep their place, so expanding to a deeper index moves
                    // only the newly opened ones by the shared offset.
                    if (pR.open) {     //容错
                        continue;
                    }
                    v.setTranslationX(shift + pR.translationX);
                }
            }
        });
        va.addListener(new AnimatorCallbacks() {

            @Override
            public void onAnimationCancel(Animator animator) {
                if (SwordSwitches.switches1 != null) {
                    Object _this = this;
                    if (SwordProxy.proxy1Arg(animator, _this, 82566452528143L).isSupported) {
                        return;
                    }
                }
                // As in collapse, a cancel restores the closed offsets and clears animating
                // without touching the flags.
                restoreTranslations();
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (SwordSwitches.switches1 != null) {
                    Object _this = this;
                    if (SwordProxy.proxy1Arg(animator, _this, 82562157560846L).isSupported) {
                        return;
                    }
                }
                for (View v : views) {
                    Object t = v.getTag();
                    if (t == null || !(t instanceof PositionRecorder)) {
                        continue;
                    }
                    PositionRecorder pR = (PositionRecorder) t;
                    // Every view in the range is marked open before the items are notified, so
                    // onExpanded callbacks already see isOpen true.
                    pR.open = true;
                }
                for (int i = 0; i < begin + 1; i++) {
                    views.add(subs.get(i).getView());
                    subs.get(i).onExpanded(KGUIMultiDrawerView.this, i == begin);

                }
                animating = false;
                updateClickable();
            }
        });
        va.setDuration(100);
        va.start();
    }

    /**
     * Item i gets width totalW - (baseLeft + i*interval) and the closed offset totalW -
     * interval*(len - i), which leaves equal strips at the right edge. Its open offset, totalW -
     * width, equals baseLeft + i*interval. Example with totalW 1000, interval and baseLeft 66 and
     * three items: widths 934, 868, 802; closed offsets 802, 868, 934; open offsets 66, 132, 198.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalW = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Both spacing values are recomputed from the height on every measure pass.
        this.interval = resolveWidth(h, DEFAULT_INTERVAL);
        this.baseLeft = resolveWidth(h, DEFAULT_BASE_LEFT);
        int len = subs.size();
        if (len > 0) {
            if (DebugLog.loggingActive) {
                // With debug logging active, strips that do not fit in the width right of baseLeft
                // raise an assertion; e.g. 66 * 16 = 1056 exceeds 1000 - 66.
                if (interval * len > totalW - baseLeft) {
                    AssertUtils.assertConditionWithMessage("Width out of range", false);
                }
            }
            for (int i = 0; i < len; i++) {
                KGUIMultiDrawerHandlable hdl = subs.get(i);
                if (hdl == null) {
                    continue;
                }
                View v = hdl.getView();
                Object tag = v.getTag();
                if (tag instanceof PositionRecorder) {
                    PositionRecorder p = (PositionRecorder) tag;
                    // A view already tagged for this width keeps its size, offset and open flag;
                    // only a width change resets it to closed with a fresh recorder.
                    if (p.parentWidth == totalW) {
                        continue;
                    }
                }
                int each = totalW - (baseLeft + i * interval);
                v.setLayoutParams(new FrameLayout.LayoutParams(each, h));
                int translation = (totalW - interval * (len - i));
                v.setTranslationX(translation);
                PositionRecorder pRecorder = new PositionRecorder();
                pRecorder.translationX = translation;
                pRecorder.shiftDistance = totalW - each;
                pRecorder.parentWidth = totalW;
                // onMeasured runs before the new tag is set, so during it the view still carries
                // the previous recorder or none.
                hdl.onMeasured();
                v.setTag(pRecorder);
            }
            // Tap handling is recomputed because fresh recorders start closed.
            updateClickable();
        }
        // super measures the children after their layout params have been set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy2Arg(changedView, visibility, _this, 81389631471629L).isSupported) {
                return;
            }
        }
        // The framework handling runs first; then every visibility change reaching this view,
        // including an ancestor's passed as changedView, goes to the listener.
        super.onVisibilityChanged(changedView, visibility);
        if (visibleChangeListener != null) {
            visibleChangeListener.onVisibilityChange(visibility);
        }
    }

    public void setBaseLeft(int baseLeft) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy1Arg(baseLeft, _this, 81398221406223L).isSupported) {
                return;
            }
        }
        this.baseLeft = baseLeft;
    }

    public void setInterval(int interval) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy1Arg(interval, _this, 81393926438926L).isSupported) {
                return;
            }
        }
        this.interval = interval;
    }

    public void setKgVisibleChangeListener(KGVisibleChangeListener listener) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy1Arg(listener, _this, 81445466047498L).isSupported) {
                return;
            }
        }
        this.visibleChangeListener = listener;
    }

    public void setShrinkIfTouchOutside(boolean shrinkIfTouchOutside) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy1Arg(shrinkIfTouchOutside, _this, 81381041537035L).isSupported) {
                return;
            }
        }
        this.shrinkIfTouchOutside = shrinkIfTouchOutside;
        // The new setting takes effect at once by recomputing the container's tap handling.
        updateClickable();
    }

    /**
     * Replaces the items with the entries of the given list; null or empty input only clears the
     * owned list and returns before rebuildChildren.
     */
    public void setSubs(List<KGUIMultiDrawerHandlable> subs) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy1Arg(subs, _this, 81402516374024L).isSupported) {
                return;
            }
        }
        this.subs.clear();
        if (CollectionUtil.isEmpty(subs)) {
            return;
        }
        this.subs.addAll(subs);
        rebuildChildren();
    }

    /**
     * Per-view layout state, stored as the view's tag by onMeasure and read by expand, collapse,
     * isOpen and the item click handlers.
     */
    static class PositionRecorder {
        /**
         * Closed offset, at which only a strip of the view shows.
         */
        int translationX;
        /**
         * Open offset, equal to baseLeft + i*interval for item i.
         */
        int shiftDistance;
        /**
         * Width the offsets were computed for; a matching width lets onMeasure skip the view.
         */
        int parentWidth;
        /**
         * Changed only when an expand or collapse animation ends.
         */
        boolean open = false;

        private PositionRecorder() {
        }
    }

    /**
     * Receives the visibility values passed to onVisibilityChanged.
     */
    public interface KGVisibleChangeListener {
        void onVisibilityChange(int visibility);
    }

}
