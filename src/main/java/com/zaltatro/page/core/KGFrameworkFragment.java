/*
 * Provides the base fragment for framework pages: it logs each lifecycle step, tracks flags such
 * as alive, active and first start, and relays the framework's own page lifecycle (resume, pause,
 * restart, stop) to a child manager and a PageFluencyController. When a subclass marks itself a
 * framework fragment and reports container version 2, performCreateView wraps its view in a
 * container layout, and performViewCreated then builds the content, title bar, background and
 * foreground layers and hands each one to an onInit hook. On attach after a restore, a bundle held
 * by the delegate is written back into the fragment through reflection. Most methods first offer
 * the call to SwordProxy, and a supported proxy result replaces the method body. The first-start
 * flag doubles as a signal, guarded by this object's monitor, that other threads can wait on.
 */
package com.zaltatro.page.core;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentCompat;

import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.common.widget.base.WaterFallCompat;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.page.IFragment;
import com.zaltatro.page.face.BackgroundLayer;
import com.zaltatro.page.face.ContentLayer;
import com.zaltatro.page.face.ForegroundLayer;
import com.zaltatro.page.face.IKGFragment;
import com.zaltatro.page.face.TitleBar;
import com.zaltatro.page.framework.KGFragmentActivity;
import com.zaltatro.page.framework.delegate.ViewPagerFrameworkDelegate2;
import com.zaltatro.page.utils.LogUtil;
import com.zaltatro.page.widget.KGToolBar;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import fluency.page.PageFluencyController;

import page.lifecycle.FragmentLifecycleDispatcher;
import res.LayoutIds;
import res.MenuContainerIds;
import statusbar.StatusBarHelper;

/**
 * Fragment框架父类，只能用来继承。
 * <p>
 * 当 containerVersion() 不为 1 且 useV2Interface() 为真时，使用 V2 容器包装内容视图，
 * 并提供标题栏、内容层、背景层和前景层。
 * </p>
 */
public abstract class KGFrameworkFragment extends FragmentCompat implements IKGFragment, TitleBar.OnBackClickListener, IFragment {

    /**
     * containerVersion() defaults to CONTAINER_VERSION_1, which leaves the subclass view
     * unwrapped; useV2Interface() compares against the literal 2, the value of
     * CONTAINER_VERSION_2.
     */
    public static final int CONTAINER_VERSION_1 = 0x01;
    public static final int CONTAINER_VERSION_2 = 0x02;

    /**
     * Tag for every lifecycleLog line; the message itself carries the concrete class name.
     */
    private static final String LOG_TAG = "KGFrameworkFragmentBase";

    /**
     * Apart from contentView, which performCreateView always records, these views and layers stay
     * null unless performCreateView wrapped the content, so getContainerView and the layer getters
     * return null for unwrapped pages.
     */
    private ViewGroup frameContainer = null;                        //框架容器
    private ViewGroup contentLayout = null;                         //内容视图
    private ViewGroup backgroundLayout = null;                      //背景视图
    private KGToolBar toolbarLayout = null;                         //标题栏视图
    private View contentView = null;                                //内容视图
    private TitleBar titleBar = null;                           //标题栏对象
    private ForegroundLayer foregroundLayer = null;                 //前景层
    private BackgroundLayer backgroundLayer = null;                 //背景层
    private ContentLayer contentLayer = null;                       //内容层

    /**
     * Set only by setInvokeFragmentFirstStartBySelf and cleared by onResume just before it calls
     * onFragmentFirstStart, so each set triggers one call.
     */
    private boolean invokeFragmentFirstStartBySelf = false;         //是否需要通过框架执行需要该接口，在resume方法中

    /**
     * Read and written under this object's monitor, which waitForFragmentFirstStart also waits on.
     */
    private boolean fragmentFirstStartInvoked = false;              //onFragmentFirstStart()是否已经执行过的标志
    /**
     * Checked in onAttach, together with the same flag on the root framework fragment, to decide
     * whether to write back saved state.
     */
    private boolean fromRestore;                                    //是否从恢复重建过来
    private FragmentViewBase fragmentContainerView;                 //页面容器
    /**
     * Lets notifyFragmentInit run onFragmentInit once per instance, even if onAttach runs again.
     */
    private boolean isFragmentInited = false;                       //是否已经执行过用于标记初始化了
    /**
     * Supplies the saved-state bundle in restoreSavedFragmentState and the stack-top answer in
     * isOnStackTop; when null, the first does nothing and the second answers false.
     */
    private ViewPagerFrameworkDelegate2 delegateBase = null;        //通过行为的delegate
    protected boolean mIsLeaving = false;                           //是否正在退出（finish）中

    /**
     * True between onViewCreated and onDestroyView.
     */
    private boolean alive = false;                                  //是否存活
    private boolean hasStart = false;                               //是否Start过
    /**
     * Only the setters and getters here touch these two flags; this class never changes them on
     * its own.
     */
    private boolean onFragmentResumeInvoked = false;                //是否已经执行过onFragmentResume
    private boolean onFragmentResumeAfterInvoked = false;           //是否已经执行过onFragmentResumeAfterPause

    /**
     * Target of the recursiveOnFragment* forwarding; cleared in onDestroy so no later dispatch
     * reaches the child.
     */
    private ISubFragmentLifecycleManager childFragmentLifecycleManager = null;
    /**
     * Set true by onFragmentResume and onFragmentResumeAfterPause, false by onFragmentPause, or
     * directly through setActive.
     */
    private boolean isActive = false;
    /**
     * The page's fluency periods (shown to hidden), made at the first resume; scene is the page's class name.
     */
    private PageFluencyController pageFluencyController = null;
    /**
     * Together with containerVersion() == 2 this makes useV2Interface true and so enables the
     * wrapping container.
     */
    private boolean frameworkFragment;

    /**
     * Builds lines such as "MyPage@1b2c3d#onStart": the simple class name, the identity hash in
     * hex, then the message formatted with the default locale.
     */
    private void lifecycleLog(String format, Object... args) {
        // The same guard opens most methods: when SwordSwitches.switches3 is set and SwordProxy
        // reports the call as supported, the body is skipped, and value-returning methods return
        // the proxy's result instead.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(format, args, this, 266537081354777L).isSupported) {
             return;
        }
        Log.i(LOG_TAG, getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this)) + "#" + String.format(Locale.getDefault(), format, args));
    }

    /**
     * Private and called only from onAttach, so the bundle is in place before onCreate and the
     * later lifecycle steps of the fragment.
     */
    private void restoreSavedFragmentState() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266227843704857L).isSupported) {
            return;
        }
        // Without a delegate, or without a bundle stored under this class's full name, nothing is
        // written.
        if (getDelegateBase() != null) {
            // The key is the fully qualified class name, so two instances of the same page class
            // read the same saved bundle.
            Bundle savedState = getDelegateBase().getSavedState(getClass().getName());
            if (savedState != null) {
                try {
                    // 通过反射写回 Fragment 的 mSavedFragmentState
                    Field savedFragmentStateField = Fragment.class.getDeclaredField("mSavedFragmentState");
                    savedFragmentStateField.setAccessible(true);
                    savedFragmentStateField.set(this, savedState);
                } catch (Exception e) {
                    // Any reflection failure, such as an absent field, is swallowed; the stack
                    // trace is logged only when LogUtil.isDebug() is true, and the fragment
                    // carries on without the restored bundle.
                    if (LogUtil.isDebug()) {
                        LogUtil.log(LOG_TAG, Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    /**
     * Defaults to true; canVerticalSliding below defaults to false.
     */
    public boolean canSlide() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266455476974622L);
            if (proxy0Arg.isSupported) {
                return (boolean) proxy0Arg.result;
            }
        }
        return true;
    }

    public boolean canVerticalSliding() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266451182007325L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    /**
     * Returning CONTAINER_VERSION_2 here, together with setFrameworkFragment(true), makes
     * performCreateView wrap the page; any other value keeps the subclass view as the root.
     */
    public int containerVersion() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266597210897439L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return CONTAINER_VERSION_1;
    }

    /**
     * The base body runs only the proxy guard; onToolbarBackClick calls this when the back click
     * is not intercepted.
     */
    public void finish() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266348102790685L).isSupported) {
            return;
        }
    }

    public BackgroundLayer getBackgroundLayer() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266330922921497L);
            if (proxy0Arg.isSupported) {
                return (BackgroundLayer) proxy0Arg.result;
            }
        }
        return backgroundLayer;
    }

    public ISubFragmentLifecycleManager getChildFragmentLifecycleManager() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266601505865240L);
            if (proxy0Arg.isSupported) {
                return (ISubFragmentLifecycleManager) proxy0Arg.result;
            }
        }
        return childFragmentLifecycleManager;
    }

    /**
     * Returns the wrapping container, which is null for pages that were not wrapped.
     */
    public View getContainerView() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266309448084508L);
            if (proxy0Arg.isSupported) {
                return (View) proxy0Arg.result;
            }
        }
        return frameContainer;
    }

    public ContentLayer getContentLayer() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266335217888794L);
            if (proxy0Arg.isSupported) {
                return (ContentLayer) proxy0Arg.result;
            }
        }
        return contentLayer;
    }

    public ViewPagerFrameworkDelegate2 getDelegateBase() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266219253769759L);
            if (proxy0Arg.isSupported) {
                return (ViewPagerFrameworkDelegate2) proxy0Arg.result;
            }
        }
        return delegateBase;
    }

    /**
     * Defaults to false, as do the source type and fragment type, which default to 0.
     */
    public boolean getDisallowMenuCardIntercept() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266386757496862L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    public ForegroundLayer getForegroundLayer() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266326627954200L);
            if (proxy0Arg.isSupported) {
                return (ForegroundLayer) proxy0Arg.result;
            }
        }
        return foregroundLayer;
    }

    public FragmentViewBase getFragmentContainerView() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266605800832537L);
            if (proxy0Arg.isSupported) {
                return (FragmentViewBase) proxy0Arg.result;
            }
        }
        return fragmentContainerView;
    }

    public int getFragmentSourceType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266464066909720L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return 0;
    }

    public int getFragmentType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266476951811611L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return 0;
    }

    /**
     * Walks getParentFragment() up to the topmost fragment and returns it only if it is a
     * KGFrameworkFragment. Example: for A holding B holding C, with A a KGFrameworkFragment, C
     * gets A; if the root is a plain Fragment the result is null even when B is a
     * KGFrameworkFragment; a page with no parent gets itself.
     */
    public KGFrameworkFragment getFrameworkFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266232138672154L);
            if (proxy0Arg.isSupported) {
                return (KGFrameworkFragment) proxy0Arg.result;
            }
        }
        Fragment fragment = this;
        while (true) {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment == null) {
                break;
            }
            fragment = parentFragment;
        }
        if (fragment instanceof KGFrameworkFragment) {
            return (KGFrameworkFragment) fragment;
        }
        return null;
    }

    /**
     * Returns null rather than an empty list unless overridden.
     */
    public ArrayList<View> getIgnoredViews() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266391052464159L);
            if (proxy0Arg.isSupported) {
                return (ArrayList) proxy0Arg.result;
            }
        }
        return null;
    }

    public TitleBar getTitleBar() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266322332986399L);
            if (proxy0Arg.isSupported) {
                return (TitleBar) proxy0Arg.result;
            }
        }
        return titleBar;
    }

    /**
     * The default menu type is 1.
     */
    public int getTypeMenu() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266399642399257L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return 1;
    }

    public boolean hasAIMiniBar() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266442592072731L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    /**
     * hasFakeNavigationBar, hasFinishAnim and hasPlayingBar default to true, while the mini-bar,
     * menu and AI radio queries default to false.
     */
    public boolean hasFakeNavigationBar() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266472656844314L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return true;
    }

    public boolean hasFinishAnim() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266382462529565L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return true;
    }

    public boolean hasKtvMiniBar() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266429707170840L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    public boolean hasKuqunMiniBar() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266434002138137L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    public boolean hasMenu() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266395347431960L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    public boolean hasPlayingBar() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266438297105434L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return true;
    }

    public boolean isAIRadioType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266446887040028L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    /** Whether this page is the top one of its framework's stack; false outside a framework. */
    public boolean isOnStackTop() {
        ViewPagerFrameworkDelegate2 delegate = getDelegateBase();
        return delegate != null && delegate.isTopFragment(this);
    }

    public boolean isActive() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266580031028251L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.isActive;
    }

    public boolean isAlive() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266214958802462L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.alive;
    }

    /**
     * Synchronized so that a reader on another thread sees the value set by
     * setFragmentFirstStartInvoked.
     */
    public synchronized boolean isFragmentFirstStartInvoked() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266378167562268L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.fragmentFirstStartInvoked;
    }

    public boolean isFrameworkFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266588620962845L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.frameworkFragment;
    }

    public boolean isFromRestore() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266425412203039L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.fromRestore;
    }

    public boolean isInvokeFragmentFirstStartBySelf() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266494131680799L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.invokeFragmentFirstStartBySelf;
    }

    public boolean isKGFragmentLifeCycleDelay() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266416822268445L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    public boolean isLeaving() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266485541746205L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.mIsLeaving;
    }

    public boolean isOnFragmentResumeAfterPauseInvoked() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266558556191262L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.onFragmentResumeAfterInvoked;
    }

    public boolean isOnFragmentResumeInvoked() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266549966256668L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.onFragmentResumeInvoked;
    }

    public boolean isPlayerFragmentShowing() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266459771941919L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    /**
     * Only the first call sets isFragmentInited and runs onFragmentInit; later calls return at
     * once.
     */
    public void notifyFragmentInit() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266498426648600L).isSupported) {
            return;
        }
        if (isFragmentInited) {
            return;
        }
        this.isFragmentInited = true;
        onFragmentInit();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(activity, this, 266236433639451L).isSupported) {
            return;
        }
        lifecycleLog("onAttach: " + activity);
        super.onAttach(activity);
        // Init runs right after super.onAttach and before the restore check, so onFragmentInit
        // sees an attached fragment that has not yet had its saved bundle written back.
        notifyFragmentInit();
        KGFrameworkFragment parentFrameworkFragment = getFrameworkFragment();
        // Restores when this fragment or its root framework fragment was recreated from saved
        // state, so the children of a restored page get their bundles too.
        if (this.fromRestore || (parentFrameworkFragment != null && parentFrameworkFragment.fromRestore)) {
            restoreSavedFragmentState();
        }
    }

    public void onBeforeEnterFragmentCallback(boolean z) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(z, this, 266524196452382L).isSupported) {
             return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(bundle, this, 266240728606748L).isSupported) {
            return;
        }
        super.onCreate(bundle);
        lifecycleLog("onCreate: %s", String.valueOf(bundle));
    }

    /**
     * Title bar factory: it receives the KGToolBar found by tag, which may be null, and this page
     * as the second argument; subclasses may return their own TitleBar.
     */
    public TitleBar onCreateTitleBar(KGToolBar parent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(parent, this, 266352397757982L);
            if (proxy1Arg.isSupported) {
                return (TitleBar) proxy1Arg.result;
            }
        }
        return new TitleBarImpl(parent, this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 266245023574045L);
            if (proxy3Arg.isSupported) {
                return (View) proxy3Arg.result;
            }
        }
        lifecycleLog("onCreateView: %s, %s, %s", String.valueOf(inflater), String.valueOf(container), String.valueOf(savedInstanceState));
        // The view returned here is only the subclass content; performCreateView may later place
        // it inside the container.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266266498411034L).isSupported) {
            return;
        }
        lifecycleLog("onDestroy");
        // The controller exists only if onFragmentResume has run at least once.
        if (this.pageFluencyController != null) {
            this.pageFluencyController.destroyPage();
        }
        // Dropping the manager stops any recursiveOnFragment* forwarding after destruction.
        this.childFragmentLifecycleManager = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266262203443737L).isSupported) {
            return;
        }
        lifecycleLog("onDestroyView");
        super.onDestroyView();
        // Cleared after super.onDestroyView, so isAlive stays true while the view is being torn
        // down.
        setAlive(false);
    }

    public void onFinishFragment() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266300858149914L).isSupported) {
            return;
        }
        lifecycleLog("onFinishFragment");
    }

    public void onFragmentBeforeHideAnimation() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266618685734428L).isSupported) {
             return;
        }
    }

    public void onFragmentFirstStart() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266270793378331L).isSupported) {
            return;
        }
        // Subclasses that override this must call super: setFragmentFirstStartInvoked is what sets
        // the flag and wakes the threads blocked in waitForFragmentFirstStart.
        setFragmentFirstStartInvoked();
        lifecycleLog("onFragmentFirstStart");
    }

    public void onFragmentInit() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266275088345628L).isSupported) {
            return;
        }
        lifecycleLog("onFragmentInit");
    }

    public void onFragmentPause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266292268215320L).isSupported) {
            return;
        }
        lifecycleLog("onFragmentPause");
        // isActive drops before hidePage, and if the page never resumed there is no controller to
        // notify.
        this.isActive = false;
        if (this.pageFluencyController != null) {
            this.pageFluencyController.hidePage();
        }
    }

    public void onFragmentPreCovered() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266519901485085L).isSupported) {
            return;
        }
    }

    public void onFragmentRestart() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266279383312925L).isSupported) {
            return;
        }
        lifecycleLog("onFragmentRestart");
    }

    public void onFragmentResume() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266287973247519L).isSupported) {
            return;
        }
        lifecycleLog("onFragmentResume");
        this.isActive = true;
        // Created lazily on the first framework resume and reused afterwards; only onDestroy calls
        // destroyPage on it.
        if (this.pageFluencyController == null) {
            this.pageFluencyController = new PageFluencyController(getClass().getSimpleName(), this);
        }
        this.pageFluencyController.resumePage();
    }

    public void onFragmentResumeAfterPause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266305153117211L).isSupported) {
            return;
        }
        lifecycleLog("onFragmentResumeAfterPause");
        this.isActive = true;
        // Before the first onFragmentResume there is no controller, so a resume after pause then
        // only sets isActive.
        if (this.pageFluencyController != null) {
            this.pageFluencyController.showPage();
        }
    }

    public void onFragmentStop() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266296563182617L).isSupported) {
            return;
        }
        lifecycleLog("onFragmentStop");
    }

    public void onInitBackgroundLayer(BackgroundLayer layer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(layer, this, 266360987693080L).isSupported) {
             return;
        }
    }

    public void onInitContentLayout(ContentLayer layer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(layer, this, 266369577627674L).isSupported) {
            return;
        }
        // Runs only from performViewCreated on wrapped pages, where contentLayout is set, and the
        // status bar height is read through that layout's context.
        Rect contentRect = layer.getContentRect();
        // Top and bottom are overwritten with the bar heights, while left and right are increased
        // by the WaterFallCompat insets. Example: a rect of (0, 0, 0, 0) with a 72px status bar, a
        // 48px navigation bar and side insets of 20 and 0 becomes left 20, top 72, right 0, bottom
        // 48.
        contentRect.top = StatusBarHelper.getStatusBarHeight(this.contentLayout.getContext());
        contentRect.bottom = NavigationBarCompat.getNavigationBarHeight();
        contentRect.left += WaterFallCompat.leftInset;
        contentRect.right += WaterFallCompat.rightInset;
        // Called once, after all four edges are set.
        layer.refreshContent();
    }

    public void onInitForegroundLayer(ForegroundLayer layer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(layer, this, 266365282660377L).isSupported) {
             return;
        }
    }

    public void onInitTitleBar(TitleBar titleBar) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(titleBar, this, 266356692725279L).isSupported) {
             return;
        }
    }

    /**
     * Returning true stops onToolbarBackClick from calling finish().
     */
    public boolean onInterceptTitleBarBackBtnClick() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266318038019102L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the other key hooks, onKeyDown has no proxy guard and always returns false, so
        // the key is not consumed here.
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(keyCode, event, this, 266403937366554L);
            if (proxy2Arg.isSupported) {
                return ((Boolean) proxy2Arg.result).booleanValue();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(keyCode, repeatCount, event, this, 266412527301148L);
            if (proxy3Arg.isSupported) {
                return ((Boolean) proxy3Arg.result).booleanValue();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(keyCode, event, this, 266408232333851L);
            if (proxy2Arg.isSupported) {
                return ((Boolean) proxy2Arg.result).booleanValue();
            }
        }
        return false;
    }

    public boolean onLayerChange() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266468361877017L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return true;
    }

    public void onNewBundle(Bundle args) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(args, this, 266515606517788L).isSupported) {
             return;
        }
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266253613508639L).isSupported) {
            return;
        }
        super.onPause();
        lifecycleLog("onPause");
    }

    public void onPersistentFragmentRestart() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266283678280222L).isSupported) {
            return;
        }
        lifecycleLog("onPersistentFragmentRestart");
    }

    @Override
    public void onResume() {
        // No proxy guard here, so the first-start trigger below always follows super.onResume.
        lifecycleLog("onResume");
        super.onResume();
        if (this.invokeFragmentFirstStartBySelf) {
            // The flag is cleared before the call, so one setInvokeFragmentFirstStartBySelf causes
            // at most one onFragmentFirstStart, even across later resumes.
            this.invokeFragmentFirstStartBySelf = false;
            onFragmentFirstStart();
        }
    }

    public void onScreenStateChanged(int type) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(type, this, 266511311550491L).isSupported) {
             return;
        }
    }

    public void onSlideAfterAnimationCallback(boolean openUpSlide) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(openUpSlide, this, 266528491419679L).isSupported) {
             return;
        }
    }

    public void onSlideCallback(boolean openUpSlide) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(openUpSlide, this, 266507016583194L).isSupported) {
             return;
        }
    }

    public void onSlideScrollToLeftCallback() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266502721615897L).isSupported) {
            return;
        }
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266249318541342L).isSupported) {
            return;
        }
        super.onStart();
        lifecycleLog("onStart");
    }

    public void onStartFragmentFromThis() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266622980701725L).isSupported) {
             return;
        }
    }

    @Override
    public void onStop() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266257908476440L).isSupported) {
            return;
        }
        super.onStop();
        lifecycleLog("onStop");
    }

    @Override
    public void onToolbarBackClick() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266313743051805L).isSupported) {
            return;
        }
        if (!onInterceptTitleBarBackBtnClick()) {
            finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        lifecycleLog("onViewCreated: %s, %s", String.valueOf(view), String.valueOf(savedInstanceState));
        // Marked alive before super.onViewCreated, so code that runs from there already sees
        // isAlive() as true.
        setAlive(true);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void performCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(inflater, container, bundle, this, 266339512856091L).isSupported) {
            return;
        }
        // super.performCreateView produces the subclass view, which getView() then returns.
        super.performCreateView(inflater, container, bundle);
        this.contentView = getView();
        // Version 1, or useV2Interface() returning false, keeps the subclass view as the fragment
        // root. Example: a framework fragment with version 2 is wrapped; version 3 fails
        // useV2Interface and is left alone.
        if (containerVersion() == CONTAINER_VERSION_1 || !useV2Interface()) {
            return;
        }
        // Inflated with attachToRoot false; the container is handed to setView at the end instead.
        this.frameContainer = (ViewGroup) inflater.inflate(LayoutIds.CONTAINER, container, false);
        this.contentLayout = (RelativeLayout) this.frameContainer.findViewById(MenuContainerIds.CONTENT);
        // The subclass view becomes a child of the CONTENT view, which the cast requires to be a
        // RelativeLayout in the container layout.
        this.contentLayout.addView(this.contentView);
        FrameLayout frameLayout = (FrameLayout) this.frameContainer.findViewById(MenuContainerIds.BACKGROUND);
        // The background layout id comes from the global FrameworkCallbacks callback and is
        // inflated with the page's context into the BACKGROUND FrameLayout.
        this.backgroundLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(FrameworkCallbacks.getInstance().getCallback().getBackgroundLayoutId(), frameLayout, false);
        frameLayout.addView(this.backgroundLayout);
        // From here on, getView() returns the container rather than the content, while contentView
        // keeps the inner view.
        setView(this.frameContainer);
    }

    @Override
    @Deprecated
    public final void performViewCreated() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266343807823388L).isSupported) {
            return;
        }
        // Both are non-null only after performCreateView has wrapped the view, so unwrapped pages
        // go straight to super.performViewCreated.
        if (this.frameContainer != null && this.contentView != null) {
            // The toolbar is found by the tag "KGToolBar"; if it is absent, onCreateTitleBar
            // receives null.
            this.toolbarLayout = (KGToolBar) this.frameContainer.findViewWithTag("KGToolBar");
            if (this.toolbarLayout == null) {
                this.frameContainer.findViewWithTag("KGToolBar");
            }

            //内容视图
            contentLayer = new ContentLayerImpl(this.contentLayout);
            onInitContentLayout(contentLayer);

            // 标题栏
            titleBar = onCreateTitleBar(this.toolbarLayout);
            onInitTitleBar(titleBar);

            // 背景层
            backgroundLayer = new BackgroundLayerImpl(this.backgroundLayout);
            onInitBackgroundLayer(backgroundLayer);

            // 前景层
            foregroundLayer = new ForegroundLayerImpl((ConstraintLayout) this.frameContainer.findViewById(MenuContainerIds.FOREGROUND));
            onInitForegroundLayer(foregroundLayer);
        }
        // Runs for every page, wrapped or not, after the layer hooks.
        super.performViewCreated();
    }

    public void recursiveOnFragmentPause(FragmentLifecycleDispatcher fragmentLifecycleDispatcher) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragmentLifecycleDispatcher, this, 266545671289371L).isSupported) {
             return;
        }
        // Forwards the pause to the child manager's fragment through the given dispatcher and does
        // nothing without a manager; the restart, resume, resume-after-pause and stop variants
        // below work the same way.
        if (this.childFragmentLifecycleManager != null) {
            fragmentLifecycleDispatcher.dispatchFragmentPause(this.childFragmentLifecycleManager.getFragment());
        }
    }

    public void recursiveOnFragmentRestart(FragmentLifecycleDispatcher fragmentLifecycleDispatcher) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragmentLifecycleDispatcher, this, 266571441093657L).isSupported) {
             return;
        }
        if (this.childFragmentLifecycleManager != null) {
            fragmentLifecycleDispatcher.dispatchFragmentRestart(this.childFragmentLifecycleManager.getFragment());
        }
    }

    public void recursiveOnFragmentResume(FragmentLifecycleDispatcher fragmentLifecycleDispatcher) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragmentLifecycleDispatcher, this, 266541376322074L).isSupported) {
             return;
        }
        if (this.childFragmentLifecycleManager != null) {
            fragmentLifecycleDispatcher.dispatchFragmentResume(this.childFragmentLifecycleManager.getFragment());
        }
    }

    public void recursiveOnFragmentResumeAfterPause(FragmentLifecycleDispatcher fragmentLifecycleDispatcher) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragmentLifecycleDispatcher, this, 266567146126360L).isSupported) {
             return;
        }
        if (this.childFragmentLifecycleManager != null) {
            fragmentLifecycleDispatcher.dispatchFragmentResumeAfterPause(this.childFragmentLifecycleManager.getFragment());
        }
    }

    public void recursiveOnFragmentStop(FragmentLifecycleDispatcher fragmentLifecycleDispatcher) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragmentLifecycleDispatcher, this, 266575736060954L).isSupported) {
             return;
        }
        if (this.childFragmentLifecycleManager != null) {
            fragmentLifecycleDispatcher.dispatchFragmentStop(this.childFragmentLifecycleManager.getFragment());
        }
    }

    public void setActive(boolean active) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(active, this, 266584325995548L).isSupported) {
             return;
        }
        this.isActive = active;
    }

    public void setActivity(KGFragmentActivity activity) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(activity, this, 266532786387480L).isSupported) {
             return;
        }
    }

    private void setAlive(boolean alive) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(alive, this, 266210663835165L).isSupported) {
            return;
        }
        // Private, so only onViewCreated and onDestroyView change alive.
        this.alive = alive;
    }

    public void setChildFragmentLifecycleManager(ISubFragmentLifecycleManager childFragmentLifecycleManager) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(childFragmentLifecycleManager, this, 266206368867868L).isSupported) {
             return;
        }
        // Passing null stops the recursive forwarding, as onDestroy does.
        this.childFragmentLifecycleManager = childFragmentLifecycleManager;
    }

    public void setDelegateBase(ViewPagerFrameworkDelegate2 delegateBase) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(delegateBase, this, 266223548737560L).isSupported) {
            return;
        }
        this.delegateBase = delegateBase;
    }

    public void setFragmentContainerView(FragmentViewBase fragmentContainerView) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragmentContainerView, this, 266610095799834L).isSupported) {
             return;
        }
        this.fragmentContainerView = fragmentContainerView;
    }

    public synchronized void setFragmentFirstStartInvoked() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266373872594971L).isSupported) {
            return;
        }
        this.fragmentFirstStartInvoked = true;
        // notifyAll wakes every thread waiting in waitForFragmentFirstStart; the call is legal
        // because this synchronized method holds the same monitor.
        notifyAll();
    }

    /** Blocks the calling (non-UI) thread until onFragmentFirstStart() has run. */
    public synchronized void waitForFragmentFirstStart() {
        // The loop re-checks the flag after each wake, so a spurious wake-up does not end the wait
        // early.
        while (!this.fragmentFirstStartInvoked) {
            try {
                wait();
            } catch (InterruptedException e) {
                // On interrupt the interrupt status is restored and the method returns before the
                // first start has happened; callers check isFragmentFirstStartInvoked() to tell
                // the two outcomes apart.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public void setFrameworkFragment(boolean frameworkFragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frameworkFragment, this, 266592915930142L).isSupported) {
            return;
        }
        this.frameworkFragment = frameworkFragment;
    }

    public void setFromRestore(boolean fromRestore) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fromRestore, this, 266421117235742L).isSupported) {
            return;
        }
        this.fromRestore = fromRestore;
    }

    public void setInvokeFragmentFirstStartBySelf() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266489836713502L).isSupported) {
            return;
        }
        // Defers onFragmentFirstStart to the next onResume.
        this.invokeFragmentFirstStartBySelf = true;
    }

    public void setLeaving(boolean leaving) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(leaving, this, 266481246778908L).isSupported) {
            return;
        }
        this.mIsLeaving = leaving;
    }

    public void setOnFragmentResumeAfterPauseInvoked(boolean onFragmentResumeAfterInvoked) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(onFragmentResumeAfterInvoked, this, 266562851158559L).isSupported) {
            return;
        }
        this.onFragmentResumeAfterInvoked = onFragmentResumeAfterInvoked;
    }

    public void setOnFragmentResumeInvoked(boolean onFragmentResumeInvoked) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(onFragmentResumeInvoked, this, 266554261223965L).isSupported) {
            return;
        }
        this.onFragmentResumeInvoked = onFragmentResumeInvoked;
    }

    public boolean useV2Interface() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 266614390767131L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        // True only for framework fragments whose containerVersion() is 2; performCreateView reads
        // it to decide whether to wrap.
        return this.frameworkFragment && containerVersion() == 2;
    }
}
