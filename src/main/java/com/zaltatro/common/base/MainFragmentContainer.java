package com.zaltatro.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaltatro.page.framework.KGFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import options.Options;
import playbar.PlayingBarRefreshEvent;
import tabconfig.BottomTabConfig;

/**
 * The root page of the main screen: it holds the pages of the bottom bar's tabs and shows the one
 * of the current tab. The listening home ("ting") is the secondary page of its
 * {@link MainFragmentCallbacks}, video the tertiary one and mine the primary one; each is built
 * when its tab is first shown. A tab switch is an {@link Options} event (label: the tab type, or
 * priority: its index), which the bottom bar follows too.
 */
public class MainFragmentContainer extends AbsFrameworkFragment {

    /**
     * The key under which the showing tab's type survives recreation.
     */
    private static final String KEY_TAB_TYPE = "main_container_tab_type";

    private final MainFragmentCallbacks callbacks;
    private final Map<String, Fragment> tabFragments = new HashMap<>();
    /**
     * Starts on the bottom bar's first tab; onCreate replaces it only with a saved type the config
     * still knows.
     */
    private String currentTabType = BottomTabConfig.getTypeByIndex(0);
    private int containerViewId;

    public MainFragmentContainer(MainFragmentCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Switches the main screen to the tab of the type; size and visible are passed on to the bottom bar. */
    public static void switchToTab(String tabType, int size, boolean visible) {
        EventBus.getDefault().post(new Options()
                .setPriority(BottomTabConfig.getIndexOfType(tabType))
                .setLabel(tabType)
                .setSize(size)
                .setVisible(visible));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved type that the tab config no longer contains is ignored, so the first tab shows
        // instead.
        if (savedInstanceState != null && BottomTabConfig.containsType(savedInstanceState.getString(KEY_TAB_TYPE))) {
            currentTabType = savedInstanceState.getString(KEY_TAB_TYPE);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        // A generated id makes this frame the target of the child transactions, apart from any
        // other container in the hierarchy.
        containerViewId = View.generateViewId();
        content.setId(containerViewId);
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the saved or default tab once the frame exists; switches that arrive earlier only
        // record their type.
        showTab(currentTabType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TAB_TYPE, currentTabType);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Options options) {
        // Events marked active are ignored; only inactive ones switch tabs.
        if (options == null || options.isActive()) {
            return;
        }
        // The label wins; the priority index is used only when there is no label.
        String type = options.getLabel() != null ? options.getLabel() : BottomTabConfig.getTypeByIndex(options.getPriority());
        if (BottomTabConfig.containsType(type)) {
            showTab(type);
        }
    }

    private void showTab(String type) {
        // The type is recorded before any check, so a switch that cannot run now is saved and
        // shown at the next onViewCreated.
        currentTabType = type;
        // No transaction once the state is saved or the view is gone.
        if (getView() == null || !isAdded() || getChildFragmentManager().isStateSaved()) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment target = tabFragments.get(type);
        if (target == null) {
            // After recreation the map is empty, but the manager has restored the children under
            // their type tags.
            target = manager.findFragmentByTag(type);
        }
        if (target == null) {
            target = createTabFragment(type);
            // An unknown type, or a host that is not a KGFragmentActivity, adds nothing and
            // changes no visibility.
            if (target == null) {
                return;
            }
            transaction.add(containerViewId, target, type);
        }
        tabFragments.put(type, target);
        // The other pages are hidden, not removed, so each keeps its state for the next switch.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != target && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.show(target);
        // Runs at once, so getCurrentFragment and the next switch see the result.
        transaction.commitNowAllowingStateLoss();
    }

    private Fragment createTabFragment(String type) {
        Activity activity = getActivity();
        if (callbacks == null || !(activity instanceof KGFragmentActivity)) {
            return null;
        }
        KGFragmentActivity host = (KGFragmentActivity) activity;
        switch (type) {
            case "ting":
                return callbacks.createSecondaryFragment(host);
            case "video":
                return callbacks.createTertiaryFragment(host);
            case "mine":
                return callbacks.createPrimaryFragment(host);
            default:
                return null;
        }
    }

    /** The type of the tab showing ("ting", "video" or "mine"). */
    public String getCurrentTabType() {
        return currentTabType;
    }

    public String getCurrentTabTag() {
        return currentTabType;
    }

    public String getCurrentTabKey() {
        return currentTabType;
    }

    /** The index of the tab showing in the bottom bar. */
    public int getTab() {
        // The index of the current type, taken from the bottom tab config.
        return BottomTabConfig.getIndexOfType(currentTabType);
    }

    public int getCurrentPageIndex() {
        return getTab();
    }

    /** The page of the tab showing, null before it is built. */
    public Fragment getCurrentFragment() {
        return tabFragments.get(currentTabType);
    }

    public Fragment getMainCurrentFragment() {
        return getCurrentFragment();
    }

    /** Shows the tab whose index is the source a page was opened from, when there is one. */
    public void selectTabBySource(int source) {
        String type = BottomTabConfig.getTypeByIndex(source);
        // Posts nothing when the index has no type or that tab is already showing.
        if (type != null && !type.equals(currentTabType)) {
            switchToTab(type, 1, true);
        }
    }

    @Override
    public boolean hasPlayingBar() {
        return true;
    }

    /**
     * The main screen has the side menu on its left (menu type 0), which the discovery tab's
     * instrument opens; the page framework creates it from its delegate listener when shown.
     */
    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public int getTypeMenu() {
        return 0;
    }

    /** The main screen's tabs are the bottom tab bar's. */
    @Override
    public boolean hasMainBottomView() {
        return true;
    }

    /** Asks the playing bar to refresh for the main screen. */
    public void updatePlayingBar() {
        EventBus.getDefault().post(new PlayingBarRefreshEvent(0, hasPlayingBar()));
    }
}
