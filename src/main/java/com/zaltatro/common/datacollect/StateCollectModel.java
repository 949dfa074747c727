/*
 * Stores integer states under string keys through DataCollectorStateProvider and, when debugMode
 * is on, reports them as trace events. collectState writes only if collection was enabled at
 * construction and the key is non-empty, then calls traceState. sendCollectedState reports a
 * snapshot of five fixed keys. reportFunctionTask forwards only tasks carrying the A60 error code.
 * Each method with a proxy check first offers its call to SwordProxy, whose result replaces the
 * body when the proxy reports it supported.
 */
package com.zaltatro.common.datacollect;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.RestrictTo;

import com.zaltatro.common.datacollect.cache.DataCollectorStateProvider;
import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import statistics.EasyTraceReporter;
import user.EnvManager;

public class StateCollectModel {

	/**
	 * Off by default; it gates both trace reports but not the storing of states.
	 */
	public static boolean debugMode;
	/**
	 * Passed as the fallback to the provider, so an unset key reads as -1; because it is mutable
	 * and static, changing it changes every later read.
	 */
	public static int defaultState = -1;

	private final boolean collectEnabled;
	private StateCollectModel() {
		// Read once, so later changes to the config do not affect this instance.
		collectEnabled = DataCollectConfig.getInstance().isStateCollectEnabled();

	}
	/**
	 * The holder class is initialized on the first get, which creates the singleton lazily and
	 * once, under the JVM's class-initialization locking.
	 */
	private static class Holder {
		private final static StateCollectModel instance = new StateCollectModel();
		static StateCollectModel get() {
			return instance;
		}
	}
	public static StateCollectModel getInstance() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 106974750499346L);
			if (result.isSupported) {
				return (StateCollectModel) result.result;
			}
		}
		return Holder.get();
	}
	private void traceState(String key, @IntRange(from = Integer.MIN_VALUE) int state) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(key, state, this, 106991930368534L);
			if (result.isSupported) {
				return;
			}
		}
		if (!debugMode)
			return;
		// When called from collectState, this read comes after setState has already stored the new
		// value.
		int old = getStateStore().getState(key);
		EasyTraceReporter.reportDefault(new FunctionTask(new EasyTraceEvent(
				12579, "状态收集", "统计", "无埋点"))
				.setIvar1(String.valueOf(EnvManager.getAppFlags()))
				.setSvar1(key)
				.setSvar2(String.valueOf(state))
				.setAbsSvar3(String.valueOf(old))
		);
	}

	public void reportFunctionTask(String ft, FunctionTask task) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(ft, task, this, 106987635401237L);
			if (result.isSupported) {
				return;
			}
		}
		// Tasks with any other error code are dropped without being reported.
		if (task.getmItem().getErrorCode() != EasyTraceIds.A60.getErrorCode()) {
			return;
		}
		task.setFt(ft);
		EasyTraceReporter.reportDefault(task);
	}

	public interface StateKey {
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public static class StateStore {

		/**
		 * Keeps no fields and delegates to static provider calls, so every instance reads and
		 * writes the same storage.
		 */
		public StateStore(String name) {
		}
		private static class StoreHolder {
			private final static StateStore instance = new StateStore("DataCollect_State");
			static StateStore get() {
				return instance;
			}
		}
		public int getState(String key) {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 108482284042769L);
				if (result.isSupported) {
					return (int) result.result;
				}
			}
			return DataCollectorStateProvider.getState(key, defaultState);
		}
		public boolean setState(String key, @IntRange(from = Integer.MIN_VALUE) int state) {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy2Arg(key, state, this, 108486579010066L);
				if (result.isSupported) {
					return (boolean) result.result;
				}
			}
			return DataCollectorStateProvider.setState(key, state);
		}
	}
	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public StateStore getStateStore() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 107000520303632L);
			if (result.isSupported) {
				return (StateStore) result.result;
			}
		}
		return StateStore.StoreHolder.get();
	}

	void sendCollectedState() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 106996225335831L);
			if (result.isSupported) {
				return;
			}
		}
		// Keys never set are reported as "-1" while defaultState keeps its default.
		if (debugMode) EasyTraceReporter.reportDefault(new FunctionTask(new EasyTraceEvent(
				12579, "状态收集", "统计", "无埋点"))
				.setFt("State_collect_send")
				.setIvar1(String.valueOf(EnvManager.getAppFlags()))
				.setIvar2(String.valueOf(CommonSettingPrefs.getInstance().getCollectFlag()))
				.setSvar1(String.valueOf(getStateStore().getState("login")))
				.setSvar2(String.valueOf(getStateStore().getState("play_page")))
				.setAbsSvar3(String.valueOf(getStateStore().getState("vip_type")))
				.setSvar4(String.valueOf(getStateStore().getState("vip_use")))
				.setAbsSvar5(String.valueOf(getStateStore().getState("property_recent")))
		);
	}
	public void collectState(String key, @IntRange(from = Integer.MIN_VALUE) int state) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(key, state, this, 106979045466643L);
			if (result.isSupported) {
				return;
			}
		}
		if (!collectEnabled)
			return;
		// TextUtils.isEmpty covers null too, so null and empty keys are ignored.
		if (TextUtils.isEmpty(key))
			return;
		getStateStore().setState(key, state);
		traceState(key, state);
	}
}
