/*
 * Holds per-page state for a KGUISwipePage: the owning page, an optional host fragment, an item
 * list, a page index, a cache size and a sub-fragment factory. The page calls notifyPageChanged
 * when a page is selected.
 */
package com.zaltatro.android.swipe;

import androidx.annotation.NonNull;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.ViewPager;

import java.util.ArrayList;

public class KGUISwipePageCooker implements KGUISwipePageTrimController {
    /**
     * Package-private so KGUISwipePage can read it; while it is null, right swipes are refused.
     */
    AbsFrameworkFragment fragment = null;

    @NonNull
    private KGUISwipePage page = null;
    private final ArrayList<Object> items = new ArrayList<>();
    private int pageIndex = 0;
    private SubFragmentFactory subFragmentFactory = new DefaultSubFragmentFactory();
    private ViewPager.OnPageChangeListener pageChangeListener = null;
    private int cacheSize = 2;

    public KGUISwipePageCooker(KGUISwipePage page) {
        this.page = page;
    }

    public void notifyPageChanged(int position) {

    }

    public interface SubFragmentFactory {

    }
}
