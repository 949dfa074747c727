/*
 * Contract for a page that hosts several inner pages: page lookup and titles, dispatch of state,
 * resume and first start to the children, and access to the pager, the activity and the child
 * fragment manager. Swipe queries come from InnerViewPager.SwipeCallback and key handling from
 * KeyEvent.Callback.
 */
package com.zaltatro.common.base.innerpager;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zaltatro.common.base.innerpager.widget.InnerViewPager;

/**
 * 包含多页卡的 Page 页，如ViewPager中的Fragment
 */
public interface InnerPageGroup extends InnerViewPager.SwipeCallback, KeyEvent.Callback {
    InnerPage getPage(int arg);

    void dispatchState(int state);

    /**
     * Neither abstract group implements this, so each concrete group supplies its own page
     * classes.
     */
    Class[] getPageClasses();

    void dispatchResume();

    InnerViewPager getViewPager();

    /**
     * Fragment-based groups satisfy this and getChildFragmentManager through Fragment's own
     * methods.
     */
    Activity getActivity();

    FragmentManager getChildFragmentManager();

    Class getPageClass();

    void onViewCreated(View view, Bundle savedInstanceState);

    String getPageTitle(int position);

    void dispatchFirstStart();
}
