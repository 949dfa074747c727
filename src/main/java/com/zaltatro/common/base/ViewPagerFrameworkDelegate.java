/*
 * Extends the view-pager page stack delegate with the app's own rules for the NPlayer page, the
 * side menu card, the back and menu keys, edge swipes and the playing-bar content shown under
 * pages. When SwordSwitches.switches2 is set, almost every method first asks SwordProxy whether it
 * handles the call; if it does, the proxy result is returned and the body below is skipped. Page
 * events reported by the base class (adding, ready, stack index, sliding, stack updated) become
 * visibility flags on the IAdditionalContent given to setAdditionalContent and DelegateListener
 * callbacks. Saved state is written in saveInstanceState and read back in initMenuCard and
 * restoreFragments. Menu card movement is passed to registered PanelScrollCallback objects and
 * posted as EventBus events.
 */
package com.zaltatro.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.adapter.CostMonitor;
import app.obririo.ObriRioViewManager;
import app.ui2.EdgeSwipeController;
import app.util12.ToastUtils;

import com.zaltatro.android.app.boot.FrameworkContentView;
import com.zaltatro.common.base.uiframe.FragmentMiniAppStackPage;
import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.player.queuelist.QueueOption;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.swipeback.IEdgeSwipeTarget;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.loading.LoadingApmHelper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.framework.KGFragmentActivity;
import com.zaltatro.page.framework.delegate.ViewPagerFrameworkDelegate2;
import com.zaltatro.page.framework.persistable.FragmentPersistableEx;
import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.Set;


import logging2.AppLogger;

import options.Options;

import page.lifecycle.FragmentLifecycleCallbacks;
import page.lifecycle.FragmentRemoveRequest;

import toast.ToastFactory;

/**
 * Uses AbsFrameworkFragment as the page type, so every getCurrentFragment result here can answer
 * the app's playing-bar, main-bottom, menu and source-type queries.
 */
public class ViewPagerFrameworkDelegate extends ViewPagerFrameworkDelegate2<AbsFrameworkFragment> {

    /** 是否首次初始化（状态恢复时从Bundle读取） */
    public static boolean s_first_init = true;
    /**
     * Static copy of the preference that setPlayerFragmentRestore writes and each constructor
     * reads back, so all instances share one value.
     */
    public static boolean sRestorePlayerFragment = false;

    /**
     * Callbacks to the hosting screen: onPlayingBarChanged comes from onFragmentReady,
     * onFragmentResume from onStackUpdated, onFragmentPrepared from restoreFragments,
     * onBackPressed when the base back handling consumes the key, onFragmentStop from
     * onSlideFinished, and getFragment from the menu factories.
     */
    public interface DelegateListener {
        /**
         * forceRefresh is false at the only call site in this class, and visible is the delegate's
         * playerVisible field.
         */
        public void onPlayingBarChanged(boolean visible, boolean forceRefresh);

        public void onFragmentResume();

        public void onFragmentPrepared();

        public void onBackPressed();

        public void onFragmentStop();

        /**
         * Returned unchanged by whichever of the create menu factories applies, so the same
         * listener supplies the side-menu page in both menu modes.
         */
        public AbsFrameworkFragment getFragment();
    }

    /**
     * Registered through addScrollCallback; onScrolled is driven by onMenuPageScrolled,
     * onPanelStateChanged by onMenuPageSettled and onPanelOpened by onMenuPageDragged, each with
     * the same page and state values.
     */
    public static class PanelScrollCallback {
        public void onScrolled(MenuCard panel, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int position, @FloatRange(from = Float.MIN_VALUE, to = Float.MAX_VALUE) float positionOffset, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int positionOffsetPx) {
            if (SwordSwitches.switches2 != null) {
                boolean isSupported = SwordProxy.proxy4Arg(panel, Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPx), this, 122002841291797L).isSupported;
            }
        }

        public void onPanelStateChanged(MenuCard panel, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int openedPage, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int slideState) {
            if (SwordSwitches.switches2 != null) {
                boolean isSupported = SwordProxy.proxy3Arg(panel, Integer.valueOf(openedPage), Integer.valueOf(slideState), this, 122011431226391L).isSupported;
            }
        }

        public void onPanelOpened(MenuCard panel, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int openedPage, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int slideState) {
            if (SwordSwitches.switches2 != null) {
                boolean isSupported = SwordProxy.proxy3Arg(panel, Integer.valueOf(openedPage), Integer.valueOf(slideState), this, 122007136259094L).isSupported;
            }
        }
    }



    /**
     * Set once in the constructor; several methods check it for null, but restoreState's posted
     * task and the back-key path call it directly, so it must be non-null whenever those run.
     */
    private final DelegateListener listener;
    /**
     * Passed as the visible flag to onPlayingBarChanged and in the stateSaved position when the
     * player is opened with a bundle.
     */
    private boolean playerVisible = false;
    /**
     * Target of every playing-bar and main-bottom flag update below; while it is null those
     * updates are skipped.
     */
    private IAdditionalContent additionalContent;
    /**
     * Time of the last back press that showed the exit hint, in System.currentTimeMillis units; it
     * starts at 0, so the first press can never count as the second of a pair.
     */
    private long lastBackPressTime;
    /**
     * Read from the saved bundle in initMenuCard; records whether the NPlayer page was current
     * when state was saved.
     */
    boolean restorePlayerFragment;
    /**
     * Holds the NPlayer class after the first successful load by name, so Class.forName is not
     * repeated once it has worked.
     */
    Class nPlayerFragmentClass;

    /**
     * Built on the first onTouchEvent and reused for every later event.
     */
    private EdgeSwipeController touchHandler;
    /**
     * Created on the first addScrollCallback; being a set, it keeps one callback from being
     * registered twice.
     */
    private Set<PanelScrollCallback> scrollCallbacks;

    /**
     * 设置播放器Fragment状态恢复
     */
    public static void setPlayerFragmentRestore(boolean restore) {
        // The preference is written before the static field, so a delegate constructed later reads
        // the same value back in its constructor.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(restore), null, 119327076626454L).isSupported) {
            return;
        }
        SharedPreferencesForeProcess.setFragmentTransactionTraceEnable(restore);
        sRestorePlayerFragment = restore;
    }

    /**
     * Registering in AgreementPageLauncher under mainTab happens in the constructor. The static restore
     * flag is reloaded from preferences each time, so the last instance created wins.
     */
    public ViewPagerFrameworkDelegate(final int mainTab, KGFragmentActivity activity, DelegateListener listener) {
        // The base class is set up with the activity before this delegate registers itself and
        // adds its lifecycle callback.
        super(activity);
        this.listener = listener;
        AgreementPageLauncher.registerDelegate(mainTab, this);
        sRestorePlayerFragment = SharedPreferencesForeProcess.isFragmentTransactionTraceEnable();
        // Only page starts get extra handling; page creation keeps the default callback behaviour.
        addLifecycleCallback(new FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(KGFrameworkFragment fg) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy1Arg(fg, this, 116956254643734L).isSupported) {
                    return;
                }
                super.onFragmentCreated(fg);
            }

            @Override
            public void onFragmentStarted(KGFrameworkFragment fg) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy1Arg(fg, this, 116960549611031L).isSupported) {
                    return;
                }
                // Only a page whose activity is created and whose first start has already run
                // counts; its class name becomes lastFragmentName and QueueOption(true) is posted
                // on the default EventBus.
                if (fg != null && fg.isActivityCreated() && fg.isFragmentFirstStartInvoked()) {
                    lastFragmentName = fg.getClass().getName();
                    EventBus.getDefault().post(new QueueOption(true));
                }
            }
        });
    }

    private IEdgeSwipeTarget findEdgeSwipeTarget() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119395796104214L);
            if (proxy.isSupported) {
                return (IEdgeSwipeTarget) proxy.result;
            }
        }
        // The container view is looked up by the current page's container id inside stackView; it
        // is a target only if that view itself implements IEdgeSwipeTarget, and null tells the
        // caller there is none.
        AbsFrameworkFragment current = getCurrentFragment();
        if (current == null) {
            return null;
        }
        final View containerView = stackView.findViewById(current.getContainerId());
        if (null == containerView) {
            return null;
        }
        if (containerView instanceof IEdgeSwipeTarget) {
            return (IEdgeSwipeTarget) containerView;
        }
        return null;
    }

    private Integer getCurrentTabIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119400091071511L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        // The tab a page belongs to is the source it was opened from (as selectMainTab reads it).
        AbsFrameworkFragment fg = getCurrentFragment();
        return fg == null ? null : fg.getFragmentSourceType();
    }

    private boolean shouldPersistFragment(AbsFrameworkFragment fg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(fg, this, 119344256496146L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // FragmentPersistableControl is checked before FragmentPersistableEx, so a page
        // implementing both is decided by canPersist; a page implementing neither is persisted by
        // default.
        if (fg instanceof FragmentPersistableControl) {
            return ((FragmentPersistableControl) fg).canPersist();
        }
        if (fg instanceof FragmentPersistableEx) {
            return ((FragmentPersistableEx) fg).isPersistable();
        }
        return true;
    }

    private void showNPlayer(boolean remember) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(remember), this, 119193932638231L).isSupported) {
            return;
        }
        // Passes a null bundle, so the player page opens with no arguments.
        showNPlayerWithBundle(remember, null);
    }

    private void showNPlayerWithBundle(boolean remember, Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Boolean.valueOf(remember), bundle, this, 119198227606032L).isSupported) {
            return;
        }
        int timeoutSeconds = PlaybackServiceUtil.timeoutSeconds;
        // playerVisible goes in the stateSaved position of showNPlayerInternal.
        showNPlayerInternal(remember, playerVisible, bundle);
    }

    private void showNPlayerWithFlags(boolean remember, boolean stateSaved) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Boolean.valueOf(remember), Boolean.valueOf(stateSaved), this, 119202522573329L).isSupported) {
            return;
        }
        showNPlayerInternal(remember, stateSaved, null);
    }

    private void showNPlayerInternal(boolean remember, boolean stateSaved, Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(Boolean.valueOf(remember), Boolean.valueOf(stateSaved), bundle, this, 119206817540626L).isSupported) {
            return;
        }
        try {
            // The class is loaded by name on first use; if loading or opening throws, the catch
            // below reports it, the player does not open, and a later call tries the load again
            // because the field is still null.
            if (nPlayerFragmentClass == null) {
                nPlayerFragmentClass = Class.forName("com.zaltatro.android.app.nplayer.NPlayerFragment");
            }

            // The current page is the opener; remember goes in as the transition flag, which
            // startFragment2 forwards as addToBackStack, while clearTop and needResult are both
            // false.
            startFragment2(getCurrentFragment(), nPlayerFragmentClass, bundle, remember, false, false);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    private boolean isNPlayerName(String name) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(name, this, 119322781659157L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Only simple class names are compared, so any class named NPlayerFragment matches,
        // whatever its package.
        return "NPlayerFragment".equals(name);
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(outState, this, 119172457801746L).isSupported) {
            return;
        }
        // Base state is written first; the keys added below are the ones initMenuCard reads back
        // on restore.
        super.saveInstanceState(outState);

        if (getMainContainer() != null) {
            // The tab index is saved only while the main fragment is a MainFragmentContainer.
            outState.putInt("key_current_tab_index", getMainContainer().getTab());
        }

        // Records whether the player page is current, read back into restorePlayerFragment.
        outState.putBoolean("ViewPagerFrameworkDelegate:restore_player_fragment-state", isNPlayerShowing());
        // Always written as false, so a restore through initMenuCard sets s_first_init to false; a
        // bundle missing this key sets it back to true, and a null bundle leaves it as it was.
        outState.putBoolean("key_isFirstInit", false);
        DebugLog.logDebugWithPrefix("ocean", getClass().getSimpleName() + ".onSaveInstanceState()"
                + "-mSaveFragmentCls-" + (outState));
    }

    public boolean isScrolling() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119266947083792L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        if (stackView == null) {
            return false;
        }
        // True only when the NPlayer page is current and stackView reports a scroll state other
        // than 0; with no stackView nothing counts as scrolling.
        return isNPlayerShowing() && stackView.getScrollState() != 0;
    }

    public boolean isNPlayerShowing() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119262652115991L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        if(getCurrentFragment()!=null){
            getCurrentFragment().getClass();
            // Decided from the current page's simple class name through isNPlayerName; with no
            // current page the player is not showing.
            return isNPlayerName(getCurrentFragment().getClass().getSimpleName());
        }

        return false;
    }

    @Deprecated
    @Override
    public void onFragmentAdding(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragment, this, 119387206169620L).isSupported) {
            return;
        }
        if (additionalContent != null) {
            // The playing-bar flag comes from the page being added, while the main-bottom flag
            // comes from the page that is current at the time of the call.
            boolean showMainBottom = getCurrentFragment() != null && getCurrentFragment().hasMainBottomView();
            additionalContent.updateContentVisibility(fragment.hasPlayingBar(), showMainBottom);
        }
    }

    @Deprecated
    @Override
    public void onFragmentReady(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragment, this, 119370026300432L).isSupported) {
            return;
        }
        // Only pages with a playing bar, the main container itself, or pages with a reading bar
        // trigger the listener.
        if (fragment.hasPlayingBar() || fragment instanceof MainFragmentContainer || fragment.hasReadNovelBar()) {
            if (listener != null) {
                listener.onPlayingBarChanged(playerVisible, false);
            }
        }
    }

    /**
     * 初始化侧滑菜单
     *
     * @param frameContentView 页面FrameLayout布局
     * @param savedInstanceState  状态恢复
     */
    public void initMenuCard(FrameworkContentView frameContentView, final Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(frameContentView, savedInstanceState, this, 119116623225877L).isSupported) {
            return;
        }
        // The menu card comes from the content view and is attached to the base class before the
        // saved flags are read from the bundle.
        MenuCard menuCard = frameContentView.getMenuCard();
        super.attachMenuCard(menuCard, savedInstanceState);
        if (savedInstanceState != null) {
            // Read under the key saveInstanceState wrote with isNPlayerShowing, defaulting to
            // false when absent.
            restorePlayerFragment = savedInstanceState.getBoolean("ViewPagerFrameworkDelegate:restore_player_fragment-state");
            s_first_init = savedInstanceState.getBoolean("key_isFirstInit", true);
        }
        // Sliding is switched on whether or not state was restored.
        menuCard.setSlidingEnabled(true);
    }

    @Override
    public AbsFrameworkFragment createBothMenuFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119219702442517L);
            if (proxy.isSupported) {
                return (AbsFrameworkFragment) proxy.result;
            }
        }
        // isBothMenuEnabled below returns false unless the proxy answers, so in that case this
        // returns null and the left and right factories hand out the listener's fragment instead.
        if (listener == null || !isBothMenuEnabled()) {
            return null;
        }
        return listener.getFragment();
    }

    @Override
    public AbsFrameworkFragment createLeftMenuFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119211112507923L);
            if (proxy.isSupported) {
                return (AbsFrameworkFragment) proxy.result;
            }
        }
        // Mirror of the both-menu rule: the listener's fragment is used for a side only while the
        // combined menu is off.
        if (listener == null || isBothMenuEnabled()) {
            return null;
        }
        return listener.getFragment();
    }

    @Override
    public AbsFrameworkFragment createRightMenuFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119215407475220L);
            if (proxy.isSupported) {
                return (AbsFrameworkFragment) proxy.result;
            }
        }
        if (listener == null || isBothMenuEnabled()) {
            return null;
        }
        return listener.getFragment();
    }

    /**
     * Offers the key in a fixed order: the open side menu's page first, then the current page,
     * then the delegate's own back and menu rules; unlike most methods here it has no proxy check.
     */
    public boolean onKeyDown2(int keyCode, KeyEvent event) {
        // 菜单Fragment优先处理按键事件
        if (isSideMenuShowing() && getMenuFragment() != null && getMenuFragment().isActivityCreated()) {
            if (getMenuFragment().onKeyDown(keyCode, event)) {
                return true;
            }
        }
        AbsFrameworkFragment fg = getCurrentFragment();
        if (fg != null && fg.isActivityCreated()) {
            if (fg.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        // From here on every back key is consumed, even when none of the branches below acts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open side menu is closed first through setRightMenuEnabled(true), which also
            // marks the menu closed for DataCollector.
            if (isSideMenuShowing()) {
                setRightMenuEnabled(true);
                return true;
            }
            // handleBackPressed comes from the base class; when it consumes the key the listener
            // is told and nothing else runs.
            if (handleBackPressed()) {
                listener.onBackPressed();
                return true;
            }
            // The exit rules apply only when screenState is 0 and the stack holds a single page;
            // otherwise the key is swallowed without effect.
            if (screenState == 0) {
                if (getStackSize() == 1) {
                    final MainFragmentContainer mainFragmentContainer = getMainContainer();
                    if (mainFragmentContainer != null && mainFragmentContainer.getCurrentPageIndex() != 0) {// 不在首个页面时先回到首个页面
                        // Posts an Options event with priority 0, size 1 and visible set, and the
                        // app is not sent to the background on this press.
                        EventBus.getDefault().post(new Options().setPriority(0).setSize(1).setVisible(true));
                        return true;
                    }
                    final long now = System.currentTimeMillis();
                    // Example: a hint shown at time 10000 sets lastBackPressTime to 10000; a press
                    // at 11500 gives 1500, under 2000, and with repeat count 0 leaves the app; a
                    // press at 12500 gives 2500 and shows the hint again, restarting the window.
                    if (now - lastBackPressTime < 2000 && event.getRepeatCount() == 0) {
                        try {
                            // moveTaskToBack(true) sends the whole task to the background rather
                            // than finishing the activity; a NullPointerException fails an
                            // assertion when debug logging is on and is only reported otherwise.
                            getActivity().moveTaskToBack(true);
                        } catch (NullPointerException e) {
                            if (DebugLog.loggingActive) {
                                AssertUtils.failWithMessage("MediaActivity moveTaskToBack failed");
                            } else {
                                DebugLog.reportError(e);
                            }
                        }
                    } else {
                        // When ObriRioViewManager handles back and the activity carries its
                        // call-up tag, the press jumps to that target instead; lastBackPressTime
                        // is not updated on this path, so the next press cannot leave at once.
                        if (ObriRioViewManager.shouldHandleBack() && ObriRioViewManager.getInstance().hasCallupTagInActivity(getActivity())) {
                            ObriRioViewManager.getInstance().jump2Target(getActivity());
                        } else {
                            // The hint asks the user to press back again to return to the home
                            // screen; its toast style depends on DisplayUtils.useCustomToast, and
                            // the press time is recorded only after it is shown.
                            if (DisplayUtils.useCustomToast()) {
                                ToastUtils.showToastWithGravity(getActivity(), "再按一次返回桌面", 0);
                            } else {
                                ToastFactory.makeText(getActivity(), "再按一次返回桌面", 0).show();
                            }
                            lastBackPressTime = now;
                        }
                    }
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU && getCurrentFragment() != null && getCurrentFragment().hasMenu()) {
            if (isSideMenuShowing()) {
                setRightMenuEnabled(true);
            } else {
                setBothMenuEnabled(true);
            }
            return true;
        }
        return false;
    }

    public void updateStatusBar() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 119176752769043L).isSupported) {
            return;
        }
        // Each page sets the system status bar itself, so this only forwards to the current page,
        // if there is one.
        final AbsFrameworkFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.updateSystemStatusBar();
        }
    }

    public void prepareFragment() {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 119181047736340L).isSupported;
        }
    }

    public boolean removeFragment2(AbsFrameworkFragment fg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(fg, this, 119339961528849L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Returns false without changing anything when fg is null or its container view is not in
        // stackView; past these checks the result is true even if the activity is finishing and
        // the fragment transaction is skipped.
        if (fg == null) {
            return false;
        }
        FragmentViewBase fragmentViewBase = (FragmentViewBase) stackView.findViewById(fg.getContainerId());
        if (fragmentViewBase == null) {
            return false;
        }

        try {
            if (SystemUtils.isDebugMode()) {
                AppLogger.info("ViewPagerFrameworkDelegate", fragmentViewBase + " removeFragment " + fragmentViewBase.getScaleX());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The removal is recorded and committed on the page stack before the container view and
        // the fragment are torn down.
        final FragmentRemoveRequest action = new FragmentRemoveRequest();
        action.finish = fg;
        recordStackChange(action);
        commitStackChange();

        // Fragment.getId() is the id of the container the fragment was added to, and that view is
        // taken out of stackView.
        final int containerViewId = fg.getId();
        stackView.removeContainerView((FragmentViewBase) stackView.findViewById(containerViewId));
        // The transaction runs only while the activity is not finishing; commitAllowingStateLoss
        // lets it run after state has been saved, and executePendingTransactions applies it before
        // removal listeners are notified, which happens even when the commit throws.
        if (!getActivity().isFinishing()) {
            FragmentManager support = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = support.beginTransaction();
            ft.remove(fg);
            try {
                ft.commitAllowingStateLoss();
                support.executePendingTransactions();
            } catch (Exception e) {
                if (LogUtil.isDebug()) {
                    LogUtil.printException(e);
                }
            }
            notifyFragmentRemoved(fg);
        }
        return true;
    }

    public void removeScrollCallback(final PanelScrollCallback mPanelScrollCallback) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mPanelScrollCallback, this, 119142393030163L).isSupported) {
            return;
        }
        // Nothing has been registered yet, so there is nothing to remove.
        if (null == scrollCallbacks) {
            return;
        }
        scrollCallbacks.remove(mPanelScrollCallback);
    }

    @Override
    public void restoreState(@NonNull Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle, this, 119163867867152L).isSupported) {
            return;
        }
        super.restoreState(bundle);
        // onFragmentPrepared is posted to the handler rather than called directly, so it runs
        // after the current message, once base-class restoration has returned.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onFragmentPrepared();
            }
        });

    }

    public void onVisibilityChanged(boolean visible) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(Boolean.valueOf(visible), this, 119284126952980L).isSupported;
        }
    }

    public void setAdditionalContentVisible(boolean show) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(show), this, 119288421920277L).isSupported) {
            return;
        }
        // Passes stateSaved true, so showing goes through applyContentFlags and hiding through
        // updateContentVisibility.
        applyAdditionalContent(show, true);
    }

    public void applyAdditionalContent(boolean visible, boolean stateSaved) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Boolean.valueOf(visible), Boolean.valueOf(stateSaved), this, 119292716887574L).isSupported) {
            return;
        }
        if (additionalContent != null) {
            AbsFrameworkFragment fragment = getCurrentFragment();
            boolean mainBottomVisible = fragment != null && fragment.hasMainBottomView();
            // Only a visible request with stateSaved set uses applyContentFlags, with the third
            // flag true and the reading bar off; every other combination, including any hide,
            // calls updateContentVisibility.
            if (stateSaved && visible) {
                additionalContent.applyContentFlags(visible, mainBottomVisible, true, false);
            } else {
                boolean mainBottom = fragment != null && fragment.hasMainBottomView();
                additionalContent.updateContentVisibility(visible, mainBottom);
            }
        }
    }

    public void setFragmentSlidingEnabled(AbsFrameworkFragment fragment, boolean enabled) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fragment, Boolean.valueOf(enabled), this, 119112328258580L).isSupported) {
            return;
        }
        if (fragment == null) {
            return;
        }
        // Only a FragmentViewBase container takes the flag; a missing view is ignored, and a view
        // of another type is reported to ERM with the page class and a stack trace, in debug mode
        // only.
        final View fragmentView = stackView.findViewById(fragment.getContainerId());
        DebugLog.logDebugWithPrefix("下滑问题排查", "ViewPagerFrameworkDelegate::setSlidingEnabled() fragment = [" + fragment + "], enabled = [" + enabled + "]");
        if (fragmentView instanceof FragmentViewBase) {
            ((FragmentViewBase) fragmentView).setSlidingEnabled(enabled);
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("下滑问题排查", "setSlidingEnabled2: " + enabled);
            }
        } else if (fragmentView != null && SystemUtils.isDebugMode()) {
            ERM.getInstance().send(11805718, 1, fragment.getClass().getName() + Log.getStackTraceString(new ClassCastException()));

        }
    }

    public void showMainTab() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 119275537018386L).isSupported) {
            return;
        }
        selectMainTab(true);
    }

    @Override
    public void setLeftMenuEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 119146687997460L).isSupported) {
            return;
        }
        super.setLeftMenuEnabled(enabled);
        // Reports the page that is now the visible menu: the both-menu page when that mode is on,
        // otherwise the left one, and marks the menu opened.
        KGFrameworkFragment menuFragment = isBothMenuEnabled() ? getBothMenuFragment() : getLeftMenuFragment();
        DataCollector.getForeCollectorLegacy().onFragmentResume(menuFragment);
        DataCollector.getForeCollector().setMenuOpened(true);
    }

    public void selectMainTab(boolean smooth) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(smooth), this, 119279831985683L).isSupported) {
            return;
        }
        // An open side menu is closed before the main tab is selected.
        if (isSideMenuShowing()) {
            setRightMenuEnabled(true);
        }
        final AbsFrameworkFragment fg = getCurrentFragment();
        final MainFragmentContainer mainContainer = getMainContainer();
        if (fg != null && mainContainer != null) {
            // Selects the tab matching the source the current page was opened from, the same value
            // getCurrentTabIndex reports.
            mainContainer.selectTabBySource(fg.getFragmentSourceType());
        }
        // getMainContainer is called again here, so showFragment receives null when the main
        // fragment is not a MainFragmentContainer.
        showFragment(getMainContainer(), smooth);
    }

    @Override
    public void setBothMenuEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 119150982964757L).isSupported) {
            return;
        }
        super.setBothMenuEnabled(enabled);
        // In the single-menu case the right menu page is reported rather than the left.
        KGFrameworkFragment menuFragment = isBothMenuEnabled() ? getBothMenuFragment() : getRightMenuFragment();
        DataCollector.getForeCollectorLegacy().onFragmentResume(menuFragment);
        DataCollector.getForeCollector().setMenuOpened(true);
    }

    public void showNPlayerOnly(boolean recordHistory) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(recordHistory), this, 119245472246803L).isSupported) {
            return;
        }
        // recordHistory is the remember flag, which becomes addToBackStack when the player page is
        // opened.
        showNPlayer(recordHistory);
    }

    @Override
    public void setRightMenuEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 119155277932054L).isSupported) {
            return;
        }
        super.setRightMenuEnabled(enabled);
        // Marks the menu closed; the back key and selectMainTab also close an open side menu
        // through this method.
        DataCollector.getForeCollector().setMenuOpened(false);
    }

    public void showNPlayerAndRestore(boolean recordHistory, Bundle param) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Boolean.valueOf(recordHistory), param, this, 119249767214100L).isSupported) {
            return;
        }
        // The bundle becomes the player page's arguments.
        showNPlayerWithBundle(recordHistory, param);
    }

    public void showNPlayerWithState(boolean stateSaved, boolean recordHistory) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Boolean.valueOf(stateSaved), Boolean.valueOf(recordHistory), this, 119254062181397L).isSupported) {
            return;
        }
        // The argument order flips here: recordHistory becomes the remember flag and stateSaved
        // the second flag.
        showNPlayerWithFlags(recordHistory, stateSaved);
    }

    public void restoreFragments(AbsFrameworkFragment rootFragment, Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(rootFragment, savedInstanceState, this, 119168162834449L).isSupported) {
            return;
        }
        // Times the whole root-and-restore sequence, ended under the label passed to end().
        CostMonitor monitor = new CostMonitor("ViewPagerDelegate");
        monitor.start();

        // The root page is always set with an empty bundle, before any saved state is applied.
        setRootFragment(rootFragment, new Bundle());
        // onFragmentPrepared runs once on either path: posted by restoreState after restoration,
        // or called directly when there is nothing to restore.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            listener.onFragmentPrepared();
        }
        monitor.end("startAndRestoreFragments");
    }

    public void startFragment2(AbsFrameworkFragment fragment, Class<? extends Fragment> cls, Bundle bundle, boolean transition, boolean clearTop, boolean needResult) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(fragment, cls, bundle, Boolean.valueOf(transition), Boolean.valueOf(clearTop), Boolean.valueOf(needResult), this, 119241177279506L).isSupported) {
            return;
        }
        // transition becomes addToBackStack, and pages opened this way never use sliding re-entry.
        openFragment(fragment, cls, bundle, transition, clearTop, needResult, false);
    }

    @Override
    public void openFragment(AbsFrameworkFragment currentFragment, Class<? extends Fragment> fragmentClazz, Bundle bundle, boolean addToBackStack, boolean clearTop, boolean needResult, boolean slidingReenter) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy7Arg(currentFragment, fragmentClazz, bundle, Boolean.valueOf(addToBackStack), Boolean.valueOf(clearTop), Boolean.valueOf(needResult), Boolean.valueOf(slidingReenter), this, 119361436365334L).isSupported) {
            return;
        }
        // Adds only the proxy check in front of the base class's open logic.
        super.openFragment(currentFragment, fragmentClazz, bundle, addToBackStack, clearTop, needResult, slidingReenter);
    }

    @Override
    public boolean isBothMenuEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119223997409814L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Combined left-and-right menu mode is off unless the proxy says otherwise; the menu
        // factories and the two menu setters above depend on this answer.
        return false;
    }

    public void applyMaskShadow() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 119120918193174L).isSupported) {
            return;
        }
        // Applies only when the menu card's content shadow is a MaskView; the shadow offset is
        // 20dp converted to pixels.
        if (menuCard != null && menuCard.getContentShadow() instanceof MaskView) {
            MaskView mask = (MaskView) (menuCard.getContentShadow());
            int offset = SystemUtils.dip2px(20.0F);
            mask.setShadow(Color.parseColor("#50000000"), offset);
        }
    }

    @Deprecated
    @Override
    public void onStackIndexChanged(int index) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Integer.valueOf(index), this, 119382911202323L).isSupported) {
            return;
        }
        // INDEX_NONE changes nothing; for any other index the playing bar is flagged only when the
        // index is INDEX_PLAYING_BAR.
        boolean show = index != FragmentViewBase.INDEX_NONE;
        if (show && additionalContent != null) {
            boolean showMainBottom = getCurrentFragment() != null && getCurrentFragment().hasMainBottomView();
            additionalContent.applyContentFlags(index == FragmentViewBase.INDEX_PLAYING_BAR, showMainBottom, true, false);
        }
    }

    public void addScrollCallback(final PanelScrollCallback panelScrollCallback) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(panelScrollCallback, this, 119138098062866L).isSupported) {
            return;
        }
        if (null == scrollCallbacks) {
            // Created on first use so a delegate with no callbacks never allocates the set.
            scrollCallbacks = new ArraySet<>();
        }
        scrollCallbacks.add(panelScrollCallback);
    }

    @Deprecated
    @Override
    public void onSlideFinished() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 119365731332631L).isSupported) {
            return;
        }
        if (listener != null) {
            // The end of a slide is reported to the listener as a page stop.
            listener.onFragmentStop();
        }
    }

    public void setAdditionalContent(IAdditionalContent content) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 119185342703637L).isSupported) {
            return;
        }
        // Replacing the content does not re-apply current flags; the next page event does that.
        additionalContent = content;
    }

    @Deprecated
    @Override
    public void onStackUpdated() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 119374321267729L).isSupported) {
            return;
        }
        if (listener != null) {
            // Any stack update is reported to the listener as a page resume.
            listener.onFragmentResume();
        }
    }

    @Override
    public void applyFragmentSliding(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragment, this, 119331371593751L).isSupported) {
            return;
        }
        // The base class runs first; the content flags then follow the page that sliding was
        // applied to.
        super.applyFragmentSliding(fragment);
        if (fragment == null || additionalContent == null) {
            return;
        }
        // Example: a page with a playing bar, no main bottom view and isShowPlayingBarBg false
        // gives true or false, which is false, so the third flag is off while the playing-bar flag
        // stays true.
        boolean show = (fragment.hasPlayingBar() || fragment.hasMainBottomView()) && fragment.isShowPlayingBarBg();
        additionalContent.applyContentFlags(fragment.hasPlayingBar(), fragment.hasMainBottomView(), show, false);
    }

    @Deprecated
    @Override
    public void onSwitchStart() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 119378616235026L).isSupported) {
            return;
        }
        // Each page switch marks a fresh global start for LoadingApmHelper.
        LoadingApmHelper.markGlobalStart();
    }

    /** The playing bar (the additional content) is showing. */
    public boolean isPlayingBarShown() {
        // Same test as isAdditionalContentVisible, but without the proxy check.
        return additionalContent != null && additionalContent.isContentShown();
    }

    public void setPlayingBarVisible(boolean playingBar, boolean mainBottom) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Boolean.valueOf(playingBar), Boolean.valueOf(mainBottom), this, 119297011854871L).isSupported) {
            return;
        }
        // Keeps the reading bar off.
        setAdditionalContentState(playingBar, mainBottom, false);
    }

    public void setAdditionalContentState(boolean playingBar, boolean mainBottom, boolean readBar) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(Boolean.valueOf(playingBar), Boolean.valueOf(mainBottom), Boolean.valueOf(readBar), this, 119301306822672L).isSupported) {
            return;
        }
        if (additionalContent != null) {
            // The third flag is always true on this path.
            additionalContent.applyContentFlags(playingBar, mainBottom, true, readBar);
        }
    }

    @Override
    public AbsFrameworkFragment obtainFragment(@NonNull Class<? extends Fragment> clazz, @NonNull Bundle bundle, @NonNull FragmentViewBase container, boolean replace) throws IllegalAccessException, InstantiationException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy4Arg(clazz, bundle, container, Boolean.valueOf(replace), this, 119352846430740L);
            if (proxy.isSupported) {
                return (AbsFrameworkFragment) proxy.result;
            }
        }
        // When a page already sits in this container and the requested class is
        // FragmentPersistable, the base class is asked directly, without the screen-size check
        // below.
        AbsFrameworkFragment existingFg = (AbsFrameworkFragment) findFragmentById(container.getId());
        if (existingFg != null && FragmentPersistable.class.isAssignableFrom(clazz)) {
            return super.obtainFragment(clazz, bundle, container, replace);
        }
        // The screen-size check is wrapped so any Throwable it raises is logged and never stops
        // the page from being obtained.
        try {
            if (app.util.DisplayUtils.isTabletLayout() || SystemUtils.isLargeScreen()) {
                isNPlayerName(clazz.getSimpleName());
            }
        } catch (Throwable e) {
            DebugLog.logException(e);
        }

        return super.obtainFragment(clazz, bundle, container, replace);

    }

    public boolean onTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(event, this, 119271242051089L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        if (touchHandler == null) {
            // The two lookups are passed as method references, so the controller gets the tab
            // index and swipe target as they are when it calls them, not as they were when it was
            // built.
            touchHandler = new EdgeSwipeController(this::getCurrentTabIndex, this::findEdgeSwipeTarget);
        }
        // Returns the controller's intercept decision for this event.
        return touchHandler.onInterceptTouchEvent(event);
    }

    @Override
    public boolean shouldDeliverNewBundle(AbsFrameworkFragment existingFragment) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(existingFragment, this, 119348551463443L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Only FragmentPersistableControl pages receive the new bundle when reused.
        return existingFragment instanceof FragmentPersistableControl;
    }

    public FragmentSnapshot captureFragmentState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119228292377111L);
            if (proxy.isSupported) {
                return (FragmentSnapshot) proxy.result;
            }
        }
        // Both arrays have one slot per stack entry in stack order, and an empty stack gives two
        // empty arrays; a missing container view leaves null in both slots, while a view whose id
        // has no fragment leaves only the fragment slot null.
        final int stackSize = getStackSize();
        final AbsFrameworkFragment[] fragments = new AbsFrameworkFragment[stackSize];
        final View[] containerViews = new View[stackSize];
        for (int i = 0; i < stackSize; i++) {
            View containerView = stackView.getContainerAt(i);
            containerViews[i] = containerView;
            if (containerView == null) {
                fragments[i] = null;
            } else {
                final int fragmentId = containerView.getId();
                fragments[i] = findFragmentById(fragmentId);
            }
        }
        FragmentSnapshot snapshot = new FragmentSnapshot();
        snapshot.views = containerViews;
        snapshot.fragments = fragments;
        return snapshot;
    }

    @Deprecated
    public MainFragmentContainer getMainContainer() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119232587344912L);
            if (proxy.isSupported) {
                return (MainFragmentContainer) proxy.result;
            }
        }
        // Returns null when the main fragment is not a MainFragmentContainer, including when there
        // is none.
        AbsFrameworkFragment fragment = getMainFragment();
        if (fragment instanceof MainFragmentContainer) {
            return (MainFragmentContainer) fragment;
        }
        return null;
    }

    public boolean isPlayerOnTop() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119309896757266L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Always false unless the proxy answers.
        return false;
    }

    public boolean isFloatingViewShown() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119314191724563L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Always false unless the proxy answers.
        return false;
    }

    @Override
    public void detachPersistable(AbsFrameworkFragment fg, FragmentTransaction ft, boolean remove) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(fg, ft, Boolean.valueOf(remove), this, 119357141398037L).isSupported) {
            return;
        }
        // A page is kept only when it allows persistence and the caller is not removing it;
        // otherwise it is removed in ft and its stored view, keyed by class, or its stored key is
        // dropped.
        if (shouldPersistFragment(fg) && !remove) {
            if (fg instanceof FragmentPersistable) {
                ((FragmentPersistable) fg).persist();
            } else if (fg instanceof FragmentPersistableEx) {
                ((FragmentPersistableEx) fg).onPersist();
            }
        } else {
            ft.remove(fg);
            if (fg instanceof FragmentPersistable) {
                removePersistentView(fg.getClass());
            }
            if (fg instanceof FragmentPersistableEx) {
                removePersistentKey(((FragmentPersistableEx) fg).getPersistKey());
            }
        }
        // FragmentRemovePersistable pages lose their stored view and are removed in ft whatever
        // the branch above decided, even when they were just persisted.
        if (fg instanceof FragmentRemovePersistable) {
            removePersistentView(fg.getClass());
            ft.remove(fg);
        }
    }

    @Override
    public void onMenuPageScrolled(MenuCard menuCard, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int currentPage, @FloatRange(from = Float.MIN_VALUE, to = Float.MAX_VALUE) float positionOffset, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int positionOffsetPixels) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(menuCard, Integer.valueOf(currentPage), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels), this, 119133803095569L).isSupported) {
            return;
        }
        // The base class handles the scroll first; registered callbacks then get the same values,
        // with null entries skipped.
        super.onMenuPageScrolled(menuCard, currentPage, positionOffset, positionOffsetPixels);
        if (scrollCallbacks != null) {
            for (PanelScrollCallback s : scrollCallbacks) {
                if (s != null) {
                    s.onScrolled(menuCard, currentPage, positionOffset, positionOffsetPixels);
                }
            }
        }
    }

    public boolean isTop2ndMiniApp() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119103738323986L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Looks at the container second from the top of stackView; true only when it is a mini-app
        // stack page, false when there is no such container.
        FragmentViewBase top2ndContainerView = stackView.getTop2ndContainerView();
        if (top2ndContainerView == null) {
            return false;
        }
        return top2ndContainerView instanceof FragmentMiniAppStackPage;
    }

    @Override
    public void onMenuPageSettled(MenuCard menuCard, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int currentPage, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(menuCard, Integer.valueOf(currentPage), Integer.valueOf(state), this, 119129508128272L).isSupported) {
            return;
        }
        super.onMenuPageSettled(menuCard, currentPage, state);

        if (stackView != null) {
            // 只有在状态为1时允许页面栈接收触摸
            if (state != 1) {
                stackView.setTouchEnabled(false);
            } else {
                stackView.setTouchEnabled(true);
            }
        }
        // Every settle is also posted as a MenuCardScrollEvent with the page and state, before the
        // callbacks hear of it.
        EventBus.getDefault().post(new MenuCardScrollEvent(currentPage, state));
        if (scrollCallbacks != null) {
            for (PanelScrollCallback s : scrollCallbacks) {
                if (scrollCallbacks != null) {
                    s.onPanelStateChanged(menuCard, currentPage, state);
                }
            }
        }
    }

    public boolean isAdditionalContentVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119318486691860L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // With no additional content set, nothing counts as visible.
        return additionalContent != null && additionalContent.isContentShown();
    }

    @Override
    public void onMenuPageDragged(MenuCard menuCard, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int currentPage, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(menuCard, Integer.valueOf(currentPage), Integer.valueOf(state), this, 119125213160471L).isSupported) {
            return;
        }
        super.onMenuPageDragged(menuCard, currentPage, state);
        // The event depends on whether the side menu is showing at drag time: MainTabSelectedEvent
        // if it is, SecondaryTabSelectedEvent otherwise; callbacks then get onPanelOpened with the
        // same page and state.
        if (isSideMenuShowing()) {
            EventBus.getDefault().post(new MainTabSelectedEvent());
        } else {
            EventBus.getDefault().post(new SecondaryTabSelectedEvent());
        }
        if (scrollCallbacks != null) {
            for (PanelScrollCallback s : scrollCallbacks) {
                if (s != null) {
                    s.onPanelOpened(menuCard, currentPage, state);
                }
            }
        }
    }
}
