/*
 * Hosts a single web fragment in a custom ViewPager and relays back navigation, activity results
 * and load state between the activity and that fragment. onCreate first builds the fragment and
 * its arguments Bundle from the intent extras and the overridable flag methods. It then makes that
 * fragment the only page of the pager, whose adapter attaches fragments to the support
 * FragmentManager on demand. The back key walks the web view's history when allowed and the main
 * frame has loaded; otherwise the swipe-back activity handles it. The nested fragment keeps a weak
 * reference to the activity, so title-bar back clicks, URL loads and load-state callbacks reach it
 * without holding it alive.
 */
package com.zaltatro.android.app.flexowebview;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.base.DepthPageTransformer;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.useraccount.base.ViewPager;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.KGLog;
import scroll.FixedScroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KGFelxoWebActivity extends KGSwipeBackActivity {
    /**
     * Created in initFragment, which onCreate runs before initViewPager, so it becomes entry 0 of
     * fragments.
     */
    KGFelxoWebFragment2 fragment;
    /**
     * Backing list of the pager pages; the adapter reads its count and items from it, and
     * removeFragment shrinks it.
     */
    protected List<Fragment> fragments = new ArrayList<Fragment>();
    protected ViewPager viewPager;
    protected PageAdapter pageAdapter;
    protected FragmentManager fragmentManager;
    protected OnScrollInterface scrollInterface;
    protected PageChangeListener pageChangeListener;
    public interface OnScrollInterface {
        void onScrollForward(float positionOffset, float positionOffsetPixels);

        void onScrollBackward(float positionOffset, float positionOffsetPixels);
    }

    public String webUrl;
    public String webTitle;
    public String fragmentTag;
    /**
     * Pages are fragment root views, not fragment objects: instantiateItem returns the view and
     * isViewFromObject compares by identity.
     */
    class PageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object o) {
            container.removeView((View) o);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so a removal
            // from fragments shows up in the pager.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragments.get(position);

            // A fragment not yet added is attached without a container, and
            // executePendingTransactions runs that at once so its view exists before the check
            // below; commitAllowingStateLoss lets this happen even after state has been saved.
            if (!fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(fragment, fragment.getClass().getSimpleName());
                fragmentTransaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            // The view is added only when it has no parent, because adding a view that already has
            // one throws IllegalStateException; if the view is still null, null is returned as the
            // page key.
            if (fragment.getView() != null && fragment.getView().getParent() == null) {
                container.addView(fragment.getView());
            }
            return fragment.getView();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Does nothing when the fragment at position is not added; an index outside the list throws
         * before that check.
         */
        public void removeFragment(int position) {
            if (!fragments.get(position).isAdded()) {
                return;
            }
            fragments.remove(position);
            notifyDataSetChanged();
        }
    }

    private FixedScroller scroller = null;

    /**
     * Derives the scroll direction from successive onPageChanged positions and, when a scroll
     * settles at zero pixel offset, reports that direction to the scroll callback.
     */
    class PageChangeListener implements com.zaltatro.common.base.ViewPager.OnPageChangeListener {
        private OnScrollInterface scrollCallback;

        public PageChangeListener(PageAdapter pageAdapter) {
        }

        public void setScrollCallback(OnScrollInterface scrollCallback) {
            this.scrollCallback = scrollCallback;
        }

        @Override
        public void onPageChanged(int position, boolean fromUser) {
            // Returns early, without pausing or recording direction, when the current item index
            // exceeds the pager's child view count.
            if (viewPager.getCurrentItem() > viewPager.getChildCount()) {
                return;
            }
            // Pauses the fragment at the current item and resumes the one at position only if it
            // is added; both calls index into fragments, so position must be below its size.
            fragments.get(viewPager.getCurrentItem()).onPause();
            if (fragments.get(position).isAdded()) {
                fragments.get(position).onResume();
            }
            // Example: moving from lastPosition 0 to position 1 sets forward true, moving back
            // from 1 to 0 sets it false, and an equal position keeps the previous value.
            if (lastPosition < position) forward = true;
            else if (lastPosition > position) forward = false;
            lastPosition = position;
        }


        /**
         * Holds the last page index as a float; the callbacks receive it in their positionOffset
         * parameter.
         */
        private float lastPosition = 0.0f;
        boolean forward = true;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrollFinished(int position) {
            viewPager.setScrolling(false);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager is marked as scrolling during any movement; a zero pixel offset means the
            // page has settled, so scrolling is cleared and the direction is reported with that
            // offset.
            viewPager.setScrolling(true);
            if (positionOffsetPixels == 0) {
                viewPager.setScrolling(false);
                if (forward) {
                    // setScrollCallback must run before the pager scrolls; initViewPager sets it
                    // before registering this listener.
                    scrollCallback.onScrollForward(this.lastPosition, positionOffsetPixels);
                } else {
                    // Resets to forward after one backward report, so later settles count as
                    // forward until onPageChanged sees a lower position.
                    forward = true;
                    scrollCallback.onScrollBackward(this.lastPosition, positionOffsetPixels);
                }
            }
        }

    }

    private void initViewPager() {
        // initFragment must have run first, or a null page would be added here.
        fragments.add(fragment);

        viewPager = (ViewPager) findViewById(com.zaltatro.android.R.id.kg_reg_viewPager);

        viewPager.setScanScroll(true);
        viewPager.setSlidingEnabled(false);
        viewPager.setPageTransformer(false, new DepthPageTransformer());
        // instantiateItem needs fragmentManager, so it is assigned before the adapter is attached.
        fragmentManager = getSupportFragmentManager();

        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);

        // Runs after viewPager is found, because it writes a scroller into that instance.
        initScroller();

        pageChangeListener = new PageChangeListener(pageAdapter);
        scrollInterface = new OnScrollInterface() {

            @Override
            public void onScrollForward(float positionOffset, float positionOffsetPixels) {
            }

            @Override
            public void onScrollBackward(float positionOffset, float positionOffsetPixels) {
                // A backward settle drops the last page; removeFragment does nothing if that
                // fragment is not added, and an empty list would make the index -1 and throw.
                pageAdapter.removeFragment(fragments.size() - 1);
            }
        };
        pageChangeListener.setScrollCallback(scrollInterface);
        viewPager.setOnPageChangeListener(pageChangeListener);

    }


    private boolean isWebViewVisible() {
        // Visible means the fragment and its current web view both exist and the view is VISIBLE;
        // INVISIBLE and GONE both count as hidden.
        return fragment != null && fragment.getCurrentWebView() != null && fragment.getCurrentWebView().getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //特殊处理：仅对需要进行处理的情况进行处理，其余均使用系统原逻辑
            if (fragment != null && SystemUtils.isWebBackEnabled(this) && isWebViewVisible() && fragment.getCurrentWebView().canGoBack()) {
                // Even with back history available, goBack is used only after the main frame has
                // loaded; before that, and when any check above fails, the event goes to
                // super.onKeyDown.
                if (fragment.mainFrameLoaded) {
                    fragment.getCurrentWebView().goBack();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    private void initScroller() {
        try {
            // Replaces the field named n, found by reflection on the base ViewPager class, with a
            // FixedScroller that uses an accelerating interpolator and a duration of 300;
            // getDeclaredField sees only fields declared on that exact class.
            Field mScroller = com.zaltatro.common.base.ViewPager.class.getDeclaredField("n");
            mScroller.setAccessible(true);
            scroller = new FixedScroller(getBaseContext(), new AccelerateInterpolator());
            scroller.setDuration(300);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            // Any failure, such as a missing field, is reported and the pager keeps its own
            // scroller.
            KGLog.reportError(e);
        }
    }

    /**
     * fragment初始化。
     */
    private void initFragment() {
        Bundle bundle = getIntent().getExtras();
        // Exceptions while filling the bundle are ignored; the fragment then gets whatever keys
        // were written before the failure.
        try {
            // With no intent extras, a new Bundle is created so the flags below can still be
            // written.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("append_http_gray_parameter", isAppendHttpGray());
            bundle.putBoolean("is_alter_ua", isAlterUa());
            bundle.putString("record_load_time_key", this.getRecordLoadTimeKey());
            bundle.putBoolean("ignored_https_date", this.isIgnoredHttpsDate());
            bundle.putBoolean("web_new_yellow", true);
            // is_proxy is written only to turn the proxy off; when the proxy is enabled, the key
            // is left as the caller passed it or absent.
            if (!isProxyEnabled()) {
                bundle.putBoolean("is_proxy", false);
            }
            // The web_url and web_title fields replace the intent values only when they are
            // non-empty.
            if (!TextUtils.isEmpty(this.webUrl)) {
                bundle.putString("web_url", this.webUrl);
            }
            if (!TextUtils.isEmpty(this.webTitle)) {
                bundle.putString("web_title", this.webTitle);
            }
        } catch (Exception ex) {
        }
        // createFragment is the subclass hook; the activity passed to setActivity is what the
        // fragment's weak reference later resolves.
        fragment = createFragment();
        fragment.setLoadTag(fragmentTag);
        fragment.setActivity(this);
        fragment.setArguments(bundle);
        fragment.logCurrentUrl();
    }

    /**
     * 是否拼接灰度参数
     */
    public boolean isAppendHttpGray() {
        // Like the other flag methods, this is read only once, in initFragment; overriding the
        // result after onCreate does not reach the fragment.
        return false;
    }

    /**
     * 是否启用代理
     */
    public boolean isProxyEnabled() {
        return true;
    }

    /**
     * 是否修改UA
     */
    public boolean isAlterUa() {
        return false;
    }

    /**
     * 是否忽略https证书过期检查
     */
    public boolean isIgnoredHttpsDate() {
        return false;
    }


    /**
     * Goes to loadUrlDirect, which calls the base loadUrl, so the fragment's overridden loadUrl
     * does not route back here again.
     */
    public void loadUrl3(String url) {
        if (fragment != null) {
            fragment.loadUrlDirect(url);
        }
    }

    /**
     * The fragment returns this as its empty-state text.
     */
    public String getPageName() {
        return "";
    }

    /**
     * Passed to the fragment as record_load_time_key and returned from its getPageSource.
     */
    public String getRecordLoadTimeKey() {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltatro.common.R.layout.kg_reg_activity_layout);
        // setContentView must come first so the pager can be found, and initFragment must precede
        // initViewPager, which adds fragment to the page list.
        initFragment();
        initViewPager();
        // Adjust-resize makes the window shrink for the soft keyboard instead of being covered by
        // it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //默认开启右滑手势。业务使用中，如果需要禁用，请添加入参disabled_swipe_exit=true
        if (getIntent().getBooleanExtra("disabled_swipe_exit", false)) {
            //默认开启右滑手势。如果需要禁用，请添加入参disabled_swipe_exit=true
            getSwipeBackLayout().setEnableGesture(false);
        }
    }


    /**
     * fragment子类化，如有其他初始化项，可在子类中重写。
     */
    public KGFelxoWebFragment2 createFragment() {
        return new KGFelxoWebFragment2();
    }

    /**
     * Called by the fragment with finished true and status 0 on page cleanup, or finished false
     * and the render stage; empty by default.
     */
    public void onLoadState(boolean finished, int status, String pageKey) {

    }

    @PageInfoAnnotation(id = 186525298)
    public static class KGFelxoWebFragment2 extends KGFelxoWebFragment {
        /**
         * Weak so the fragment does not keep the activity alive; every use checks both the
         * reference and its target for null.
         */
        private WeakReference<KGFelxoWebActivity> activityRef;
        /**
         * Null means not yet read from the arguments; the value read is then cached.
         */
        private String recordLoadTimeKey = null;
        private boolean ignoredHttpsDate;
        private TitleDelegate.OnBackClickCallback backClickCallback = new TitleDelegate.OnBackClickCallback() {
            @Override
            public void onBackClick(View view) {
                // Builds a back key press and release and dispatches them to the activity, so a
                // title-bar back click follows the same onKeyDown path as the hardware key.
                long eventTime = SystemClock.uptimeMillis();
                long downTime = SystemClock.uptimeMillis();
                android.view.KeyEvent keyEventDown = new android.view.KeyEvent(eventTime, downTime + 50, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0, 0, 0, android.view.KeyEvent.FLAG_CANCELED);
                android.view.KeyEvent keyEventUp = new android.view.KeyEvent(eventTime + 100, downTime + 150, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0, 0, 0, android.view.KeyEvent.FLAG_CANCELED);
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().dispatchKeyEvent(keyEventDown);
                    activityRef.get().dispatchKeyEvent(keyEventUp);
                }
            }
        };

        /* 是否需要进行url加载。 */
        private boolean needsLoad = true;
        private String loadTag = "";

        /**
         * 从参数中读取record_load_time_key，只读取一次。
         */
        @Override
        public String getPageSource() {
            // If arguments are absent, the value stays null and reading is retried on the next
            // call; a missing key yields an empty string.
            if (this.recordLoadTimeKey == null && this.getArguments() != null) {
                recordLoadTimeKey = this.getArguments().getString("record_load_time_key", "");
            }
            return this.recordLoadTimeKey;
        }

        public void loadUrlDirect(String url) {
            super.loadUrl(url);
        }

        public void setLoadTag(String loadTag) {
            this.loadTag = loadTag;
        }

        public void setActivity(KGFelxoWebActivity kgFelxoWebActivity) {
            activityRef = new WeakReference<>(kgFelxoWebActivity);
        }

        @Override
        public void prepareLoad() {
            // Only the first prepareLoad after creation or after an error view reaches the base,
            // since showErrorView sets needsLoad back to true to allow a retry.
            if (needsLoad) {
                super.prepareLoad();
                needsLoad = false;
            }
        }

        @Override
        public String resolveUrl(String url) {
            // When the gray-parameter flag from the arguments is on, null is returned instead of
            // the base resolution.
            if (appendHttpGray) {
                return null;
            }
            return super.resolveUrl(url);
        }

        @Override
        public String getEmptyText() {
            if (activityRef == null) {
                return "";
            }
            KGFelxoWebActivity activity = activityRef.get();
            if (activity != null) {
                return activity.getPageName();
            }
            return "";
        }

        @Override
        public boolean hasPlayingBar() {
            return false;
        }

        @Override
        public void showErrorView() {
            super.showErrorView();
            //重置重加载标识
            needsLoad = true;
        }

        @Override
        public void onPageReady() {
            super.onPageReady();
        }

        private boolean appendHttpGray;

        @Override
        public void loadUrl(String url) {
            // With a live activity, the load goes through loadUrl3 and returns via loadUrlDirect
            // to the base; without one, the base is called directly.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().loadUrl3(url);
            } else {
                super.loadUrl(url);
            }
        }

        // No base fragment asks this: AbsBaseFlexoWebFragment's video full screen has no switch.
        public boolean isFullScreenEnabled() {
            return ignoredHttpsDate;
        }

        // 只有本类本身启用，子类不启用
        @Override
        public boolean isEntryCheckEnabled() {
            return getClass().equals(KGFelxoWebFragment2.class);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            getTitleDelegate().setMenuVisible(false);
            getTitleDelegate().setSearchVisible(false);
            getTitleDelegate().setFeedbackVisible(false);
            getTitleDelegate().setShadowVisible(false);
            getTitleDelegate().setBackClickCallback(backClickCallback);
            // These flags are read only after super.onViewCreated and stay false before that;
            // getArguments must be non-null, and initFragment always sets a bundle.
            ignoredHttpsDate = getArguments().getBoolean("ignored_https_date", false);
            appendHttpGray = getArguments().getBoolean("append_http_gray_parameter", false);
            boolean isAlterUa = getArguments().getBoolean("is_alter_ua", false);
            if (isAlterUa) {
                // Appends a fixed suffix to the web view's current user agent; webView comes from
                // the base fragment and must exist by this point.
                String ua = webView.getSettings().getUserAgentString();
                webView.getSettings().setUserAgentString(ua + " /kugouandroid");
            }
        }

        @Override
        public void onPageCleanup() {
            super.onPageCleanup();
            if (activityRef == null) {
                return;
            }
            KGFelxoWebActivity activity = activityRef.get();
            if (activity != null) {
                // Cleanup is reported as finished with status 0.
                activity.onLoadState(true, 0, getPagePrefix());
            }
        }

        @Override
        public void onRenderStatusChanged(int stage) {
            super.onRenderStatusChanged(stage);
            if (activityRef == null) {
                return;
            }
            KGFelxoWebActivity activity = activityRef.get();
            if (activity != null) {
                // Each render stage change is reported as unfinished, with the stage as the
                // status.
                activity.onLoadState(false, stage, getPagePrefix());
            }
        }


    }
}
