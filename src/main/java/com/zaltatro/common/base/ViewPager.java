package com.zaltatro.common.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's pager. Its listeners hear, besides scrolling, when a page is selected (and whether the
 * user dragged to it) and when the pager has settled on it after the animation.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    /** Page events. Only scrolling and the scroll state must be handled; the rest are optional. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        default void onPageSelected(int position) {
        }

        /** {@code smoothScroll}: the page was reached by a drag or an animated change. */
        default void onPageSelected(int position, boolean smoothScroll) {
        }

        /** {@code fromUser}: the user dragged to the page. */
        default void onPageChanged(int position, boolean fromUser) {
        }

        /** The pager came to rest on the selected page. */
        default void onPageSelectedAfterAnimation(int position) {
        }

        default void onPageSelectedAfterAnimation(int position, boolean smoothScroll) {
        }

        default void onPageScrollFinished(int position) {
        }

        /** The tree calls it nowhere; InnerPageGroupImpl's listener implements it. */
        default void onPageSettled(int targetPos, boolean visible) {
        }
    }

    /** A further listener, added beside the page change listener; it also hears the adapter's item work. */
    public interface OnInfoChangeListener extends OnPageChangeListener {
        /** The adapter made the item of a page. */
        default void onInstantiateItem(Object result, int position) {
        }

        /** The adapter finished a round of page updates. */
        default void onFinishUpdate(ViewGroup container) {
        }

        /** The adapter removed the item of a page. */
        default void onDestroyItem(ViewGroup container, int position, Object object) {
        }
    }

    private OnPageChangeListener pageChangeListener;
    private final List<OnInfoChangeListener> infoListeners = new ArrayList<>();
    private boolean dragging;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean smoothSelection;
    /**
     * -1 means no selection is waiting for the pager to go idle.
     */
    private int pendingSettledPage = -1;
    private boolean slidingEnabled = true;

    public ViewPager(Context context) {
        super(context);
        init();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // One framework listener feeds all of ours, so they get the extra selection and settle
        // callbacks.
        addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : listeners()) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Smooth while dragging or animating; a setCurrentItem without animation selects
                // while idle.
                boolean smooth = dragging || scrollState != SCROLL_STATE_IDLE;
                smoothSelection = smooth;
                for (OnPageChangeListener l : listeners()) {
                    l.onPageSelected(position);
                    l.onPageSelected(position, smooth);
                    // fromUser is true only when this scroll began with a drag.
                    l.onPageChanged(position, dragging);
                }
                // An idle pager settles at once; otherwise the page waits until the scroll state
                // returns to idle.
                if (scrollState == SCROLL_STATE_IDLE) {
                    settled(position);
                } else {
                    // A later selection in the same scroll replaces the earlier one.
                    pendingSettledPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Recorded before forwarding, so getScrollState inside a listener returns the new
                // state.
                scrollState = state;
                if (state == SCROLL_STATE_DRAGGING) {
                    // Stays true through the settling phase until the pager is idle again.
                    dragging = true;
                }
                for (OnPageChangeListener l : listeners()) {
                    l.onPageScrollStateChanged(state);
                }
                if (state == SCROLL_STATE_IDLE) {
                    dragging = false;
                    if (pendingSettledPage >= 0) {
                        int page = pendingSettledPage;
                        // Cleared before settling, so a selection made inside a settle callback is
                        // not lost or settled twice.
                        pendingSettledPage = -1;
                        settled(page);
                    }
                }
            }
        });
    }

    private void settled(int position) {
        for (OnPageChangeListener l : listeners()) {
            l.onPageSelectedAfterAnimation(position);
            // smoothSelection comes from the latest selection.
            l.onPageSelectedAfterAnimation(position, smoothSelection);
            l.onPageScrollFinished(position);
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    /** Whether the user may drag between pages; a disabled pager still changes pages from code. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        // When sliding is off, touches are neither taken nor consumed and go on to the parent.
        return slidingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return slidingEnabled && super.onTouchEvent(ev);
    }

    private List<OnPageChangeListener> listeners() {
        // A fresh list each time: the page change listener first, then info listeners in the order
        // added; adding during a callback does not disturb the loop.
        List<OnPageChangeListener> all = new ArrayList<>(infoListeners.size() + 1);
        if (pageChangeListener != null) {
            all.add(pageChangeListener);
        }
        all.addAll(infoListeners);
        return all;
    }

    /** The one page change listener; a new one replaces the last. */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void addOnInfoChangeListener(OnInfoChangeListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !infoListeners.contains(listener)) {
            infoListeners.add(listener);
        }
    }

    /** The adapter goes in behind one that tells the info listeners of its item work. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Wrapped so the info listeners hear item work; getAdapter unwraps it, so callers get back
        // what they set.
        super.setAdapter(adapter == null ? null : new ObservedAdapter(adapter));
    }

    /** The adapter that was set. */
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof ObservedAdapter ? ((ObservedAdapter) adapter).inner : adapter;
    }

    private final class ObservedAdapter extends PagerAdapter {
        final PagerAdapter inner;

        ObservedAdapter(PagerAdapter inner) {
            this.inner = inner;
            // Without this the pager would not see the inner adapter's notifyDataSetChanged,
            // because it watches only the wrapper.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public boolean isViewFromObject(android.view.View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object result = inner.instantiateItem(container, position);
            // Iterates over a copy, so a listener added during the callback does not disturb the
            // loop.
            for (OnInfoChangeListener l : new ArrayList<>(infoListeners)) {
                l.onInstantiateItem(result, position);
            }
            return result;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The inner adapter acts first; listeners hear of an item already destroyed.
            inner.destroyItem(container, position, object);
            for (OnInfoChangeListener l : new ArrayList<>(infoListeners)) {
                l.onDestroyItem(container, position, object);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            inner.setPrimaryItem(container, position, object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
            for (OnInfoChangeListener l : new ArrayList<>(infoListeners)) {
                l.onFinishUpdate(container);
            }
        }

        @Override
        public Parcelable saveState() {
            return inner.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            inner.restoreState(state, loader);
        }

        @Override
        public int getItemPosition(Object object) {
            // Passed through unchanged, so the inner adapter's position results still drive page
            // removal and reuse.
            return inner.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return inner.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return inner.getPageWidth(position);
        }
    }
}
