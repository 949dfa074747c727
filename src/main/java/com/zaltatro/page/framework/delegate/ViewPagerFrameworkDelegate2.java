/*
 * Manages page navigation for one activity. A FragmentStackView holds one FragmentViewBase
 * container per page, and each container is bound to a fragment tagged with that container's id. A
 * MenuCard wraps the stack and adds left, right and both menu pages. enqueueFragment posts open
 * requests as message 1; openFragment then reuses, replaces or creates a page, and addFragment or
 * its deferred and async variants attach it. showFragment, popFragment and slideToFragment pop
 * containers above a target and queue lifecycle requests through recordStackChange and
 * commitStackChange. screenState, pendingEnterAnimation and the card and stack scroll states are
 * shared gates that block or swallow navigation while active.
 */
package com.zaltatro.page.framework.delegate;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui3.AnimatorCompat;
import com.zaltatro.common.base.FragmentPersistable;
import com.zaltatro.common.base.MenuCard;
import com.zaltatro.common.base.uiframe.AnimationAccelerate;
import com.zaltatro.common.base.uiframe.FragmentStackView;
import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.common.utils.DebugUtil;
import com.zaltatro.common.utils.PerformanceMonitor;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.framework.KGFragmentActivity;
import com.zaltatro.page.framework.persistable.FragmentPersistableEx;
import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import res.MenuContainerIds;
import page.lifecycle.DelegateHandler;
import page.lifecycle.FragmentLifecycleDispatcher;
import page.lifecycle.FragmentRemoveRequest;
import page.lifecycle.FragmentSwitchRequest;
import page.lifecycle.PageChangeDispatcher;
import app.persistable.PersistableViewManager;
import app.view.creator.CompositeViewCreator;

/**
 * 基于菜单卡片和Fragment视图栈管理页面跳转与侧滑菜单的代理
 */
public abstract class ViewPagerFrameworkDelegate2<AbsFrameworkFragment extends KGFrameworkFragment> {

    private static final int PRESSED_STATE_DURATION = ViewConfiguration.getPressedStateDuration();

    /**
     * 菜单卡片的菜单布局
     */
    private View rightMenuView;
    private View leftMenuView;
    private View bothMenuView;
    /**
     * 菜单卡片（可滑动）
     */
    protected MenuCard menuCard;
    /**
     * Content view of the MenuCard, cast in bindStackView. Its children are the page containers:
     * index 0 is the root page and the last child is the top page.
     */
    protected FragmentStackView stackView;
    /**
     * The page the delegate treats as showing. setRootFragment, addFragment, replace mode,
     * showFragment and the container listener update it, and getCurrentFragment fills it from the
     * top container when it is null.
     */
    protected AbsFrameworkFragment currentFragment;
    /**
     * Class name of the last page opened through openFragment or setRootFragment. It is written
     * before the new page is attached. Because it is static, every delegate instance shares it.
     */
    public static String lastFragmentName = "";
    /**
     * bindStackView sets this false while it binds the stack view and true once the container
     * listener is installed; isContainerBound reads it.
     */
    private boolean containerBound = false;
    /**
     * Receives page info from saveFragmentInfo and the saveState methods. notifyFragmentRemoved
     * drops a fragment's entry.
     */
    private SaveInstanceDelegate saveInstanceDelegate = new SaveInstanceDelegate(this);

    /**
     * Queue of lifecycle requests. recordStackChange adds to it and commitStackChange runs it.
     * handleBackPressed refuses to go back while any request is pending.
     */
    private FragmentLifecycleDispatcher lifecycleDispatcher = new FragmentLifecycleDispatcher();


    /**
     * Receives scroll and selection events from pageChangeListener. The listener copies it into a
     * local and null-checks it before each call.
     */
    protected PageChangeDispatcher pageChangeDispatcher = new PageChangeDispatcher();
    /**
     * Handler for the delegate's own messages: 1 opens a page from enqueueFragment, 4 is a delayed
     * removal and 5 destroys a persisted page by key. getHandler returns this same object.
     */
    public DelegateHandler messageHandler = new DelegateHandler(this);
    /**
     * Last MenuCard scroll state, stored one frame after onScrollStateChanged. openFragment
     * refuses to open while it is not 0.
     */
    protected int screenState = 0;
    // 带动画打开Fragment时，在进入动画开始之前为true
    private boolean pendingEnterAnimation = false;
    /**
     * 菜单卡片的左菜单
     */
    private AbsFrameworkFragment leftMenuFragment;
    /**
     * 菜单卡片的右菜单
     */
    private AbsFrameworkFragment rightMenuFragment;
    /**
     * 菜单卡片的both菜单
     */
    private AbsFrameworkFragment bothMenuFragment;
    /**
     * 最下方的主页Fragment容器
     */
    private AbsFrameworkFragment mainFragment;

    /**
     * Bridges MenuCard events to the dispatcher, the menu fragments and the overridable onMenuPage
     * hooks. It also creates menu fragments lazily the first time the card is dragged toward a
     * side that has none.
     */
    private MenuCard.OnPageChangeListener pageChangeListener = new MenuCard.OnPageChangeListener() {

        @Override
        public void onPageScrolled(final MenuCard mc, final int position, final float positionOffset, final int positionOffsetPixels) {
            // When SwordSwitches.switches3 is non-null and SwordProxy reports the call as
            // supported, the method returns at once. Non-void methods return the proxy's result.
            // Nothing below runs in that case. Every method in this class starts with the same
            // check.
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy4Arg(mc, position, positionOffset, positionOffsetPixels, this, 266829139135005L).isSupported) {
                return;
            }
            // Read into a local so the null check and the call see the same reference.
            PageChangeDispatcher dispatcher = pageChangeDispatcher;
            if (dispatcher != null) {
                dispatcher.onPageScrolled(mc, position, positionOffset, positionOffsetPixels);
            }

            // A negative offset with no left fragment, or a positive one with no right fragment,
            // triggers showMenuFragments. In both-menu mode any nonzero offset does so while
            // bothMenuFragment is missing. An offset of exactly 0 never creates menus.
            if (isBothMenuEnabled()) {
                if (bothMenuFragment == null && positionOffset != 0.0F) {
                    showMenuFragments();
                }
            } else {
                if ((leftMenuFragment == null && positionOffset < 0.0F)
                        || (rightMenuFragment == null && positionOffset > 0.0F)) {
                    showMenuFragments();
                }
            }
            // Only the menu that getMenuFragment picks for the current page's source type gets the
            // event, and only once its activity is created.
            FragmentCompat menuFragment = getMenuFragment();
            if (menuFragment != null && menuFragment.isActivityCreated() && menuFragment instanceof MenuCard.OnPageChangeListener) {
                ((MenuCard.OnPageChangeListener) menuFragment).onPageScrolled(mc, position, positionOffset, positionOffsetPixels);
            }
            onMenuPageScrolled(mc, position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageChanged(final MenuCard mc, final int position, final int positionOffsetPixels) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy3Arg(mc, position, positionOffsetPixels, this, 266824844167708L).isSupported) {
                return;
            }
            // The card's onPageChanged is forwarded as the dispatcher's onPageSelected.
            PageChangeDispatcher dispatcher = pageChangeDispatcher;
            if (dispatcher != null) {
                dispatcher.onPageSelected(mc, position, positionOffsetPixels);
            }
            // Menus that are not created yet are skipped. Outside both-menu mode, the left and
            // right fragments each get the event when present.
            if (isBothMenuEnabled()) {
                if (bothMenuFragment != null && bothMenuFragment instanceof MenuCard.OnPageChangeListener) {
                    ((MenuCard.OnPageChangeListener) bothMenuFragment).onPageChanged(mc, position, positionOffsetPixels);
                }
            } else {
                if (leftMenuFragment != null && leftMenuFragment instanceof MenuCard.OnPageChangeListener) {
                    ((MenuCard.OnPageChangeListener) leftMenuFragment).onPageChanged(mc, position, positionOffsetPixels);
                }

                if (rightMenuFragment != null && rightMenuFragment instanceof MenuCard.OnPageChangeListener) {
                    ((MenuCard.OnPageChangeListener) rightMenuFragment).onPageChanged(mc, position, positionOffsetPixels);
                }
            }

            // Overridable hook, called after every forward has run.
            onMenuPageSettled(mc, position, positionOffsetPixels);
        }

        @Override
        public void onScrollStateChanged(final MenuCard mc, final int state) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(mc, state, this, 266833434102302L).isSupported) {
                return;
            }
            // Same selection rule as onPageScrolled: only the active menu fragment with a created
            // activity hears the state change.
            FragmentCompat menuFragment = getMenuFragment();
            if (menuFragment != null && menuFragment.isActivityCreated() && menuFragment instanceof MenuCard.OnPageChangeListener) {
                ((MenuCard.OnPageChangeListener) menuFragment).onScrollStateChanged(mc, state);
            }

            // Deferred to the next animation frame. The top page hears the new state first and
            // screenState is stored after that, so openFragment keeps seeing the old state until
            // this frame runs.
            postOnNextFrame(menuCard, new Runnable() {
                @Override
                public void run() {
                    KGFrameworkFragment topFragment = getCurrentFragment();
                    if (topFragment != null
                            && topFragment.isActivityCreated()) {
                        topFragment.onScreenStateChanged(state);
                    }
                    ViewPagerFrameworkDelegate2.this.screenState = state;
                }
            });
        }

        @Override
        public void onPageSelected(final MenuCard mc, final int position, final int positionOffsetPixels) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy3Arg(mc, position, positionOffsetPixels, this, 266820549200411L).isSupported) {
                return;
            }

            // Mirrors onPageChanged: the both fragment in both-menu mode, otherwise the left and
            // right fragments, each only if present.
            if (isBothMenuEnabled()) {
                if (bothMenuFragment != null && bothMenuFragment instanceof MenuCard.OnPageChangeListener) {
                    ((MenuCard.OnPageChangeListener) bothMenuFragment).onPageSelected(mc, position, positionOffsetPixels);
                }
            } else {
                if (leftMenuFragment != null && leftMenuFragment instanceof MenuCard.OnPageChangeListener) {
                    ((MenuCard.OnPageChangeListener) leftMenuFragment).onPageSelected(mc, position, positionOffsetPixels);
                }

                if (rightMenuFragment != null && rightMenuFragment instanceof MenuCard.OnPageChangeListener) {
                    ((MenuCard.OnPageChangeListener) rightMenuFragment).onPageSelected(mc, position, positionOffsetPixels);
                }
            }
            // The card's onPageSelected ends in the onMenuPageDragged hook.
            onMenuPageDragged(mc, position, positionOffsetPixels);
        }
    };
    /**
     * Host activity, returned by getActivity and used for every fragment manager and isFinishing
     * check.
     */
    private KGFragmentActivity activity;

    public ViewPagerFrameworkDelegate2(KGFragmentActivity activity) {
        this.activity = activity;
    }

    public AbsFrameworkFragment getLeftMenuFragment() {
        // Returns the field after the proxy check. It is null until showMenuFragments creates the
        // left menu.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266983757960217L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        return leftMenuFragment;
    }

    public AbsFrameworkFragment getRightMenuFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266988052927514L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        return rightMenuFragment;
    }

    public AbsFrameworkFragment getBothMenuFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266992347894811L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        return bothMenuFragment;
    }

    /**
     * 在菜单卡中开启一个新的Fragment
     *
     * @param fragment    发起跳转的Fragment
     * @param cls         Fragment的类型
     * @param bundle      Fragment的装载数据
     * @param animated    是否开启滑动效果
     * @param replace     是否启用替换模式
     * @param reuse       是否重用（如果存在就不在新建）
     * @param fromRestore 是否从状态恢复中打开
     */
    public void openFragment(
            AbsFrameworkFragment fragment,
            Class<? extends Fragment> cls,
            Bundle bundle,
            boolean animated,
            boolean replace,
            boolean reuse,
            boolean fromRestore) {
        // Opens cls on top of (or in place of) a source page. It returns quietly when the delegate
        // is busy, cls is null or there is no source. Otherwise it merges arguments into a
        // matching page, brings back a cached page, replaces in place, or pushes a new or
        // persisted container. It is normally reached through enqueueFragment's message 1.
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy7Arg(fragment, cls, bundle, animated, replace, reuse, fromRestore, this, 267232866066971L).isSupported) {
            return;
        }
        // This flag lets a second open go through while the stack is still scrolling from the
        // first. A failed read counts as false.
        boolean openTwoFragment = false;
        try {
            openTwoFragment = bundle != null ? bundle.getBoolean("viewpager_framework_delegate_open_two_fragment", false) : false;
        } catch (Exception e) {
            // 读取失败时按false处理
        }
        try {
            // Gates: a nonzero menu scroll state or a pending enter animation always blocks. A
            // scrolling stack blocks unless openTwoFragment is set.
            if (screenState != 0 || this.pendingEnterAnimation) {
                return;
            } else if (!openTwoFragment && stackView.getScrollState() != 0) {
                return;
            } else if (null == cls) {
                return;
            }
            // When a side menu (card item 0 or 2) is open, the card is moved to item 1 before
            // opening.
            if (isSideMenuShowing()) {
                setRightMenuEnabled(false);
            }

            // The caller counts as the source only when its fragment type is 1; otherwise the
            // current page is the source. No source means nothing opens.
            final KGFrameworkFragment superFragment = (fragment != null
                    && fragment.getFragmentType() == 1)
                    ? fragment : getCurrentFragment();
            if (null == superFragment) {
                return;
            }
            // Works on a copy, so the putAll calls below and the new page never write into the
            // caller's bundle. Bundle's copy constructor is shallow, so nested values are still
            // shared.
            Bundle args = (bundle == null) ? new Bundle() : new Bundle(bundle);

            // Opening the class the source already is merges the new arguments into the source and
            // calls onNewBundle; no second instance is stacked.
            if (canReuseFragment((AbsFrameworkFragment) superFragment, cls, args)) {
                superFragment.getArguments().putAll(args);
                superFragment.onNewBundle(superFragment.getArguments());
                return;
            } else {
                // lastFragmentName is set and onFragmentPreCovered runs here, even though the open
                // can still return early below.
                ViewPagerFrameworkDelegate2.lastFragmentName = cls.getName();
                superFragment.onFragmentPreCovered();
            }

            // With reuse, the lowest page of this class in the stack is brought back: showFragment
            // pops every page above it and sliding is re-applied. A cached page that is no longer
            // alive falls through to a normal open.
            KGFrameworkFragment cached = reuse
                    ? findFragmentByClass(cls) : null;
            if (null != cached && cached.isAlive()) {
                cached.getArguments().putAll(args);
                cached.onNewBundle(args);
                showFragment((AbsFrameworkFragment) cached, animated);
                applyFragmentSliding((AbsFrameworkFragment) cached);
                return;
            }

            // Replace mode, for classes that are neither FragmentPersistable nor jump-keyed. The
            // new page takes the source's container id and replaces the source inside the same
            // container, so the stack size stays the same.
            if (replace && !(FragmentPersistable.class.isAssignableFrom(cls)) && !persistableHelper.hasJumpKey(cls, args)) {
                final int containerId = superFragment.getContainerId();
                View fragmentContainer = stackView.findViewById(containerId);

                if (null == fragmentContainer) {
                    // A missing or wrong-typed container aborts the open after throwIfDebug gets
                    // the container id and the stack description.
                    DebugUtil.throwIfDebug("replace mode, can not find container. targetContainerId: " + containerId + " stack info: " + describeStack());
                    return;
                }

                FragmentViewBase containerView =
                        (fragmentContainer instanceof FragmentViewBase)
                                ? (FragmentViewBase) fragmentContainer : null;

                if (null == containerView) {
                    DebugUtil.throwIfDebug("replace mode, view is not FragmentViewBase. targetContainerId: " + containerId + " stack info: "
                            + describeStack() + " view info: " + fragmentContainer.toString());
                    return;
                }

                // Pops anything above the source first, so the container being replaced is the top
                // one.
                showFragment((AbsFrameworkFragment) superFragment, animated);

                // obtainFragment may hand back a persisted fragment found in this container
                // instead of a new one.
                AbsFrameworkFragment child = obtainFragment(cls, args, containerView, fromRestore);
                child.setContainerId(containerId);
                child.setInvokeFragmentFirstStartBySelf();
                replaceFragment(child);

                currentFragment = child;
                saveFragmentInfo(args, cls.getName(), containerId);
                // The new page's ignored views go to both its container and the menu card, so
                // their gesture handling skips them.
                containerView.setIgnoredViews(child.getIgnoredViews());
                menuCard.setIgnoredViews(child.getIgnoredViews());
                applyFragmentSliding(child);
                return;
            }

            // Container lookup order: the per-class cache for FragmentPersistable classes, then
            // the jump-key cache. A hit is reset and taken out of the stack so it can be added
            // again on top.
            FragmentViewBase containerView = persistentViews.get(cls.getName());
            if (null == containerView && persistableHelper.hasJumpKey(cls, args)) {
                String persistKey = persistableHelper.getPersistableJumpKey(cls, args);
                containerView = persistableHelper.getViewBase(persistKey);
            }
            if (null == containerView) {
                // A new container is built from the class's AnimationAccelerate annotation, which
                // is null when absent. It is stored in whichever cache applies to the class.
                AnimationAccelerate animation = cls.getAnnotation(AnimationAccelerate.class);
                containerView = CompositeViewCreator.getInstance().createView(getActivity(), animation, args);
                if ((FragmentPersistable.class.isAssignableFrom(cls))) {
                    persistentViews.put(cls.getName(), containerView);
                }
                if (persistableHelper.hasJumpKey(cls, args)) {
                    Log.d("PersistableEx", "create a persist view base and cache.");
                    String persistKey = persistableHelper.getPersistableJumpKey(cls, args);
                    persistableHelper.addViewBase(persistKey, containerView);
                }
            } else {
                Log.d("PersistableEx", "find a persist view base");
                containerView.reset();
                stackView.removeContainer(containerView);
            }

            // These indices are read after any cached container was removed and after the source
            // was brought to the top, but before the new container is added. Example: stack [A, B,
            // C] with source C gives slidePos 2 and belowPos 1. Once D is pushed, C is the page to
            // pause and B the page to stop.
            int slidePos = getIndexOfId(superFragment.getContainerId());
            // Only an explicit caller has the pages above it popped, without animation. A null
            // caller leaves the stack as it is.
            if (fragment != null) {
                showFragment((AbsFrameworkFragment) superFragment, false);
            }
            int belowPos = getStackSize() - 2;

            FragmentViewBase leaving = stackView.getContainerAt(slidePos);
            FragmentViewBase entering = stackView.getContainerAt(belowPos);

            stackView.addContainer(containerView);

            // Animated opens either start the animation first (addFragmentAsync, when the
            // container supports it and the animator config is on) or attach first and animate
            // from the head of the handler queue (addFragmentDeferred).
            if (animated) {
                containerView.prepareEnterAnimation(stackView.getWidth(), stackView.getHeight(), bundle);
                if (containerView.supportsAsyncEnter()
                        && AnimatorCompat.getInstance().isConfigEnabled()) {
                    addFragmentAsync((AbsFrameworkFragment) superFragment, cls, args, containerView, leaving, entering, fromRestore);
                } else {
                    addFragmentDeferred((AbsFrameworkFragment) superFragment, cls, args, containerView, leaving, entering, fromRestore);
                }
            } else {
                // Non-animated opens attach at once and the stack view shows the new container
                // directly over the leaving one.
                addFragment((AbsFrameworkFragment) superFragment, cls, args, containerView, leaving, entering, false, fromRestore);
                stackView.showEnterDirectly(containerView, leaving);
            }

            // Replace on a FragmentPersistable class opens normally, then drops the source page
            // through removeFragment and removes its container if it is still found.
            if (replace && (FragmentPersistable.class.isAssignableFrom(cls))) {
                final int containerId = superFragment.getContainerId();

                removeFragment((AbsFrameworkFragment) superFragment);
                if (null != stackView.findViewById(containerId)) {
                    stackView.removeContainer((FragmentViewBase) stackView.findViewById(containerId));
                }
            }
        } catch (Exception e) {
            // Any exception while opening is reported to the crash handler and logged. It never
            // propagates to the caller or the message handler.
            FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrash(e);
            LogUtil.logException(e);
        }
    }

    private boolean canReuseFragment(AbsFrameworkFragment old, Class<? extends Fragment> cls, Bundle bundle) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(old, cls, bundle, this, 267202801295388L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Same class means reuse unless one of these forces a new instance: the flag_new_instance
        // argument, an old page that is a FragmentPersistableEx which persistableHelper can
        // persist, or a jump key for the class. A RuntimeException from these checks is rethrown
        // in debug builds. Otherwise it is logged and the answer is still true.
        if (null != old && null != cls) {
            if (old.getClass().getName() == cls.getName()) {
                try {
                    if (bundle != null && bundle.getBoolean("flag_new_instance")) {
                        return false;
                    } else if (old instanceof FragmentPersistableEx && persistableHelper.canPersist((FragmentPersistableEx) old)) {
                        return false;
                    }
                    if (persistableHelper.hasJumpKey(cls, bundle)) {
                        return false;
                    }
                } catch (RuntimeException re) {
                    if (LogUtil.isDebug()) throw re;
                    else
                        LogUtil.logError(re);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 判断容器是否有绑定
     *
     * @return boolean
     */
    public boolean isContainerBound() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266876383776280L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // True once bindStackView has finished installing the container listener.
        return containerBound;
    }

    public void saveInstanceState(Bundle outState) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(outState, this, 267048182470680L).isSupported) {
            return;
        }
        // Everything about saved state is handled by saveInstanceDelegate.
        saveInstanceDelegate.saveState(outState);
    }

    /**
     * 获取菜单卡片里的Fragment菜单容器
     *
     * @return AbsFrameworkFragment
     */
    public AbsFrameworkFragment getMenuFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266906448547359L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        // Source type 1 maps to the right menu. Type 5 maps to the left menu when the card is at
        // item 0 and to the right menu otherwise. In both-menu mode either type gives
        // bothMenuFragment. Other types, or no current page, give null.
        final AbsFrameworkFragment currFragment = getCurrentFragment();
        if (null != currFragment) {
            switch (currFragment.getFragmentSourceType()) {
                case 1:
                    if (isBothMenuEnabled()) {
                        return bothMenuFragment;
                    } else {
                        return rightMenuFragment;
                    }
                case 5:
                    if (isBothMenuEnabled()) {
                        return bothMenuFragment;
                    } else {
                        if (menuCard.getCurrentItem() == 0) {
                            return leftMenuFragment;
                        } else {
                            return rightMenuFragment;
                        }
                    }
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * 根据容器id查找Fragment
     */
    public AbsFrameworkFragment findFragmentById(int containerId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(containerId, this, 267211391229982L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        // Fragments are added with their container id as tag, so a container id such as 4711 finds
        // its fragment under tag "4711". Unknown ids give null.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        return (AbsFrameworkFragment) fm.findFragmentByTag(String.valueOf(containerId));
    }

    /**
     * 用新的Fragment替换同一容器中的旧Fragment
     */
    private void replaceFragment(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 267288700642840L).isSupported) {
            return;
        }
        // Skipped once the activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The new page is put in place only if a fragment already holds that container's tag.
        // Otherwise the transaction stays empty and the page is not attached.
        AbsFrameworkFragment oldFragment = findFragmentById(fragment.getContainerId());
        if (oldFragment != null) {
            transaction.replace(fragment.getContainerId(),
                    fragment,
                    String.valueOf(fragment.getContainerId()));

            onFragmentAttached(fragment);
        }

        try {
            // commitAllowingStateLoss lets this run after state was saved.
            // executePendingTransactions applies it at once, so lookups right after see the new
            // page. Failures are logged only in debug builds.
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                LogUtil.logException(e);
            }
        }

        // Saved info of the replaced page is dropped.
        notifyFragmentRemoved(oldFragment);
    }

    /**
     * 把Fragment绑定到容器上，并在容器中还没有Fragment时添加它
     */
    private void attachFragment(FragmentViewBase container, AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(container, fragment, this, 267280110707742L).isSupported) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        // The container's view id becomes the fragment's container id. Every lookup from a
        // container to its page relies on this link.
        container.setId(fragment.getContainerId());
        // bindFragment is told whether the page persists: it does if it is FragmentPersistable, or
        // a FragmentPersistableEx that persistableHelper allows.
        boolean canPersist = fragment instanceof FragmentPersistableEx ? persistableHelper.canPersist((FragmentPersistableEx) fragment) : false;
        container.bindFragment(fragment, fragment instanceof FragmentPersistable || canPersist);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A fragment already under that tag, such as a reused persistent one, is not added again.
        // The commit below still runs.
        if (findFragmentById(fragment.getContainerId()) == null) {
            transaction.add(fragment.getContainerId(), fragment, String.valueOf(fragment.getContainerId()));
            onFragmentAttached(fragment);
        }
        try {
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                LogUtil.logException(e);
            }
        }
    }

    /**
     * Overridable hook, run when an add or replace is queued and before the commit.
     */
    public void onFragmentAttached(AbsFrameworkFragment frameworkFragment) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(frameworkFragment, this, 267284405675039L).isSupported;
        }
    }

    public void notifyFragmentRemoved(AbsFrameworkFragment frameworkFragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frameworkFragment, this, 267061067372571L).isSupported) {
            return;
        }
        // Removes the page's record from the saved-state delegate.
        saveInstanceDelegate.removeFragmentState(frameworkFragment);
    }

    public void setLeftMenuEnabled(boolean enabled) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enabled, this, 266919333449754L).isSupported) {
            return;
        }
        // Passes item 0 and the flag to setCurrentItemSmooth. Without a bound card this does
        // nothing.
        MenuCard card = menuCard;
        if (null != card) {
            card.setCurrentItemSmooth(0, enabled);
        }
    }

    public void setBothMenuEnabled(boolean enabled) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enabled, this, 266923628417051L).isSupported) {
            return;
        }
        // Same as setLeftMenuEnabled, but with card item 2.
        MenuCard card = menuCard;
        if (null != card) {
            card.setCurrentItemSmooth(2, enabled);
        }
    }

    public void setRightMenuEnabled(boolean enabled) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enabled, this, 266927923384348L).isSupported) {
            return;
        }
        // Same as setLeftMenuEnabled, but with card item 1. openFragment and bindMenuCard use it
        // with false.
        MenuCard card = menuCard;
        if (null != card) {
            card.setCurrentItemSmooth(1, enabled);
        }
    }

    /**
     * 获取菜单卡片当前所在页
     */
    public int getCurrentMenuItem() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266932218351645L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Reads the card directly, so menuCard has to be bound first.
        return menuCard.getCurrentItem();
    }

    public boolean isLeftMenuCurrent() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266940808286239L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // False when no card is bound.
        return null == menuCard ? false : menuCard.getCurrentItem() == 0;
    }

    public boolean isBothMenuEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267039592535582L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Always false unless a subclass overrides it, so every both-menu branch in this class
        // runs only for such subclasses.
        return false;
    }

    public boolean isSideMenuShowing() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266936513318942L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        if (null == menuCard) {
            return false;
        }
        // Items 0 and 2 count as open side menus. Item 1, or no card, does not.
        int currentItem = menuCard.getCurrentItem();
        return currentItem == 2 || currentItem == 0;
    }

    private FragmentTransaction beginTransaction() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266910743515160L);
            if (result.isSupported) {
                return (FragmentTransaction) result.result;
            }
        }
        // Used only by showMenuFragments. The other transactions here come straight from the
        // fragment manager.
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    /**
     * 按当前Fragment的菜单类型，按需创建并显示菜单Fragment
     */
    public void showMenuFragments() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266915038482457L).isSupported) {
            return;
        }
        // Only a current page with a menu gets menus. typeMenu 0 asks for the left menu, 1 for the
        // right, 2 for both sides. Missing menus are created once and put in their fixed
        // containers with a tag. Hidden menus are shown. Everything goes into one transaction that
        // commits synchronously.
        AbsFrameworkFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.hasMenu()) {
            int typeMenu = fragment.getTypeMenu();
            boolean bothMenu = isBothMenuEnabled();
            FragmentTransaction transaction = null;
            if (bothMenu) {
                if (typeMenu == 1 || typeMenu == 0 || typeMenu == 2) {
                    // Created only while missing. If the factory returns null, the field stays
                    // null and nothing is queued.
                    if (bothMenuFragment == null && (bothMenuFragment = createBothMenuFragment()) != null) {
                        Bundle args = new Bundle();
                        MenuCard card = menuCard;
                        // mode tells the menu whether the card is in full-screen mode. With no
                        // card it is false.
                        args.putBoolean("mode", card != null && card.isFullScreenMode());
                        bothMenuFragment.setArguments(args);
                        transaction = beginTransaction();
                        transaction.replace(MenuContainerIds.BOTH_MENU_CONTAINER, bothMenuFragment, "tag_both_menu_fragment");
                    }
                    // Queued even when the fragment was just created, so a fresh menu is also
                    // explicitly shown.
                    if (bothMenuFragment != null && !bothMenuFragment.isVisible()) {
                        if (transaction == null) {
                            transaction = beginTransaction();
                        }
                        transaction.show(bothMenuFragment);
                    }
                }
            } else {
                if (typeMenu == 1 || typeMenu == 2) {
                    // The right menu is told its side through menu_index.
                    if (rightMenuFragment == null && (rightMenuFragment = createRightMenuFragment()) != null) {
                        Bundle args = new Bundle();
                        args.putString("menu_index", "right");
                        MenuCard card = menuCard;
                        args.putBoolean("mode", card != null && card.isFullScreenMode());
                        rightMenuFragment.setArguments(args);
                        transaction = beginTransaction();
                        transaction.replace(MenuContainerIds.RIGHT_MENU_CONTAINER, rightMenuFragment, "tag_right_menu_fragment_ting");
                    }
                    if (rightMenuFragment != null && !rightMenuFragment.isVisible()) {
                        if (transaction == null) {
                            transaction = beginTransaction();
                        }
                        transaction.show(rightMenuFragment);
                    }
                }
                if (typeMenu == 0 || typeMenu == 2) {
                    // The left menu reuses the transaction the right menu may have opened.
                    if (leftMenuFragment == null && (leftMenuFragment = createLeftMenuFragment()) != null) {
                        Bundle args = new Bundle();
                        args.putString("menu_index", "left");
                        MenuCard card = menuCard;
                        args.putBoolean("mode", card != null && card.isFullScreenMode());
                        leftMenuFragment.setArguments(args);
                        if (transaction == null) {
                            transaction = beginTransaction();
                        }
                        transaction.replace(MenuContainerIds.LEFT_MENU_CONTAINER, leftMenuFragment, "tag_left_menu_fragment_ting");
                    }
                    if (leftMenuFragment != null && !leftMenuFragment.isVisible()) {
                        if (transaction == null) {
                            transaction = beginTransaction();
                        }
                        transaction.show(leftMenuFragment);
                    }
                }
            }
            // Nothing is committed when every needed menu already exists and is visible, or when
            // the current page has no menu.
            if (transaction != null) {
                try {
                    transaction.commitAllowingStateLoss();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                } catch (Exception e) {
                    if (LogUtil.isDebug()) {
                        LogUtil.logException(e);
                    }
                }
            }
        }
    }

    /**
     * 获取栈底的根Fragment
     */
    public AbsFrameworkFragment getMainFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267305880512028L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        // Cached after the first lookup, which uses the bottom container. setRootFragment sets the
        // cache directly.
        if (null == mainFragment) {
            mainFragment = findFragmentById(getViewAt(0).getId());
        }

        return mainFragment;
    }

    /**
     * 获取栈顶下面一层的Fragment
     */
    public AbsFrameworkFragment getPreviousFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267198506328091L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        // Index max(0, size - 2): with stack [A, B, C] it is B; with a single page it is the root
        // itself.
        final FragmentViewBase container = getViewAt(Math.max(0, getStackSize() - 2));
        return null == container ? null : findFragmentById(container.getId());
    }

    /**
     * 获取当前顶层Fragment
     */
    public AbsFrameworkFragment getTopFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267215686197279L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        // The top container's page. On an empty stack the index is clamped to 0 and a missing
        // container gives null.
        final FragmentViewBase container = stackView.getContainerAt(Math.max(0, getStackSize() - 1));
        return null == container ? null
                : findFragmentById(container.getId());
    }

    /**
     * 获取当前显示的Fragment
     */
    public AbsFrameworkFragment getCurrentFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267022412666394L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        // Lazy fallback to the top page. Once set, the cached value wins even when the stack
        // changes without updating it.
        if (null == currentFragment) {
            currentFragment = getTopFragment();
        }
        return currentFragment;
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(keyCode, event, this, 267005232796702L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // An open side menu gets the key first, if its activity is created. The current page sees
        // the key only if the menu did not consume it. Returns false when neither consumes it.
        if (isSideMenuShowing()) {
            AbsFrameworkFragment menuFragment = getMenuFragment();
            if (menuFragment != null && menuFragment.isActivityCreated()) {
                if (menuFragment.onKeyUp(keyCode, event)) {
                    return true;
                }
            }
        }
        AbsFrameworkFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isActivityCreated() && fragment.onKeyUp(keyCode, event)) {
            return true;
        }
        return false;
    }

    public boolean dispatchKeyLongPress(int keyCode, KeyEvent event) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(keyCode, event, this, 267009527763999L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Same order as dispatchKeyUp: side menu first, then the current page.
        if (isSideMenuShowing()) {
            AbsFrameworkFragment menuFragment = getMenuFragment();
            if (menuFragment != null && menuFragment.isActivityCreated()) {
                if (menuFragment.onKeyLongPress(keyCode, event)) {
                    return true;
                }
            }
        }
        AbsFrameworkFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isActivityCreated() && fragment.onKeyLongPress(keyCode, event)) {
            return true;
        }
        return false;
    }

    public boolean dispatchKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(keyCode, repeatCount, event, this, 267013822731800L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Same order as dispatchKeyUp, with the repeat count passed through.
        if (isSideMenuShowing()) {
            AbsFrameworkFragment menuFragment = getMenuFragment();
            if (menuFragment != null && menuFragment.isActivityCreated()) {
                if (menuFragment.onKeyMultiple(keyCode, repeatCount, event)) {
                    return true;
                }
            }

        }
        AbsFrameworkFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isActivityCreated() && fragment.onKeyMultiple(keyCode, repeatCount, event)) {
            return true;
        }
        return false;
    }

    public boolean handleBackPressed() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267310175479325L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // The onSwitchStart hook runs on every Back press. While lifecycle requests are pending,
        // Back is left unconsumed and nothing pops.
        onSwitchStart();
        if (!lifecycleDispatcher.hasPending()) {
            return goBackIfIdle();
        }
        return false;
    }

    /**
     * 如果不是闲置状态，消费Back事件；否则回退到栈顶下一层的Fragment
     *
     * @return 是否消费了Back事件
     */
    public boolean goBackIfIdle() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267262930838554L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Back is consumed without any navigation while the card or the stack is scrolling or an
        // enter animation is pending. This keeps a pop from starting in the middle of a
        // transition.
        if (menuCard.getScrollState() != 0
                || stackView.getScrollState() != 0
                || pendingEnterAnimation) {
            return true;
        }
        final FragmentViewBase leaving = stackView.getTop1stContainerView();
        final FragmentViewBase entering = stackView.getTop2ndContainerView();
        if (leaving != null && entering != null) {
            final AbsFrameworkFragment leavingFragment = findFragmentById(leaving.getId());
            final AbsFrameworkFragment enterFragment = findFragmentById(entering.getId());
            if (leavingFragment != null && enterFragment != null) {
                // The leaving page's hasFinishAnim decides whether the return animates.
                showFragment(enterFragment, leavingFragment.hasFinishAnim());
                return true;
            }
            // A top or second container without a fragment, or a stack of one page, leaves Back to
            // the caller.
            return false;
        }
        return false;
    }

    public void setRootFragment(final AbsFrameworkFragment fragment, Bundle arguments) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(fragment, arguments, this, 267228571099674L).isSupported) {
            return;
        }
        // The monitor marks each step for timing only.
        final PerformanceMonitor monitor = new PerformanceMonitor("ViewPagerDelegate");
        monitor.start();
        // The root is wired to this delegate like pages made in obtainFragment, and mainFragment
        // is set directly rather than looked up.
        fragment.setDelegateBase(this);
        fragment.setFrameworkFragment(true);
        mainFragment = fragment;
        monitor.mark("new a MainFragmentContainer");
        fragment.setInvokeFragmentFirstStartBySelf();
        fragment.setArguments(arguments);
        // The container id comes from the fragment's hash. Math.abs keeps it non-negative for
        // every hash except Integer.MIN_VALUE, which stays negative.
        fragment.setContainerId(Math.abs(fragment.hashCode()));
        final AnimationAccelerate animation = fragment.getClass().getAnnotation(AnimationAccelerate.class);
        final FragmentViewBase container = CompositeViewCreator.getInstance().createView(getActivity(), animation, fragment.getArguments());
        // The container is added to the stack first. attachFragment then gives it the fragment's
        // id and adds the fragment under that tag.
        stackView.addContainer(container);
        attachFragment(container, fragment);
        currentFragment = fragment;
        // On the next frame, once the fragment's activity is created, ignored views are applied
        // and resume is dispatched, plus firstStart when neither first-start flag shows it already
        // ran. If the activity is not created yet, an empty request is still recorded and
        // committed.
        postOnNextFrame(stackView, new Runnable() {
            @Override
            public void run() {
                FragmentRemoveRequest request = new FragmentRemoveRequest();
                KGFrameworkFragment frameworkFragment = fragment;
                if (frameworkFragment != null && frameworkFragment.isActivityCreated()) {
                    onFragmentReady((AbsFrameworkFragment) frameworkFragment);

                    container.setIgnoredViews(frameworkFragment.getIgnoredViews());
                    menuCard.setIgnoredViews(frameworkFragment.getIgnoredViews());
                    boolean selfInvoke = frameworkFragment.isInvokeFragmentFirstStartBySelf();
                    boolean delegateInvoke = frameworkFragment.isFragmentFirstStartInvoked();
                    if (!selfInvoke && !delegateInvoke) {
                        request.firstStart = frameworkFragment;
                    }
                    request.resume = frameworkFragment;
                }

                recordStackChange(request);
                commitStackChange();
            }
        });
        applyFragmentSliding(fragment);
        ViewPagerFrameworkDelegate2.lastFragmentName = fragment.getClass().getName();
    }


    public void onFragmentReady(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(fragment, this, 267318765413919L).isSupported;
        }
    }

    private void bindMenuCard(MenuCard menuRoot) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(menuRoot, this, 266897858612765L).isSupported) {
            return;
        }
        // Keeps the card and its three menu views, and registers pageChangeListener for the card's
        // events.
        menuCard = menuRoot;
        menuRoot.setUseBothMenu(isBothMenuEnabled());
        rightMenuView = menuRoot.getRightMenu();
        leftMenuView = menuRoot.getLeftMenu();
        bothMenuView = menuRoot.getBothMenu();
        menuCard.setOnPageChangeListener(pageChangeListener);

        // The card starts at item 1 with sliding off. applyFragmentSliding turns sliding back on
        // for pages that have a menu.
        setRightMenuEnabled(false);
        setMenuSlidingEnabled(false);
    }

    /**
     * 回退到指定的Fragment，移除其上方的页面
     *
     * @param animated 是否带动画
     */
    public void showFragment(AbsFrameworkFragment frameworkFragment, boolean animated) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(frameworkFragment, animated, this, 267275815740445L).isSupported) {
            return;
        }
        // A null target means the main page. With no main page, nothing happens.
        if (frameworkFragment == null) {
            frameworkFragment = getMainFragment();
            if (frameworkFragment == null) {
                return;
            }
        }
        int pops = 0;

        // Counts containers above the target, from the top down to index 1; index 0 is never
        // counted. Example: stack [A, B, C, D] with target B counts D and C, then stops at B,
        // giving 2. A target not in the stack counts every container but the root.
        for (int i = getStackSize() - 1; i > 0; i--) {
            final View container = stackView.getContainerAt(i);
            if (null != container) {
                if (findFragmentById(container.getId()) == frameworkFragment) {
                    break;
                }
                pops++;
            }
        }

        // When the target is already on top, or the stack holds only the root, nothing changes.
        if (pops > 0) {
            FragmentViewBase intoContainer = null;
            try {
                // A target whose container is not in the stack falls back to the bottom container
                // and the main page. A view that is not a FragmentViewBase is reported to the
                // crash handler.
                intoContainer = (FragmentViewBase) stackView.findViewById(frameworkFragment.getContainerId());

                if (intoContainer == null) {
                    intoContainer = (FragmentViewBase) stackView.getChildAt(0);
                    frameworkFragment = getMainFragment();
                }
            } catch (ClassCastException e) {
                FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrashWithMessage(e, "target fragment: " + frameworkFragment.getClass().getName(), true);
            }

            // A missing target or top container throws in debug builds. Otherwise it is reported
            // and the method carries on.
            if (intoContainer == null) {
                String errorInfo = "ViewPagerFrameworkDelegate showFragment cannot find target fragment.";
                IllegalStateException ne = new IllegalStateException(errorInfo);
                if (LogUtil.isDebug()) {
                    throw ne;
                }
                FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrashWithMessage(ne, "target fragment: " + frameworkFragment.getClass().getName(), true);
            }

            final FragmentViewBase leave = stackView.getTop1stContainerView();
            if (leave == null) {
                String errorInfo = "ViewPagerFrameworkDelegate showFragment leave container is null";
                IllegalStateException ne = new IllegalStateException(errorInfo);
                if (LogUtil.isDebug()) {
                    throw ne;
                }
                FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrashWithMessage(ne, "target fragment: " + frameworkFragment.getClass().getName(), true);
            }
            final AbsFrameworkFragment leavingFragment = findFragmentById(leave.getId());
            // currentFragment switches before any animation, so lookups during the transition
            // already see the target.
            currentFragment = frameworkFragment;
            if (leavingFragment != null) {
                leavingFragment.setUserVisibleHint(false);
                leavingFragment.setMenuVisibility(false);
                leavingFragment.setLeaving(true);
            }
            frameworkFragment.setUserVisibleHint(true);
            frameworkFragment.setMenuVisibility(true);

            // Animated: the leaving page is told state 2 and the stack animates back. Without
            // animation, the target container is reset and slideToFragment removes the pages above
            // it at once.
            if (animated) {
                if (leavingFragment != null) {
                    leavingFragment.onScreenStateChanged(2);
                }
                stackView.animateBack(leave, intoContainer);
                applyFragmentSliding(frameworkFragment);
            } else {
                intoContainer.reset();
                slideToFragment(intoContainer, false);
                applyFragmentSliding(frameworkFragment);
            }
            // onSlideFinished and onSlideCallback(true) run right away in both branches, not after
            // the animation ends.
            onSlideFinished();
            if (leavingFragment != null) {
                leavingFragment.onSlideCallback(true);
            }
            if (animated) {
                // The target is told state 0 only in the animated branch. slideToFragment with
                // recycle false does not send it.
                frameworkFragment.onScreenStateChanged(0);
            }
        }
    }

    /**
     * Overridable hook, run when the current page changes through showFragment or onSwitchEnd.
     */
    public void onSlideFinished() {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 267314470446622L).isSupported;
        }
    }

    public void removeFragment(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 267292995610137L).isSupported) {
            return;
        }
        // Commits with doCommit false.
        removeFragmentTransaction(fragment, false);
    }

    public void removeFragmentTransaction(AbsFrameworkFragment fragment, boolean doCommit) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(fragment, doCommit, this, 267297290577434L).isSupported) {
            return;
        }
        // Skipped once the activity is finishing, and then the page's saved info is kept too.
        if (getActivity().isFinishing()) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Persistable fragments are handed to detachPersistable, which only calls persist() or
        // onPersist() and adds nothing to the transaction, so they stay attached; others, and
        // persistable-ex fragments whose persist flag was cleared, are removed.
        if (fragment instanceof FragmentPersistable
                || (fragment instanceof FragmentPersistableEx && ((FragmentPersistableEx) fragment).isPersistable()
                && persistableHelper.canPersist((FragmentPersistableEx) fragment))) {
            detachPersistable(fragment, transaction, doCommit);
        } else {
            transaction.remove(fragment);
        }
        try {
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                LogUtil.logException(e);
            }
        }

        // Saved info is dropped in both branches, including for persisted pages that stay
        // attached.
        notifyFragmentRemoved(fragment);
    }

    public void detachPersistable(AbsFrameworkFragment old, FragmentTransaction transaction, boolean commit) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(old, transaction, commit, this, 267301585544731L).isSupported) {
            return;
        }

        // removeFragmentTransaction sends both FragmentPersistable and FragmentPersistableEx
        // fragments here.
        if (old instanceof FragmentPersistable) {
            ((FragmentPersistable) old).persist();
        } else if (old instanceof FragmentPersistableEx) {
            ((FragmentPersistableEx) old).onPersist();
        }
    }

    /**
     * 获取当前stackView的大小
     *
     * @return int
     */
    public int getStackSize() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267177031491102L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Counts every child of the stack view; container indices follow the same order.
        return stackView.getChildCount();
    }

    public int getIndexOfId(int viewId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(viewId, this, 267224276132377L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Linear scan from the bottom. The first container with the id wins, and -1 means none.
        // Every child is read as a FragmentViewBase.
        final int size = getStackSize();
        for (int i = 0; i < size; i++) {
            final FragmentViewBase container = getViewAt(i);
            if (container.getId() == viewId) {
                return i;
            }
        }

        return -1;
    }

    public FragmentViewBase getViewAt(int i) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(i, this, 267219981165080L);
            if (result.isSupported) {
                return (FragmentViewBase) result.result;
            }
        }

        return stackView.getContainerAt(i);
    }

    public boolean isValidIndex(int index) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 267181326458399L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // A stack of 3 accepts indices 0 to 2. popFragment on the root passes -1, which fails.
        final int size = getStackSize();
        return size > 0 && index >= 0 && index < size;
    }

    private int getViewIdAt(int index) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 267172736523805L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // -1 when there is no container at that index.
        View container = getViewAt(index);
        return null != container ? container.getId() : -1;
    }

    public ArrayList<Integer> getChildIds() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267078247241759L);
            if (result.isSupported) {
                return (ArrayList) result.result;
            }
        }

        // Ids of every non-null child in stack order, bottom first. An empty stack gives an empty
        // list.
        int count = stackView.getChildCount();
        ArrayList<Integer> idList = new ArrayList<>();
        for (int k = 0; k < count; k++) {
            View view = stackView.getChildAt(k);
            if (view != null) {
                idList.add(view.getId());
            }
        }

        return idList;
    }

    public FragmentViewBase removePersistentView(Class<?> cls) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cls, this, 267151261687320L);
            if (result.isSupported) {
                return (FragmentViewBase) result.result;
            }
        }

        // Drops the per-class cached container by class name and returns it, or null when none was
        // cached.
        return persistentViews.remove(cls.getName());
    }

    public void removePersistentKey(String key) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(key, this, 267142671752222L).isSupported) {
            return;
        }
        // Drops the container cached under a jump key.
        persistableHelper.removeViewBase(key);
    }

    /**
     * 查找特定class的Fragment
     *
     * @param cls the cls
     * @return AbsFrameworkFragment
     */
    public AbsFrameworkFragment findFragmentByClass(Class<? extends Fragment> cls) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cls, this, 267207096262685L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        // Scans from the bottom, so with several pages of one class the lowest one is returned.
        // Containers without a page are skipped.
        final int size = getStackSize();
        for (int i = 0; i < size; i++) {
            final AbsFrameworkFragment fragment = findFragmentById(getViewAt(i).getId());
            if (null != fragment
                    && (fragment.getClass().getName() == cls.getName())) {
                return fragment;
            }
        }

        return null;
    }

    /**
     * 记录Fragment栈的变化
     *
     * @param request
     */
    public void recordStackChange(FragmentRemoveRequest request) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(request, this, 267116901948440L).isSupported) {
            return;
        }
        // Only queues the request; nothing runs until commitStackChange.
        lifecycleDispatcher.addPending(request);
    }

    /**
     * 分发已记录的Fragment栈变化
     */
    public void commitStackChange() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 267121196915737L).isSupported) {
            return;
        }

        // Runs every request queued so far, in the dispatcher's order.
        lifecycleDispatcher.runPending();
    }

    public void addLifecycleCallback(KGFragmentLifecycleCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 267125491883034L).isSupported) {
            return;
        }
        // Registered callbacks receive the lifecycle changes the dispatcher runs.
        lifecycleDispatcher.addLifecycleCallback(callback);
    }

    public void removeLifecycleCallback(KGFragmentLifecycleCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 267129786850331L).isSupported) {
            return;
        }
        lifecycleDispatcher.removeLifecycleCallback(callback);
    }

    private void bindStackView(final MenuCard menuRoot) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(menuRoot, this, 266872088808479L).isSupported) {
            return;
        }
        // containerBound is false while the stack view is taken from the card and the listener is
        // installed, and true afterwards.
        containerBound = false;
        stackView = (FragmentStackView) menuRoot.getContent();
        stackView.setContainerStateListener(containerStateListener);
        containerBound = true;
    }

    /**
     * 创建目标Fragment并添加到新的容器中
     *
     * @param frameworkFragment      发起跳转的Fragment
     * @param cls                    目标Fragment的类型
     * @param bundle                 目标Fragment的装载数据
     * @param targetContainer        目标Fragment的容器
     * @param containerBeforTarget   发起跳转的Fragment所在容器
     * @param containerBeforeSource  其下一层的容器
     */
    private void addFragment(@NonNull final AbsFrameworkFragment frameworkFragment,
                             @NonNull final Class<? extends Fragment> cls,
                             @NonNull final Bundle bundle,
                             @NonNull final FragmentViewBase targetContainer,
                             @Nullable final FragmentViewBase containerBeforTarget,
                             @Nullable final FragmentViewBase containerBeforeSource,
                             final boolean animated,
                             final boolean fromBackstack) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxyALotArgs(new Object[]{frameworkFragment, cls, bundle,
                targetContainer, containerBeforTarget, containerBeforeSource, animated, fromBackstack},
                this, 267245750968862L).isSupported) {
            return;
        }
        try {
            // Reflection and instantiation failures from obtainFragment land in the catch below.
            final AbsFrameworkFragment fragment = obtainFragment(cls, bundle, targetContainer, fromBackstack);
            // Example: a hash of -12345 gives container id 12345.
            int newId = Math.abs(fragment.hashCode());
            fragment.setContainerId(newId);

            // Without animation the page is flagged to start itself, and onFragmentAdding runs
            // before it is attached.
            if (!animated) {
                fragment.setInvokeFragmentFirstStartBySelf();
                onFragmentAdding(fragment);
            }

            attachFragment(targetContainer, fragment);
            // The attach above is synchronous, so the new page becomes current and the source
            // loses its menu and user-visible hints right after.
            currentFragment = fragment;
            frameworkFragment.setMenuVisibility(false);
            frameworkFragment.setUserVisibleHint(false);

            // Animated opens tell the source it is in screen state 2 while the new page slides in.
            if (animated) {
                frameworkFragment.onScreenStateChanged(2);
            }

            // With the animator config off, the enter info holder is stored on the container. For
            // an animated open this holder is then the only way to reach onFragmentSwitched,
            // because the posted call below is skipped.
            if (!AnimatorCompat.getInstance().isConfigEnabled()) {
                targetContainer.setEnterInfo(new FragmentViewBase.FragmentHolder(fragment, targetContainer, containerBeforTarget, containerBeforeSource, animated));
            }
            // On the stack view's next post, the source gets onSlideCallback(false) and the new
            // page gets its menu and user-visible hints.
            stackView.post(new Runnable() {
                @Override
                public void run() {
                    frameworkFragment.onSlideCallback(false);
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
            });
            applyFragmentSliding(fragment);

            // The lifecycle switch runs on a later frame. The delay is
            // FragmentViewBase.LIFECYCLE_DELAY for pages that ask for a delayed lifecycle, or 10
            // ms otherwise. It covers non-animated opens and every open while the animator config
            // is on.
            if (!animated
                    || AnimatorCompat.getInstance().isConfigEnabled()) {
                postOnNextFrameDelayed(stackView, new Runnable() {
                    @Override
                    public void run() {
                        fragment.onScreenStateChanged(0);
                        onFragmentSwitched(fragment, targetContainer, containerBeforTarget, containerBeforeSource, animated);
                    }
                }, (fragment.isKGFragmentLifeCycleDelay() ? FragmentViewBase.LIFECYCLE_DELAY : 10L));
            }

            // The page is saved with the arguments it actually holds, under its container id.
            saveFragmentInfo(fragment.getArguments(), fragment.getClass().getName(), fragment.getContainerId());
        } catch (Exception e) {
            FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrash(e);
            if (LogUtil.isDebug()) {
                LogUtil.logException(e);
            }
        }
    }

    /**
     * 先添加Fragment，再在消息队列最前面启动进入动画
     */
    private void addFragmentDeferred(@NonNull final AbsFrameworkFragment frameworkFragment, @NonNull final Class<? extends Fragment> cls, @NonNull final Bundle bundle, @NonNull final FragmentViewBase targetContainer, @Nullable final FragmentViewBase containerBeforTarget, @Nullable final FragmentViewBase containerBeforeSource, final boolean fromBackstack) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy7Arg(frameworkFragment, cls, bundle, targetContainer, containerBeforTarget, containerBeforeSource, fromBackstack, this, 267241456001565L).isSupported) {
            return;
        }
        // The page is attached first. pendingEnterAnimation then blocks openFragment and
        // popFragment, and goBackIfIdle consumes Back. This lasts until the runnable, placed at
        // the head of the handler's queue, clears the flag and starts the enter animation.
        addFragment(frameworkFragment, cls, bundle, targetContainer, containerBeforTarget, containerBeforeSource, true, fromBackstack);
        pendingEnterAnimation = true;
        getHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                pendingEnterAnimation = false;
                stackView.animateEnter(targetContainer, containerBeforTarget);
            }
        });
    }

    /**
     * 先启动进入动画，再在下一次post中添加Fragment
     */
    private void addFragmentAsync(@NonNull final AbsFrameworkFragment frameworkFragment,
                                  @NonNull final Class<? extends Fragment> cls,
                                  @NonNull final Bundle bundle,
                                  @NonNull final FragmentViewBase targetContainer,
                                  @Nullable final FragmentViewBase containerBeforTarget,
                                  @Nullable final FragmentViewBase containerBeforeSource,
                                  final boolean fromBackstack) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy7Arg(frameworkFragment, cls, bundle, targetContainer, containerBeforTarget, containerBeforeSource, fromBackstack, this, 267237161034268L).isSupported) {
            return;
        }
        // The animation starts before any page is bound to the container. The page is created and
        // attached on the stack view's next post, still in animated mode.
        stackView.animateEnter(targetContainer, containerBeforTarget);
        onStackIndexChanged(targetContainer.getStackIndex());

        stackView.post(new Runnable() {
            @Override
            public void run() {
                addFragment(frameworkFragment, cls, bundle, targetContainer, containerBeforTarget, containerBeforeSource, true, fromBackstack);
            }
        });
    }

    public void cancelDelayedRemove(AbsFrameworkFragment frameworkFragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frameworkFragment, this, 267108312013342L).isSupported) {
            return;
        }
        if (frameworkFragment != null) {
            // Message 4 carries the fragment itself. removeMessages matches the object by
            // identity, so this cancels what scheduleRemove posted for the same fragment.
            // 4: 延迟移除Fragment的消息
            messageHandler.removeMessages(4, frameworkFragment);
        }
    }

    public void saveStateWithId(Bundle saveState, final int viewId) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(saveState, viewId, this, 267065362339868L).isSupported) {
            return;
        }
        // Stores state for the container with this view id in the saved-state delegate.
        saveInstanceDelegate.putFragmentState(saveState, viewId);
    }

    public void saveFragmentInfo(final Bundle bundle, final String className, final int containerId) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(bundle, className, containerId, this, 267056772405274L).isSupported) {
            return;
        }
        // Records the page's arguments and class name under its container id.
        saveInstanceDelegate.saveFragment(bundle, className, containerId);
    }

    public void saveStateWithKey(Bundle saveState, final int viewId, final String key) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(saveState, viewId, key, this, 267069657307165L).isSupported) {
            return;
        }
        // Stores state for the view id under a separate key.
        saveInstanceDelegate.saveNewFragmentState(saveState, viewId, key);
    }

    public void restoreState(@NonNull Bundle savedInstanceState) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 267052477437977L).isSupported) {
            return;
        }
        // Requires a non-null bundle.
        saveInstanceDelegate.restoreState(savedInstanceState);
    }

    public Bundle getSavedState(String key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 267073952274462L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }

        // Null handling for an unknown key is up to the saved-state delegate.
        return saveInstanceDelegate.getSavedState(key);
    }

    public void postOnNextFrame(@NonNull View v, Runnable action) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(v, action, this, 267344535218205L).isSupported) {
            return;
        }
        // ViewCompat.postOnAnimation runs the action on the view's next animation frame.
        ViewCompat.postOnAnimation(v, action);
    }

    public void postOnNextFrameDelayed(@NonNull View v, Runnable action, long delayMillis) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(v, action, delayMillis, this, 267348830185502L).isSupported) {
            return;
        }
        // Same as postOnNextFrame, but with a delay in milliseconds on top of the frame.
        ViewCompat.postOnAnimationDelayed(v, action, delayMillis);
    }

    public AbsFrameworkFragment createLeftMenuFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267026707633691L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        // Returns null unless overridden. showMenuFragments then leaves leftMenuFragment null and
        // queues nothing for it.
        return null;
    }

    public AbsFrameworkFragment createRightMenuFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267031002600988L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        // Returns null unless overridden; the right menu then stays absent.
        return null;
    }

    public AbsFrameworkFragment createBothMenuFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267035297568285L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }

        // Returns null unless overridden; the both menu then stays absent.
        return null;
    }

    public void startFragment(AbsFrameworkFragment fragment, Class<? extends Fragment> cls, final Bundle bundle, boolean animated, boolean replace, boolean reuse) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy6Arg(fragment, cls, bundle, animated, replace, reuse, this, 267086837176857L).isSupported) {
            return;
        }
        // A plain start is never treated as coming from the back stack.
        startFragmentWithFlags(fragment, cls, bundle, animated, replace, reuse, false);
    }

    public void startFragmentWithFlags(AbsFrameworkFragment fragment, Class<? extends Fragment> cls, final Bundle bundle, boolean animated, boolean replace, boolean reuse, boolean fromBackstack) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy7Arg(fragment, cls, bundle, animated, replace, reuse, fromBackstack, this, 267091132144154L).isSupported) {
            return;
        }
        // runNow is false here, so the request is always queued and never handled inline.
        startFragmentInternal(fragment, cls, bundle, animated, replace, reuse, fromBackstack, false);
    }

    public boolean isTopFragment(KGFrameworkFragment frameworkFragment) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(frameworkFragment, this, 267194211360794L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Compares the page by identity with the top container's page. An empty stack gives false.
        final View topContainer = stackView.getTop1stContainerView();
        if (null == topContainer) {
            return false;
        }
        return (findFragmentById(topContainer.getId()) == frameworkFragment);
    }

    public void startFragmentInternal(AbsFrameworkFragment fragment, Class<? extends Fragment> cls, final Bundle bundle, boolean animated, boolean replace, boolean reuse, boolean fromBackstack, boolean runNow) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxyALotArgs(new Object[]{fragment, cls, bundle, animated,
                replace, reuse, fromBackstack, runNow}, this, 267095427111451L).isSupported) {
            return;
        }
        // fromBackstack is passed as allowDuplicate, which reaches openFragment as fromRestore.
        enqueueFragment(fragment, cls, bundle, animated, replace, reuse, false, fromBackstack, runNow);
    }

    public void enqueueFragment(AbsFrameworkFragment fragment, Class<? extends Fragment> cls, Bundle bundle, boolean animated, boolean replace, boolean reuse, boolean openTwoFragment, boolean allowDuplicate, boolean runNow) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxyALotArgs(new Object[]{fragment, cls, bundle, animated,
                replace, reuse, openTwoFragment, allowDuplicate, runNow}, this, 267099722078748L).isSupported) {
            return;
        }
        FragmentSwitchRequest request = new FragmentSwitchRequest();
        // The caller is told before the busy check below, so it hears about the start even when
        // the request is then dropped.
        if (null != fragment) fragment.onStartFragmentFromThis();
        // A flag in the bundle can turn openTwoFragment on but never off. A read failure is logged
        // with the class name, and the flag stays as passed.
        if (!openTwoFragment && bundle != null) {
            try {
                openTwoFragment = bundle.getBoolean("viewpager_framework_delegate_open_two_fragment", false);
            } catch (RuntimeException e) {
                FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrashLogged(e, "crash fragment name: " + (cls == null ? "cls is null" : cls.getName()));
            }
        }
        // 正在处理其他跳转请求时，忽略新的请求
        if (messageHandler.isHandling() && !openTwoFragment) return;
        request.fragment = fragment;
        request.fragmentClass = cls;
        request.args = bundle;
        // reuse travels as addToStack and allowDuplicate as allowStateLoss; the handler hands them
        // on to openFragment as reuse and fromRestore.
        request.animated = animated;
        request.replace = replace;
        request.addToStack = reuse;
        request.allowStateLoss = allowDuplicate;
        // 1: 打开Fragment的消息
        Message m = messageHandler.obtainMessage(1, request);
        // runNow on the main thread handles the message synchronously. Otherwise, including runNow
        // off the main thread, it is queued with zero delay and runs on a later pass of the
        // handler's looper.
        if (runNow && (Looper.getMainLooper() == Looper.myLooper())) {
            messageHandler.handleMessage(m);
        } else {
            messageHandler.sendMessageDelayed(m, 0L);
        }
    }

    public void popFragment(AbsFrameworkFragment fragment, boolean animated) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(fragment, animated, this, 267267225805851L).isSupported) {
            return;
        }
        // Ignored while the card or the stack is scrolling or an enter animation is pending.
        if (fragment == null) {
            return;
        }
        if (menuCard.getScrollState() != 0
                || stackView.getScrollState() != 0
                || pendingEnterAnimation) {
            return;
        }
        // The page below the given one is shown. Example: a page at index 3 shows index 2. The
        // root gives -1, and a page not in the stack gives -2; both fail isValidIndex and nothing
        // happens.
        int index = getIndexOfId(fragment.getContainerId()) - 1;
        if (isValidIndex(index)) {
            AbsFrameworkFragment prevFragment = findFragmentById(getViewIdAt(index));
            // animated false forces no animation; otherwise the popped page's hasFinishAnim
            // decides.
            showFragment(prevFragment, !animated ? false : fragment.hasFinishAnim());
        }
    }

    /**
     * 切换到已有的容器，并移除其上方的Fragment
     */
    private boolean slideToFragment(final FragmentViewBase containerOneArg, boolean recycle) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(containerOneArg, recycle, this, 267271520773148L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Returns false, changing nothing, when the top container, the target container or either
        // of their pages is missing.
        final View leaveContainer = stackView.getTop1stContainerView();
        if (null == leaveContainer
                || null == containerOneArg) {
            return false;
        }
        final AbsFrameworkFragment leaveFragment = findFragmentById(leaveContainer.getId());
        final AbsFrameworkFragment enterFragment = findFragmentById(containerOneArg.getId());
        if (null == leaveFragment
                || null == enterFragment) {
            return false;
        }

        // Collects the pages above the target, from the top down to index 1. Example: stack [A, B,
        // C, D] with target B collects D then C, and each gets a removal request.
        List<AbsFrameworkFragment> legacyOfficers = new ArrayList<>();
        for (int i = stackView.getChildCount() - 1; i > 0; i--) {
            View updateFragmentViewBase = stackView.getContainerAt(i);
            if (updateFragmentViewBase == containerOneArg) {
                break;
            } else {
                final AbsFrameworkFragment prevFragment
                        = findFragmentById(updateFragmentViewBase.getId());
                legacyOfficers.add(prevFragment);

                final FragmentRemoveRequest request = new FragmentRemoveRequest();
                // Whether each removed page gets pause, stop and finish depends on the top page's
                // activity being created, not the removed page's own. Otherwise an empty request
                // is recorded.
                if (leaveFragment.isActivityCreated()) {
                    request.pause = prevFragment;
                    request.stop = prevFragment;
                    request.finish = prevFragment;
                }
                recordStackChange(request);
            }
        }


        // Popping more than one page also queues a separate restart for the target.
        if (legacyOfficers.size() > 1) {
            final FragmentRemoveRequest request = new FragmentRemoveRequest();
            request.restart = enterFragment;
            recordStackChange(request);
        }

        final FragmentRemoveRequest request = new FragmentRemoveRequest();
        // The target gets resume, plus firstStart when neither first-start flag shows it already
        // ran. With recycle, the leaving page gets onBeforeEnterFragmentCallback(true) first.
        if (enterFragment.isActivityCreated()) {
            onFragmentReady(enterFragment);

            if (recycle) {
                leaveFragment.onBeforeEnterFragmentCallback(true);
            }

            containerOneArg.setIgnoredViews(enterFragment.getIgnoredViews());
            menuCard.setIgnoredViews(enterFragment.getIgnoredViews());
            boolean selfInvoke = enterFragment.isInvokeFragmentFirstStartBySelf();
            boolean delegateInvoke = enterFragment.isFragmentFirstStartInvoked();
            if (!selfInvoke && !delegateInvoke) {
                request.firstStart = enterFragment;
            }
            request.resume = enterFragment;
        }

        // The page under the target is restarted; a target at index 0 has none. In the earlier
        // example, A is restarted under B.
        int nextIndex = stackView.indexOfChild(containerOneArg) - 1;
        if (nextIndex >= 0) {
            View containerTwoArg = stackView.getContainerAt(nextIndex);
            if (containerTwoArg != null) {
                request.restart = findFragmentById(containerTwoArg.getId());
            }
        }

        if (leaveFragment.isActivityCreated()) {
            leaveFragment.onSlideAfterAnimationCallback(true);
        }
        if (recycle) {
            enterFragment.onScreenStateChanged(0);
        }

        // Every queued request runs before any page is removed, so removed pages receive their
        // lifecycle calls while still attached.
        recordStackChange(request);
        commitStackChange();
        // Each collected page is removed from the fragment manager and its container from the
        // stack. Null entries (containers without a page) are skipped, and their containers stay.
        for (AbsFrameworkFragment frameworkFragment : legacyOfficers) {
            if (null == frameworkFragment) {
                continue;
            }
            int containerId = frameworkFragment.getContainerId();
            removeFragment(frameworkFragment);
            stackView.removeContainer((FragmentViewBase) stackView.findViewById(containerId));
        }

        // The target container is reset after the pages above it are gone.
        containerOneArg.reset();

        return true;
    }

    public boolean isMenuScrolling() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266945103254040L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // False when no card is bound; otherwise true for any nonzero scroll state.
        return null == menuCard ? false
                : menuCard.getScrollState() != 0;
    }

    public KGFragmentActivity getActivity() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266996642862108L);
            if (result.isSupported) {
                return (KGFragmentActivity) result.result;
            }
        }

        return activity;
    }

    public void setMenuBounds(Rect bounds) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(bounds, this, 266949398221337L).isSupported) {
            return;
        }
        MenuCard card = menuCard;
        if (card != null) {
            card.setBounds(bounds);
        }
    }

    public void addViewToContent(View view) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 266975168025119L).isSupported) {
            return;
        }
        // Does nothing when the card's content is not a ViewGroup. menuCard has to be bound before
        // this call.
        View content = menuCard.getContent();
        if (content != null && content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            // The view is appended above the existing content.
            group.addView(view, group.getChildCount(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void removeViewFromContent(View view) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 266979462992920L).isSupported) {
            return;
        }
        // Does nothing when the card's content is not a ViewGroup.
        View content = menuCard.getContent();
        if (content != null && content instanceof ViewGroup) {
            ((ViewGroup) content).removeView(view);
        }
    }

    public boolean shouldDeliverNewBundle(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fragment, this, 267250045936159L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // False unless overridden, so obtainFragment does not call onNewBundle on a reused
        // persisted page.
        return false;
    }

    /**
     * 复用容器中已持久化的Fragment，或创建新的Fragment实例
     */
    public AbsFrameworkFragment obtainFragment(@NonNull final Class<? extends Fragment> cls,
                                               @NonNull final Bundle bundle, @NonNull final FragmentViewBase container, final boolean fromBackstack) throws IllegalAccessException, InstantiationException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(cls, bundle, container, fromBackstack, this, 267254340903960L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        // The fragment already held by the target container is the candidate for reuse. A jump key
        // is only looked up when that fragment is a FragmentPersistableEx.
        AbsFrameworkFragment fragment = findFragmentById(container.getId());
        boolean isPersistable = FragmentPersistable.class.isAssignableFrom(cls);
        boolean hasJumpKey;
        if (fragment instanceof FragmentPersistableEx) {
            Log.d("PersistableEx", "find a persist Fragment" + fragment);
            hasJumpKey = persistableHelper.hasJumpKey(cls, bundle);
        } else {
            hasJumpKey = false;
        }
        // Reused when a page exists and the class is FragmentPersistable or jump-keyed. Its
        // arguments are replaced in place (cleared, then refilled), or set when it had none.
        if (null != fragment && (isPersistable || hasJumpKey)) {
            fragment.setLeaving(false);
            if (fragment.getArguments() != null) {
                fragment.getArguments().clear();
                fragment.getArguments().putAll(bundle);
            } else {
                fragment.setArguments(bundle);
            }
            // The persistentRestart is dispatched at once, before the caller attaches the page.
            FragmentRemoveRequest removeRequest = new FragmentRemoveRequest();
            removeRequest.persistentRestart = fragment;
            recordStackChange(removeRequest);
            commitStackChange();

            if (shouldDeliverNewBundle(fragment)) {
                fragment.onNewBundle(bundle);
            }
        } else {
            // A new instance needs a no-argument constructor it can reach; otherwise the
            // reflection exception goes to the caller. It is wired to this delegate, the container
            // and the activity before notifyFragmentInit.
            fragment = (AbsFrameworkFragment) cls.newInstance();

            fragment.setFragmentContainerView(container);

            fragment.setDelegateBase(this);
            fragment.setFrameworkFragment(true);
            fragment.setActivity(getActivity());
            fragment.setArguments(bundle);
            fragment.notifyFragmentInit();
            // A persistable-ex page gets its jump key as persist key, so destroyPersistentFragment
            // can find its container later.
            if (fragment instanceof FragmentPersistableEx) {
                String persistableJumpKey = persistableHelper.getPersistableJumpKey(cls, bundle);
                ((FragmentPersistableEx) fragment).setPersistKey(persistableJumpKey);
                Log.d("PersistableEx", "create a persist Fragment" + fragment + " with key = " + persistableJumpKey);
            }
        }
        // Both reused and new pages are marked with fromBackstack.
        fragment.setFromRestore(fromBackstack);
        return fragment;
    }

    public void destroyPersistentViews() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 267155556654617L).isSupported) {
            return;
        }
        // Calls onDestroyView on every FragmentPersistable page still in the stack. Other pages
        // are left alone.
        final int size = getStackSize();
        for (int i = 0; i < size; i++) {
            final FragmentViewBase container = getViewAt(i);
            if (container != null) {
                AbsFrameworkFragment fragment = findFragmentById(container.getId());
                if (fragment != null && (fragment instanceof FragmentPersistable)) {
                    fragment.onDestroyView();
                }
            }
        }
    }

    /**
     * Opens cls on the next animation frame with no caller, so the current page is the source. It
     * runs with no animation, replace or reuse, and marked as restored.
     */
    void openFragmentDelayed(final Class<? extends Fragment> cls, final Bundle bundle) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(cls, bundle, this, 267112606980639L).isSupported) {
            return;
        }
        postOnNextFrame(stackView, new Runnable() {
            @Override
            public void run() {
                openFragment(null, cls, bundle, false, false, false, true);
            }
        });
    }

    public void schedulePersistentDestroy(FragmentPersistableEx old, long timeSpan) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(old, timeSpan, this, 267164146589211L).isSupported) {
            return;
        }
        // Message 5 carries the persist key and fires after timeSpan, counted in milliseconds by
        // sendMessageDelayed.
        Log.d("PersistableEx", "destroyPersistentInTime" + timeSpan + " s");
        // 5: 销毁持久化Fragment的消息
        Message message = getHandler().obtainMessage(5, old.getPersistKey());
        getHandler().sendMessageDelayed(message, timeSpan);
    }

    public void cancelPersistentDestroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 267168441556508L).isSupported) {
            return;
        }
        // Removes every pending message 5, whatever key it carries.
        getHandler().removeMessages(5);
    }

    public void destroyPersistentFragment(String persistentKey) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(persistentKey, this, 267159851621914L).isSupported) {
            return;
        }
        // Looks the page up through the jump-key cache. A missing container, or a page that is not
        // a FragmentPersistableEx, is ignored.
        FragmentViewBase viewBase = persistableHelper.getViewBase(persistentKey);
        if (viewBase != null) {
            AbsFrameworkFragment fragment = findFragmentById(viewBase.getId());
            if (fragment != null && (fragment instanceof FragmentPersistableEx)) {
                ((FragmentPersistableEx) fragment).setPersistable(false);
                // An active page is finished through the framework. An inactive one is removed at
                // once, together with its container.
                if (fragment.isActive()) {
                    Log.d("PersistableEx", "fragment is active ,just use framework finish!");
                    fragment.finish();
                } else {
                    Log.d("PersistableEx", "destroyPersistentFragment right now!");
                    removeFragmentTransaction(fragment, true);
                    stackView.removeContainer(viewBase);
                }
            }
        }
    }

    public boolean isMenuInterceptDisallowed() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266962283123228L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // False when no card is bound.
        MenuCard card = menuCard;
        if (card != null) {
            return card.getDisallowIntercept();
        }
        return false;
    }

    public void setMenuInterceptDisallowed(boolean disallow) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(disallow, this, 266957988155931L).isSupported) {
            return;
        }
        // Does nothing when no card is bound.
        MenuCard card = menuCard;
        if (card != null) {
            card.setDisallowIntercept(disallow);
        }
    }

    public void setMenuSlidingEnabled(boolean enabled) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enabled, this, 266953693188634L).isSupported) {
            return;
        }
        // Does nothing when no card is bound. applyFragmentSliding overrides this for each page.
        MenuCard card = menuCard;
        if (card != null) {
            card.setSlidingEnabled(enabled);
        }
    }

    public MenuCard getMenuCard() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266902153580062L);
            if (result.isSupported) {
                return (MenuCard) result.result;
            }
        }
        // Null until attachMenuCard runs.
        return menuCard;
    }

    public Handler getHandler() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267000937829405L);
            if (result.isSupported) {
                return (Handler) result.result;
            }
        }
        // Messages 4 and 5 are posted through this handler.
        return messageHandler;
    }

    public void scheduleRemove(AbsFrameworkFragment frameworkFragment, long delay) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(frameworkFragment, delay, this, 267104017046045L).isSupported) {
            return;
        }
        // A null page schedules nothing. The delay is in milliseconds.
        if (frameworkFragment != null) {
            Message msg = messageHandler.obtainMessage(4, frameworkFragment);
            // Message 4 carries the fragment so cancelDelayedRemove can take it back before it
            // fires.
            messageHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Overridable hook, run at the end of each card scroll callback.
     */
    public void onMenuPageScrolled(final MenuCard mc, final int position, final float positionOffset, final int positionOffsetPixels) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy4Arg(mc, position, positionOffset, positionOffsetPixels, this, 266893563645468L).isSupported;
        }
    }

    /**
     * Overridable hook, run after onPageChanged has been forwarded.
     */
    public void onMenuPageSettled(final MenuCard mc, final int position, final int positionOffsetPixels) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy3Arg(mc, position, positionOffsetPixels, this, 266889268678171L).isSupported;
        }
    }

    /**
     * Overridable hook, run after onPageSelected has been forwarded.
     */
    public void onMenuPageDragged(final MenuCard mc, final int position, final int positionOffsetPixels) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy3Arg(mc, position, positionOffsetPixels, this, 266884973710874L).isSupported;
        }
    }

    public void attachMenuCard(MenuCard art, Bundle sis) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(art, sis, this, 266867793841182L).isSupported) {
            return;
        }
        // The stack view is bound before the page listener is registered. The listener's callbacks
        // reach stackView through getCurrentFragment, so it must already be set.
        bindStackView(art);
        // Bind the menu card.
        bindMenuCard(art);
    }

    /**
     * Overridable hook, run after onFragmentSwitched commits its lifecycle changes.
     */
    public void onStackUpdated() {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 267323060381720L).isSupported;
        }
    }

    /**
     * Overridable hook, run with the new container's stack index when an async enter animation
     * starts.
     */
    public void onStackIndexChanged(int index) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(index, this, 267331650316314L).isSupported;
        }
    }

    /**
     * Overridable hook, run on each Back press and each finished stack switch.
     */
    public void onSwitchStart() {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 267327355349017L).isSupported;
        }
    }

    /**
     * Overridable hook, run before a non-animated page is attached.
     */
    public void onFragmentAdding(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(fragment, this, 267335945283611L).isSupported;
        }
    }

    private void onFragmentSwitched(@NonNull KGFrameworkFragment fragment, FragmentViewBase targetContainer, FragmentViewBase containerOne, FragmentViewBase containerTwo, boolean animated) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy5Arg(fragment, targetContainer, containerOne, containerTwo, animated, this, 267258635871257L).isSupported) {
            return;
        }

        // Builds one request: the entering page is resumed (plus firstStart when due), the page in
        // containerOne is paused and the page in containerTwo is stopped. Each happens only if
        // that page's activity is created.
        final FragmentRemoveRequest request = new FragmentRemoveRequest();
        final int fragmentId = targetContainer.getId();
        AbsFrameworkFragment enterFragment = findFragmentById(fragmentId);
        final boolean activityCreated = enterFragment != null && enterFragment.isActivityCreated();
        if (activityCreated) {
            onFragmentReady(enterFragment);
            if (animated) {
                // For animated opens, the source page gets onBeforeEnterFragmentCallback(false)
                // before the requests run.
                fragment.onBeforeEnterFragmentCallback(false);
            }
            targetContainer.setIgnoredViews(enterFragment.getIgnoredViews());
            menuCard.setIgnoredViews(enterFragment.getIgnoredViews());
            boolean selfInvoke = enterFragment.isInvokeFragmentFirstStartBySelf();
            boolean delegateInvoke = enterFragment.isFragmentFirstStartInvoked();
            if (!selfInvoke && !delegateInvoke) {
                request.firstStart = enterFragment;
            }
            request.resume = enterFragment;
        }
        // A missing container maps to id -1, which normally finds no page, so that part of the
        // request is left out.
        final int leaveContainerId = containerOne == null ? -1 : containerOne.getId();
        AbsFrameworkFragment leaveFragment = findFragmentById(leaveContainerId);
        if (leaveFragment != null && leaveFragment.isActivityCreated()) {
            request.pause = leaveFragment;
        }
        final int deadContainerId = containerTwo != null ? containerTwo.getId() : -1;
        AbsFrameworkFragment deadFragment = findFragmentById(deadContainerId);
        if (deadFragment != null && deadFragment.isActivityCreated()) {
            request.stop = deadFragment;
        }
        recordStackChange(request);
        commitStackChange();
        onStackUpdated();
    }

    /**
     * Containers cached by class name for FragmentPersistable classes. openFragment fills and
     * reuses it, and removePersistentView drops entries.
     */
    HashMap<String, FragmentViewBase> persistentViews = new HashMap<>();

    /**
     * Containers cached by jump key for persistable-ex pages. openFragment,
     * destroyPersistentFragment and removePersistentKey use it.
     */
    private final PersistableViewManager persistableHelper = new PersistableViewManager();

    /**
     * Callbacks from the stack view: scroll state, end of a switch, selection of a container after
     * a back gesture, screen state per container, and enter info.
     */
    private FragmentStackView.ContainerStateListener containerStateListener = new FragmentStackView.ContainerStateListener() {
        @Override
        public void onScrollStateChanged(int state) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(state, this, 266846319004697L).isSupported) {
                return;
            }
            MenuCard card = menuCard;
            if (card != null) {
                // While the stack is idle, the card takes the current page's intercept setting, or
                // the previous page's if no page is current. Any other state disallows
                // interception so the card keeps out of stack gestures. If both pages are null, a
                // NullPointerException is reported, not thrown.
                if (state == 0) {
                    KGFrameworkFragment fragment = getCurrentFragment();
                    if (fragment == null) {
                        fragment = getPreviousFragment();
                    }
                    if (fragment != null) {
                        menuCard.setDisallowIntercept(fragment.getDisallowMenuCardIntercept());
                    } else {
                        String msg = "onScrollStateChanged top fragment and last fragment are null, fragment stack info: " + describeStack();
                        FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrashReported(new NullPointerException(msg));
                    }
                } else {
                    card.setDisallowIntercept(true);
                }
            }
        }

        @Override
        public void onSwitchEnd(FragmentViewBase toBind, FragmentViewBase toRecycle) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(toBind, toRecycle, this, 266850613971994L).isSupported) {
                return;
            }
            // The bound container's page becomes current. The page that was current gets the
            // scroll-to-left and slide callbacks and is marked as leaving.
            onSwitchStart();
            if (toBind != null) {
                AbsFrameworkFragment bindFragment = findFragmentById(toBind.getId());
                if (null != bindFragment) {
                    AbsFrameworkFragment overtake = currentFragment;
                    currentFragment = bindFragment;
                    onSlideFinished();
                    if (overtake != null) {
                        overtake.onSlideScrollToLeftCallback();
                        overtake.onSlideCallback(true);
                        overtake.setLeaving(true);
                    }
                    applyFragmentSliding(bindFragment);
                }
            }
        }

        @Override
        public void onContainerSelected(FragmentViewBase containerView) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(containerView, this, 266854908939291L).isSupported) {
                return;
            }
            // Only when both the top page and the selected page exist are their visibility hints
            // swapped. Then slideToFragment runs with recycle true, removing the pages above the
            // selection.
            final View leave = stackView.getTop1stContainerView();
            if (leave == null || containerView == null) {
                return;
            }
            Fragment leaveFragment = findFragmentById(leave.getId());
            AbsFrameworkFragment enterFragment = findFragmentById(containerView.getId());
            if (leaveFragment != null && enterFragment != null) {
                currentFragment = enterFragment;
                leaveFragment.setUserVisibleHint(false);
                leaveFragment.setMenuVisibility(false);
                enterFragment.setUserVisibleHint(true);
                enterFragment.setMenuVisibility(true);
                slideToFragment(containerView, true);
            }
        }

        @Override
        public void onContainerScreenStateChanged(FragmentViewBase containerView, int screenState) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(containerView, screenState, this, 266859203906588L).isSupported) {
                return;
            }
            // Forwards the state only to a page that exists for the container.
            if (containerView == null) {
                return;
            }
            AbsFrameworkFragment fragment = findFragmentById(containerView.getId());
            if (fragment == null) {
                return;
            }
            fragment.onScreenStateChanged(screenState);
        }

        @Override
        public void onEnterInfoReceived(FragmentViewBase.FragmentHolder info) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(info, this, 266863498873885L).isSupported) {
                return;
            }
            // Reports state 0 to the entering page, then runs the same lifecycle switch
            // addFragment posts, using the holder's containers and animated flag.
            if (info != null) {
                final KGFrameworkFragment enterFragment = info.fragment;
                if (null != enterFragment) {
                    enterFragment.onScreenStateChanged(0);
                    onFragmentSwitched(info.fragment, info.container, info.leaveContainer, info.deadContainer, info.animated);
                }
            }
        }
    };

    /**
     * 应用Fragment相关的滑动业务逻辑
     */
    public void applyFragmentSliding(AbsFrameworkFragment frameworkFragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frameworkFragment, this, 267189916393497L).isSupported) {
            return;
        }
        // The card slides only for pages with a menu, using the page's menu type as the mode and
        // its intercept setting. The page's own container gets its horizontal and vertical sliding
        // flags. A null page changes nothing.
        if (frameworkFragment != null) {
            if (menuCard != null) {
                final boolean hasMenu = frameworkFragment.hasMenu();
                menuCard.setSlidingEnabled(hasMenu);
                if (hasMenu) {
                    menuCard.setSlidingMode(frameworkFragment.getTypeMenu());
                    menuCard.setDisallowIntercept(frameworkFragment.getDisallowMenuCardIntercept());
                }
            }
            View stack = stackView;
            if (stack != null) {
                FragmentViewBase topContainer = (FragmentViewBase) stack.findViewById(frameworkFragment.getContainerId());
                if (topContainer != null) {
                    topContainer.setSlidingEnabled(frameworkFragment.canSlide());
                    topContainer.setVerticalSlidingEnabled(frameworkFragment.canVerticalSliding());
                } else {
                    // A page whose container is not in the stack is reported to the crash handler
                    // with the container id, stack size and stack description; nothing is thrown.
                    String errMsg = String.format(Locale.ENGLISH, "controlPlayingBarVisibility viewBase == null, " +
                            "containerId: %d, stack_size: %d", Integer.valueOf(frameworkFragment.getContainerId()), Integer.valueOf(stackView.getChildCount()));
                    NullPointerException ne = new NullPointerException(errMsg + ", stack info: " + describeStack());
                    FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrashReported(ne);
                }
            }

        }
    }

    private String describeStack() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267185621426200L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Builds a one-line summary for error reports, bottom first. Example: "size: 2, [A,
        // (fragment null)]" for a root page A over a container whose page is missing.
        StringBuilder sb = new StringBuilder();
        int stackSize = getStackSize();
        sb.append("size: ").append(stackSize).append(", [");
        for (int i = 0; i < stackSize; i++) {
            View viewBase = stackView.getContainerAt(i);
            if (i != 0) {
                sb.append(", ");
            }
            if (viewBase == null) {
                sb.append("(view null)");
            } else {
                KGFrameworkFragment fragment = findFragmentById(viewBase.getId());
                if (fragment == null) {
                    sb.append("(fragment null)");
                } else {
                    sb.append(fragment.getClass().getSimpleName());
                }
            }

        }
        sb.append("]");

        return sb.toString();
    }

}
