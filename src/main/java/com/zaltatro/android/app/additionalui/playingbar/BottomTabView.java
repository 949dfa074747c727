/*
 * Builds and hosts the app's bottom tab bar: a FrameLayout that sizes itself, creates a
 * BottomMainTabLayout and fills it with BottomTabItemView tabs from BottomTabConfig, and keeps the
 * selected tab type in currentType. initialize must run first. It sets the bar height, builds the
 * layout and runs the first rebuildTabs. Each rebuild clears the layout, reuses cached items by
 * their type tag and posts an Options event that this view also handles to set selection, persist
 * the tab index, tint the background and notify the listener. Taps either switch tabs through
 * MainFragmentContainer or, on the selected tab, trigger a throttled reselect. EventBus and a
 * login broadcast receiver are registered on attach and removed on detach.
 */
package com.zaltatro.android.app.additionalui.playingbar;

import app.util.DisplayUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import pulu.recent.AudioScoreRedDotManager;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.base.bar.BottomTabItemView;
import com.zaltatro.common.base.entity.BottomTabEntity;
import app.model6.TextHolder;
import com.zaltatro.common.base.TabClickReporter;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.BarHeights;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import options.Options;
import options.TabStateEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tabevent.TabConfigChangedEvent;
import tabevent.TabRefreshEvent;
import tabevent.TabListChangedEvent;

import mine.MineRedDotEvent;

import events.SimpleEvent;

import app.AppContext;

import tabconfig.BottomTabConfig;

import rx.functions.Action1;

import vd.SkinStateChecker;

/**
 * Implements the skin hook through updateSkin, which re-measures the bar before reskinning each
 * cached item.
 */
public class BottomTabView extends FrameLayout implements
		com.zaltatro.common.skinpro.widget.ISkinViewUpdate {
	/** Set while the media activity that hosts the bottom tabs exists. */
	public static boolean mediaActivityAlive = false;


	/**
	 * Null until initialize calls createTabLayout; rebuildTabs returns early while it is null.
	 */
	private BottomMainTabLayout mTabLayout;

	/**
	 * Set true only at the end of the first initialize, so the first rebuildTabs reports false to
	 * BottomTabConfig and later rebuilds report true.
	 */
	private boolean initialized;

	/**
	 * Type string of the selected tab, compared against each item's tag. Clicks, Options events
	 * with size 1 or 2, and the main container during a rebuild all change it. isCurrentType calls
	 * equals on it, so it must not become null.
	 */
	private String currentType = "ting";

	/**
	 * Every item ever created, keyed in effect by its tag. Only additions occur here; clearTabs
	 * empties the layout but the items stay cached and are reused on the next rebuild.
	 */
	private final List<BottomTabItemView> tabItems = new ArrayList<BottomTabItemView>();

	private boolean resumed = false;
	/**
	 * resetTotalHeight compares this with 3 to choose a full-height layout.
	 */
	private int tabGravity = Gravity.BOTTOM;
	/**
	 * Static, so one value is shared by every instance and is applied to each item when it is
	 * created.
	 */
	public static boolean enableSkin = true;

	/**
	 * Delegates to the two-argument constructor, which also registers with EventBus.
	 */
	public BottomTabView(Context context) {
		this(context, null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SimpleEvent event) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(event, this, 23721104729098L).isSupported) {
		}
	}

	/**
	 * TabRefreshEvent, TabListChangedEvent and TabConfigChangedEvent are handled identically: any
	 * non-null event rebuilds the tabs on the main thread with skin updates enabled.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TabRefreshEvent event) {
		// The body runs unless SwordSwitches.switches1 is set and the SwordProxy call reports
		// isSupported. The same guard opens most methods here; in methods that return a value, a
		// supported proxy's result is returned instead.
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(event, this, 23656680218635L).isSupported) {
			if (event == null) {
				return;
			}
			refreshTabs();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TabListChangedEvent event) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(event, this, 23660975185932L).isSupported) {
			if (event == null) {
				return;
			}
			refreshTabs();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TabConfigChangedEvent event) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(event, this, 23665270153229L).isSupported) {
			if (event == null) {
				return;
			}
			refreshTabs();
		}
	}

	/**
	 * Applies a tab selection. rebuildTabs posts these events, so every rebuild ends up here as
	 * well.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Options options) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(options, this, 23716809761801L).isSupported) {
			if (options == null) {
				return;
			}
			// The priority carries a tab index and is used only when no label is given, to look up
			// the type in BottomTabConfig.
			int index = options.getPriority();
			String tabType = options.getLabel();
			if (tabType == null) {
				tabType = BottomTabConfig.getTypeByIndex(index);
			}
			// An empty or unresolved type leaves everything unchanged, and so does an event marked
			// active.
			if (!TextUtils.isEmpty(tabType)) {
				if (options.isActive()) {
					return;
				}
				boolean isVisible = options.isVisible();
				Iterator<BottomTabItemView> it = tabItems.iterator();
				while (it.hasNext()) {
					BottomTabItemView bottomTabItemView = it.next();
					// Exactly the items whose tag equals tabType are marked selected. The
					// visibility flag and whether the target is "video" go to every item, so the
					// unselected tabs can also change their styling.
					bottomTabItemView.updateSelectState(tabType.equals(getViewType(bottomTabItemView)), isVisible, "video".equals(tabType));
				}
				// Only sizes 1 and 2 commit the type. rebuildTabs posts size 3 carrying the
				// existing currentType, so that case only refreshes the item states; its fallback
				// posts size 1 with "ting", which switches to "ting" and saves its index.
				if (options.getSize() == 2) {
					currentType = tabType;
				} else if (options.getSize() == 1) {
					currentType = tabType;
				}
				saveSelectedTab(tabType, options.getSize());
				// The background and the listener use currentType, not tabType, so for sizes other
				// than 1 or 2 they reflect the type that was already stored.
				mTabLayout.setBackgroundForType(currentType);
				if (tabChangeListener != null) {
					tabChangeListener.call(currentType);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MineRedDotEvent event) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(event, this, 23725399696395L).isSupported) {
			// The red dot is cleared only when a clear is requested while the "mine" tab is
			// selected. The badge is then re-read from the manager in every case, including a null
			// event.
			if (event != null && event.isClearRequested() && isCurrentType("mine")) {
				AudioScoreRedDotManager.markMineRead();
			}
			BottomTabItemView tabItem = findTabItem("mine");
			if (tabItem != null) {
				tabItem.setRedDotVisible(AudioScoreRedDotManager.isMineRedDot());
			}
		}
	}

	/**
	 * Registers with EventBus at construction. onAttachedToWindow registers again only if a detach
	 * has unregistered it, and context is kept for building tab items.
	 */
	public BottomTabView(Context context, @Nullable AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		this.context = context;
		EventBus.getDefault().register(this);
	}

	/**
	 * Holds the view through a WeakReference, so a registered receiver does not keep the view
	 * reachable. Login success and logout are handled the same way: the red-dot manager resumes,
	 * but only while the view still exists.
	 */
	public static class BottomTabBroadCast extends BroadcastReceiver {

		private WeakReference<BottomTabView> viewRef;

		public BottomTabBroadCast(BottomTabView view) {
			viewRef = new WeakReference<BottomTabView>(view);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (SwordSwitches.switches1 == null || !SwordProxy
					.proxy2Arg(context, intent, this, 23102629429258L).isSupported) {
				String action = intent.getAction();
				BottomTabView view = viewRef.get();
				if (view == null) {
					return;
				}
				if ("com.zaltatro.android.user_logout".equals(action)) {
					AudioScoreRedDotManager.resume();
				} else if ("com.zaltatro.android.user_login_success".equals(action)) {
					AudioScoreRedDotManager.resume();
				}
			}
		}
	}

	/**
	 * Walks up the ancestors and sets clipChildren to isClip and clipToPadding to clipToPadding. Only
	 * ViewGroup ancestors count toward the limit maxDepth, and maxDepth <= 0 means no limit. For example, maxDepth = 3
	 * changes the three nearest ViewGroups.
	 */
	public static void setParentClipping(View view, boolean isClip, boolean clipToPadding, int maxDepth) {
		if (SwordSwitches.switches1 == null || !SwordProxy
				.proxy4Arg(view, Boolean.valueOf(isClip), Boolean.valueOf(clipToPadding), Integer.valueOf(maxDepth), null, 23673860087823L).isSupported) {
			if (view == null) {
				return;
			}
			ViewParent parent = view.getParent();
			int depth = 0;
			while (parent != null && (maxDepth <= 0 || depth < maxDepth)) {
				// Parents that are not ViewGroups are stepped past without being counted toward
				// maxDepth.
				if (parent instanceof ViewGroup) {
					ViewGroup parentGroup = (ViewGroup) parent;
					parentGroup.setClipChildren(isClip);
					parentGroup.setClipToPadding(clipToPadding);
					depth++;
				}
				parent = parent.getParent();
			}
		}
	}

	/**
	 * Null entities are skipped. Otherwise the item comes from obtainTabItem, either reused from
	 * the cache or newly created.
	 */
	private void addTab(BottomTabEntity tabEntity, boolean updateTabs) {
		if (SwordSwitches.switches1 == null || !SwordProxy
				.proxy2Arg(tabEntity, Boolean.valueOf(updateTabs), this, 23695334924812L).isSupported) {
			if (tabEntity == null) {
				return;
			}
			mTabLayout.addTab(obtainTabItem(tabEntity, updateTabs));
		}
	}

	/**
	 * Fills the tab layout before attaching it. Large devices get a centred, wrap-content bar;
	 * other devices get a full-width bar 56 dp high. updatePadding runs last because it turns off
	 * clipping on ancestors of mTabLayout, which exist only after addView.
	 */
	private void addTabLayout() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 23669565120526L).isSupported) {
			rebuildTabs(false);
			FrameLayout.LayoutParams lp;
			if (DisplayUtils.isLargeDevice()) {
				lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
			} else {
				lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						SystemUtils.dip2px((float) 56));
			}
			addView(mTabLayout, lp);
			updatePadding();
		}
	}

	/**
	 * On large devices this pads the view 20 dp on every side and turns off clipping and padding
	 * clipping on the three nearest ViewGroup ancestors of the tab layout, so tab content may draw
	 * past their bounds. On other devices it clears the background and padding.
	 */
	private void updatePadding() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 23678155055624L).isSupported) {
			if (DisplayUtils.isLargeDevice()) {
				int padding = SystemUtils.dip2px((float) 20);
				setPadding(padding, SystemUtils.dip2px((float) 20),  padding, SystemUtils.dip2px((float) 20));

				if (mTabLayout != null) {
					setParentClipping(mTabLayout, false, false, 3);
				}
			} else {
				setBackground(null);
				setPadding(0, 0, 0, 0);
			}
		}
	}

	/**
	 * When an update is pending and the view is leaving the resumed state, one refresh is
	 * scheduled 300 ms later. The flag is cleared first, so repeated calls queue only one refresh.
	 */
	private void handleResumeState(boolean resume) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(resume, this, 23639500348943L).isSupported) {
			if (pendingUpdate && !resume) {
				pendingUpdate = false;
				ThreadPoolManager.postToMainThreadDelayed(new Runnable() {
					@Override
					public void run() {
						refreshTabs();
					}
				}, 300L);
			}
		}
	}

	/**
	 * Builds an item from the entity's name, icons, theme colours and animation path. The tag is
	 * set to the entity type, which getViewType and findTabItem read back, and every item shares
	 * tabClickListener.
	 */
	private BottomTabItemView createTabItem(BottomTabEntity tab) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tab, this, 23703924859406L);
			if (proxyResult.isSupported) {
				return (BottomTabItemView) proxyResult.result;
			}
		}
		BottomTabItemView tabItemView = new BottomTabItemView(context, tab.getName(),
				tab.getDefaultIcon(), tab.getDefaultSelectIcon(),
				tab.getThemeType().getNormalColor(), tab.getThemeType().getSelectedColor(), tab.getAnimationResPath(), null);
		tabItemView.setIsAdaptPad(true);
		tabItemView.setTag(tab.getType());
		tabItemView.setId(tab.getId());
		tabItemView.setOnClickListener(tabClickListener);
		tabItemView.setEnableSkin(enableSkin);
		tabItemView.setDescribeText(tab.getName());
		// An item is pre-styled if it is the selected type or if "video" is selected. Example:
		// with currentType "video", creating "mine" calls updateSelectState(false, false, true).
		if (isCurrentType(tab.getType()) || isCurrentType("video")) {
			tabItemView.updateSelectState(isCurrentType(tab.getType()), false, isCurrentType("video"));
		}
		return tabItemView;
	}

	/**
	 * Reuses the cached item whose tag matches the entity type, and otherwise creates one and
	 * caches it. With updateSkin true, a new item is reskinned immediately; the first build passes
	 * false.
	 */
	private BottomTabItemView obtainTabItem(BottomTabEntity tabEntity, boolean updateSkin) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy
					.proxy2Arg(tabEntity, Boolean.valueOf(updateSkin), this, 23699629892109L);
			if (proxyResult.isSupported) {
				return (BottomTabItemView) proxyResult.result;
			}
		}
		BottomTabItemView tabItemView = null;
		Iterator<BottomTabItemView> it = tabItems.iterator();
		while (true) {
			if (!it.hasNext()) {
				break;
			} else {
				BottomTabItemView bottomTabItemView = it.next();
				if (getViewType(bottomTabItemView).equals(tabEntity.getType())) {
					// A View can have only one parent, so a reused item is removed from its old
					// layout before being added to the new one; adding it while it still had a
					// parent would throw.
					if (bottomTabItemView.getParent() instanceof ViewGroup) {
						ViewGroup vg = (ViewGroup) bottomTabItemView.getParent();
						vg.removeView(bottomTabItemView);
					}
					tabItemView = bottomTabItemView;
					break;
				}
			}
		}
		if (tabItemView == null) {
			tabItemView = createTabItem(tabEntity);
			tabItemView.setEnableSkin(enableSkin);
			if (updateSkin) {
				tabItemView.updateSkin();
			}
			tabItems.add(tabItemView);
		}
		// The "mine" tab gets a 7 dp red dot whose visibility is re-read from the manager each
		// time the item is obtained, including when it is reused.
		if ("mine".equals(tabEntity.getType())) {
			tabItemView.setRedDotSize(SystemUtils.dip2px((float) 7));
			tabItemView.setRedDotVisible(AudioScoreRedDotManager.isMineRedDot());
		}
		return tabItemView;
	}

	/**
	 * Handles a click on the already selected tab, at most once every two seconds.
	 */
	private void onTabReselected() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 23738284598286L).isSupported) {
			return;
		}
		// elapsedRealtime is monotonic, so changes to the wall clock cannot break the throttle.
		// Example: a reselect at 10 000 ms passes and stores that time; another at 11 500 ms is
		// dropped because 1500 is not greater than 2000.
		long nowTime = SystemClock.elapsedRealtime();
		if (nowTime - lastEventTime > 2000) {
			BottomTabItemView tabItem = findTabItem(currentType);
			if (tabItem != null) {
				// A TextHolder carrying the current type is posted before the item's own
				// onReselected runs.
				EventBus.getDefault().post(new TextHolder(currentType));
			}
			// The timestamp is updated even when no item matches, so the throttle still applies.
			lastEventTime = nowTime;
			if (tabItem != null) {
				findTabItem(currentType).onReselected();
			}
		}
	}

	/**
	 * Called on every attach; a new receiver replaces the stored one, which unregisterListeners
	 * later removes.
	 */
	private void registerLoginReceiver() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 23652385251338L).isSupported) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zaltatro.android.user_logout");
			filter.addAction("com.zaltatro.android.user_login_success");
			broadcastReceiver = new BottomTabBroadCast(this);
			AppContext.registerReceiver(this.broadcastReceiver, filter);
		}
	}

	/**
	 * Must run before createTabLayout, because resetTotalHeight sizes the view from barHeight.
	 * Example: a base of 150 px plus a translucent-navigation inset of 60 px gives a barHeight of
	 * 210 px, which is published to BarHeights.
	 */
	private void updateBarHeight() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 23626615447052L).isSupported) {
			baseBarHeight = getResources().getDimensionPixelSize(R.dimen.common_main_bottom_bar_debug_height);
			barHeight = baseBarHeight;
			if (NavigationBarCompat.isTranslucentNavigationBar()) {
				int bottomNavigationBarHeight = NavigationBarCompat.getWindowBottomInset();
				barHeight += bottomNavigationBarHeight;
			}
			BarHeights.setBottomBarDebugHeight(barHeight);
		}
	}

	private void afterInit() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 23708219826703L).isSupported) {
		}
	}

	/**
	 * Sizes this view first, then creates the tab layout with a fixed id, 7 dp side padding and no
	 * vertical padding. Phones with a translucent navigation bar are the exception: they get half
	 * the bottom inset as bottom padding, so an inset of 60 px gives 30 px.
	 */
	private void createTabLayout(Context context) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(context, this, 23648090284041L).isSupported) {
			resetTotalHeight();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			mTabLayout = new BottomMainTabLayout(context);
			mTabLayout.setId(R.id.bottom_tab_layout);
			mTabLayout.setClickable(true);
			mTabLayout.setLayoutParams(lp);
			int padding7 = SystemUtils.dip2px((float) 7);
			if (DisplayUtils.isLargeDevice()) {
				mTabLayout.setPadding(padding7, 0, padding7, 0);
			} else if (NavigationBarCompat.isTranslucentNavigationBar()) {
				int navigationBarHeight = NavigationBarCompat.getWindowBottomInset();
				mTabLayout.setPadding(padding7, 0, padding7, navigationBarHeight / 2);
			} else {
				mTabLayout.setPadding(padding7, 0, padding7, 0);
			}
		}
	}

	/**
	 * Applies the gravity to every cached item, including items not currently in the layout.
	 */
	private void setChildTabGravity(int gravity) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(gravity, this, 23691039957515L).isSupported) {
			for (BottomTabItemView tabItemView : tabItems) {
				tabItemView.setTabGravity(gravity);
			}
		}
	}

	/**
	 * Passes true so that items created during a refresh get the current skin right away.
	 */
	private void refreshTabs() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 23682450022921L).isSupported) {
			rebuildTabs(true);
		}
	}

	/**
	 * updateSkin is passed to addTab as the skin-update flag. The config is told the current initialized
	 * state. During initialize that state is still false, because the flag is set afterwards.
	 */
	private void rebuildTabs(boolean updateSkin) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(updateSkin, this, 23686744990218L).isSupported) {
			// Does nothing before initialize has created the layout.
			if (mTabLayout == null) {
				return;
			}
			mTabLayout.clearTabs();
			ViewPagerFrameworkDelegate currentDelegate = AgreementPageLauncher.getCurrentDelegate();
			// When a main fragment container is bound and its stack is non-empty, that container's
			// current tab wins over the stored type.
			if (currentDelegate != null && currentDelegate.isContainerBound() && currentDelegate.getStackSize() > 0) {
				MainFragmentContainer mainFragmentContainer = currentDelegate.getMainContainer();
				if (mainFragmentContainer != null) {
					currentType = mainFragmentContainer.getCurrentTabType();
				}
			}
			BottomTabConfig.setInitialized(initialized);
			List<BottomTabEntity> list = BottomTabConfig.getTabs();
			for (BottomTabEntity bottomTabEntity : list) {
				addTab(bottomTabEntity, updateSkin);
			}
			// A configured type is re-posted with size 3, which restyles the items without saving.
			// An unknown type falls back to "ting" at priority 0 with size 1, which the Options
			// handler commits and saves.
			if (BottomTabConfig.containsType(currentType)) {
				Options options = new Options()
						.setPriority(BottomTabConfig.getIndexOfType(currentType))
						.setLabel(currentType)
						.setSize(3)
						.setVisible(false);
				EventBus.getDefault().post(options);
			} else {
				Options options = new Options()
						.setPriority(0)
						.setLabel("ting")
						.setSize(1)
						.setVisible(true);
				EventBus.getDefault().post(options);
			}
			mTabLayout.setBackgroundForType(currentType);
			mTabLayout.setVisibility(View.VISIBLE);
		}
	}

	private void saveSelectedTab(String tabType, int size) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(tabType, Integer.valueOf(size), this, 23733989630989L).isSupported) {
			// Only committed selections, size 1 or 2, are persisted. "ting" and "video" store
			// their own index, "mine" stores the index of "ting", and any other type stores 0.
			// Example: with tabs [ting, video, mine], selecting "mine" saves 0 and selecting
			// "video" saves 1.
			if (size == 1 || size == 2) {
				int tabIndex;
				if (!"ting".equals(tabType) && !"video".equals(tabType)) {
					if ("mine".equals(tabType)) {
						tabIndex = BottomTabConfig.getIndexOfType("ting");
					} else {
						tabIndex = 0;
					}
				} else {
					tabIndex = BottomTabConfig.getIndexOfType(tabType);
				}
				SettingPrefs.getInstance().setLastTabIndex(tabIndex);
			}
		}
	}

	/**
	 * Pushes the stored type to the layout; this does nothing before initialize.
	 */
	public void refreshTabLayoutSelection() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 23785529239561L).isSupported) {
			BottomMainTabLayout tabLayout = getTabLayout();
			if (tabLayout != null) {
				tabLayout.setSelectedTab(getCurrentType());
			}
		}
	}

	/**
	 * Resets every cached item, not only the ones currently shown.
	 */
	public void resetTabItems() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 23746874533384L).isSupported) {
			for (BottomTabItemView item : tabItems) {
				item.resetState();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy
					.proxy1Arg(motionEvent, this, 23622320479755L);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		// Every event asks the parent not to intercept, so scrolling containers cannot take
		// gestures that start on the bar. The view must have a parent when this runs, or the call
		// throws a NullPointerException.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(motionEvent);
	}

	public String getCurrentType() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 23772644337166L);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		return currentType;
	}

	public BottomMainTabLayout getTabLayout() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 23781234272264L);
			if (proxyResult.isSupported) {
				return (BottomMainTabLayout) proxyResult.result;
			}
		}
		return mTabLayout;
	}

	/**
	 * Searches the cache linearly by tag, so it can return an item that is not in the layout.
	 * tabType must not be null, because equals is called on it.
	 */
	public BottomTabItemView findTabItem(String tabType) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tabType, this, 23759759435275L);
			if (proxyResult.isSupported) {
				return (BottomTabItemView) proxyResult.result;
			}
		}
		for (BottomTabItemView tabItem : tabItems) {
			if (tabType.equals((String) tabItem.getTag())) {
				return tabItem;
			}
		}
		return null;
	}

	/**
	 * Receives currentType after each Options event that names a type.
	 */
	private Action1<String> tabChangeListener;
	/**
	 * Configured bar height plus the bottom inset when the navigation bar is translucent.
	 */
	private int barHeight;
	private int baseBarHeight;
	private BottomTabBroadCast broadcastReceiver;
	/**
	 * elapsedRealtime of the last accepted reselect; starts at 0.
	 */
	private long lastEventTime = 0;
	private Context context;
	private boolean pendingUpdate = false;

	/**
	 * Returns "" for anything that is not a tab item with a String tag, which the click listener
	 * treats as nothing to do.
	 */
	public String getViewType(View view) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(view, this, 23764054402572L);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		if ((view instanceof BottomTabItemView) && (view.getTag() instanceof String)) {
			return (String) view.getTag();
		}
		return "";
	}

	private final View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View clickedView) {
			String tabType = getViewType(clickedView);
			if (TextUtils.isEmpty(tabType)) {
				return;
			}
			// Every click on a typed item is reported, including reselects and types that none of
			// the branches below handle.
			TabClickReporter.report(7);
			if ("mine".equals(tabType)) {
				// Tapping "mine" marks its red dot read before the reselect check, so a reselect
				// clears it too.
				AudioScoreRedDotManager.markMineRead();
				if (isCurrentType("mine")) {
					onTabReselected();
					return;
				} else {
					// For a different tab, the container switches first and currentType is updated
					// afterwards. Only "mine", "ting" and "video" are switched here.
					MainFragmentContainer.switchToTab(tabType, 1, true);
					currentType = tabType;
				}
			} else if ("ting".equals(tabType)) {
				if (isCurrentType("ting")) {
					onTabReselected();
					return;
				} else {
					MainFragmentContainer.switchToTab(tabType, 1, true);
					currentType = tabType;
				}
			} else if ("video".equals(tabType)) {
				if (isCurrentType("video")) {
					onTabReselected();
					return;
				} else {
					MainFragmentContainer.switchToTab(tabType, 1, true);
					currentType = tabType;
				}
			}
		}
	};

	/**
	 * The red-dot manager is initialized on every call; the rest runs once. Bar height comes
	 * before the layout because resetTotalHeight reads barHeight, and initialized is set last so
	 * the first rebuild reports false.
	 */
	public void initialize(Context context) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(context, this, 23618025512458L).isSupported) {
			AudioScoreRedDotManager.initialize();
			if (!initialized) {
				this.context = context;
				updateBarHeight();
				createTabLayout(context);
				addTabLayout();
				afterInit();
				initialized = true;
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers a login receiver on every attach. EventBus is re-registered only when a
		// previous detach removed it.
		registerLoginReceiver();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes both the EventBus registration and the receiver, so no events reach a detached
		// view.
		unregisterAll();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TabStateEvent event) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(event, this, 23729694663692L).isSupported) {
		}
	}

	public void setEnableSkin(boolean enabled) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(enabled, this, 23742579565583L).isSupported) {
			// Since the flag is static, a change affects items created later by any instance. Only
			// this instance's cached items are updated now.
			if (enableSkin == enabled) {
				return;
			}
			enableSkin = enabled;
			for (BottomTabItemView item : tabItems) {
				item.setEnableSkin(enableSkin);
			}
		}
	}

	public void setIsOnResume(boolean resumed2) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(resumed2, this, 23635205381646L).isSupported) {
			resumed = resumed2;
			handleResumeState(resumed2);
		}
	}

	public void setOnTabChanged(Action1<String> action1) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(action1, this, 23712514794504L).isSupported) {
			// Holds a single listener; each call replaces the previous one, and null is allowed,
			// since it is checked before use.
			tabChangeListener = action1;
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	public boolean isCurrentType(String type) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(type, this, 23768349369869L);
			if (proxyResult.isSupported) {
				return ((Boolean) proxyResult.result).booleanValue();
			}
		}
		// type may be null, which simply yields false.
		return currentType.equals(type);
	}

	@Override
	public void updateSkin() {
		// A skin change can change the bar's height and top margin, so layout params are
		// recalculated before each item is reskinned. This method has no proxy guard.
		resetTotalHeight();
		for (BottomTabItemView item : tabItems) {
			item.updateSkin();
		}
	}

	public void unregisterAll() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 23751169500681L).isSupported) {
			unregisterListeners(false);
		}
	}

	public void unregisterListeners(boolean z) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(z, this, 23755464467978L).isSupported) {
			// Removes the EventBus registration and the stored receiver; the boolean argument is
			// not read.
			EventBus.getDefault().unregister(this);
			AppContext.unregisterReceiver(this.broadcastReceiver);
		}
	}

	public void resetTotalHeight() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 23643795316744L).isSupported) {
			ViewGroup.MarginLayoutParams mlp = null;
			final ViewGroup.LayoutParams layoutParams = getLayoutParams();
			// Existing margin params are reused so that other margins survive; otherwise new
			// params are built with barHeight as the height.
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
			}
			if (DebugLog.loggingActive) {
				DebugLog.logDebugWithPrefix("BottomTabView", "resetTotalHeight: [lp ]" + mlp);
			}

			boolean isLargeDevice = DisplayUtils.isLargeDevice();
			if (mlp == null) {
				mlp = new ViewGroup.MarginLayoutParams(isLargeDevice ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
			} else {
				mlp.width = isLargeDevice ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
			}

			// An extended online skin adds extra height and an equal negative top margin, so the
			// bar grows upward over the content while its bottom edge stays put. Example: a
			// barHeight of 210 and a space of 30 give a height of 240 and topMargin -30.
			if (SkinStateChecker.isOnlineSkin() && SkinStateChecker.isBottomBarExtended()) {
				int onlineBarSkinSpace = getResources().getDimensionPixelSize(
						R.dimen.common_main_bottom_bar_online_skin_space);
				mlp.height = barHeight + onlineBarSkinSpace;
				mlp.topMargin = -onlineBarSkinSpace;
			} else {
				mlp.height = barHeight;
				mlp.topMargin = 0;
			}

			// Full-height mode publishes a height of 0. Large devices wrap their height, with
			// bottomMargin 0 and no published height. Other devices publish barHeight.
			if (tabGravity == 3) {
				mlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
				mlp.topMargin = 0;
				mlp.bottomMargin = 0;
				BarHeights.setBottomBarDebugHeight(0);
			} else if (isLargeDevice) {
				mlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				boolean isTranslucentNavigationBar = NavigationBarCompat.isTranslucentNavigationBar();
				int windowBottomInset = NavigationBarCompat.getWindowBottomInset();
				int bottomMargin = windowBottomInset / 2;
				if (DebugLog.loggingActive) {
					DebugLog.logFormatted("BottomTabView", "resetTotalHeight: [translucentNavigationBar %s, bottomMargin %s]",
							isTranslucentNavigationBar, bottomMargin);
				}
				mlp.bottomMargin = 0;
			} else {
				mlp.bottomMargin = 0;
				BarHeights.setBottomBarDebugHeight(barHeight);
			}

			// updatePadding runs after the new params are applied, so padding and ancestor
			// clipping match the device class.
			setLayoutParams(mlp);
			updatePadding();
		}
	}
}
