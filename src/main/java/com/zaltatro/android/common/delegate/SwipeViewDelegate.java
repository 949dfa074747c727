/*
 * Swipe delegate whose pages are plain Views instead of fragments. createAdapter supplies a
 * list-backed adapter that adds each page's View to the pager when it is instantiated and removes
 * it when it is destroyed. selectPage updates the tab view, moves the pager and then notifies any
 * tab-selected listener.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class SwipeViewDelegate extends SwipeDelegateBase {

    protected SwipeViewDelegate() {
        super(null, null);
    }

    @Override
    public void selectPage(final int position, boolean smoothScroll) {
        getTabView().setCurrentItem(position);
        // Moves the pager as well, unlike SwipeTabDelegate.selectPage, which leaves it alone.
        getViewPager().selectPage(position, smoothScroll);
        OnSwipeTabSelectedListener mTabSelectedListener = getTabSelectedListener();
        if (mTabSelectedListener != null) {
            mTabSelectedListener.onPageSelected(position);
        }
    }

    @Override
    protected PagerAdapter createAdapter() {
        return new ViewListAdapter();
    }

    private static final class ViewListAdapter extends PagerAdapter {
        private ArrayList<View> pageViews = new ArrayList<>();

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The View is added without layout params and must not already have a parent, because
            // addView throws for a view that has one.
            View v = pageViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
