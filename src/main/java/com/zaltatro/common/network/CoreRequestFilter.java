/*
 * Decides whether a request URL belongs to a fixed list of core endpoints, and reports whether
 * that filtering mode is switched on. A lazily created singleton holds an on/off flag, fixed at
 * construction, and a set of URL strings. loadUrls builds that set once, from configuration
 * lookups plus literal addresses. isCoreUrl fills the set on first use if the constructor did not,
 * then answers by exact string match, with three multipart-upload suffixes always accepted. Each
 * public entry point, and loadUrls, first offers the call to a proxy hook whose supported result
 * replaces the normal body.
 */
package com.zaltatro.common.network;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.utils.KGLog;

import config3.ConfigManager2;

import java.util.HashSet;

/**
 * 核心请求筛选
 */
public class CoreRequestFilter {

	/**
	 * Published through double-checked locking in getInstance; volatile makes a fully constructed
	 * object visible to threads that read it without taking the lock.
	 */
	private static volatile CoreRequestFilter instance;

	/**
	 * Set once in the constructor and afterwards only read by isEnabled; it stays false unless
	 * both checks in the constructor pass.
	 */
	private boolean enabled = false;

	/**
	 * Exact URL strings counted as core. The field is null until loadUrls runs, which happens in
	 * the constructor when enabled and otherwise on the first isCoreUrl call. Being a HashSet,
	 * equal values coming from different keys collapse into a single entry.
	 */
	private volatile HashSet<String> urls;

	private CoreRequestFilter() {
		// Both conditions must hold, so with debug logging off the flag is false whatever the
		// stored preference says; for example, preference on and debug off gives false.
		this.enabled = KGLog.isDebugEnabled() && SharedPreferencesForeProcess.isOnlyCoreRequest();

		// The guard means the message string is only concatenated when logging is active.
		if (KGLog.loggingActive)
			KGLog.logVerbose("CoreRequestFilter", "isOpen=" + this.enabled);
		// The set is loaded eagerly only when enabled; a disabled instance defers the work until
		// isCoreUrl is first called, and never does it if that call never comes.
		if (this.enabled) {
			loadUrls();
		}
	}

	/**
	 * Returns the shared instance, creating it at most once on the non-proxied path.
	 */
	public static CoreRequestFilter getInstance() {
		// When the switches exist and the proxy reports support, its result is returned in place
		// of the singleton and no instance is created.
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(null, 109839493728277L);
			if (localSwordProxyResult.isSupported)
				return (CoreRequestFilter) localSwordProxyResult.result;
		}
		// The first check, without the lock, keeps the common case of an already built instance
		// free of synchronization. The second check inside the lock stops two threads that both
		// saw null from each constructing one.
		if (instance == null) {
			synchronized (CoreRequestFilter.class) {
				if (instance == null) {
					// Construction reads the preferences and, when enabled, resolves every
					// configuration key while still holding the class lock, so a concurrent caller
					// waits until that finishes.
					instance = new CoreRequestFilter();
				}
			}
		}
		return instance;
	}

	/**
	 * Builds the core URL set by resolving each configuration key to its current string and adding
	 * the literals as written. Values are captured at this moment, and isCoreUrl reloads only
	 * while urls is null. A key whose value changes after a completed load therefore keeps its old
	 * string in the set.
	 */
	private void loadUrls() {
		// If the proxy handles this call, the method returns before assigning urls, so the field
		// keeps its previous value; while that value is null, isCoreUrl calls loadUrls again on
		// its next use.
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 109843788695574L);
			if (localSwordProxyResult.isSupported)
				return;
		}
		// A fresh set replaces any previous one rather than extending it, so a repeated load holds
		// only the entries added below.
		this.urls = new HashSet<>();
		// Each entry is one getString lookup on the configuration singleton; a key that resolves
		// to the same string as an earlier one adds nothing, so two keys yielding one address
		// leave a single entry.
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.n7));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.ca));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.ba));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.I7));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.M7));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.E9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.F9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.H9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.l7));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.I9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.r7));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.U6));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.h8));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.N7));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.L5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.A6));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.C6));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.B6));

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.p0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.q0));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.Q6));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.R6));
		// Literal strings are stored verbatim with no configuration lookup, so they match only a
		// request whose URL is exactly that text, scheme included; an https request does not match
		// an http entry.
		this.urls.add("http://media.store.example/v1/get_res_privilege");
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.o0));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.y6));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.x6));

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.C0));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.u6));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.f0));

		// Keys built here from a dotted name with new ConfigKey are resolved through the same
		// getString call as the predefined key constants.
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.accompany.url.accsong_search_v4")));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("show.search.pt.search_star")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("show.search.pt.search_music")));

		// Literals and looked-up values are mixed freely; the order of additions has no effect on
		// matching because the set is unordered.
		this.urls.add("http://live.example/mfx-shortvideo/search");
		this.urls.add("http://media.store.example/v1/get_video_privilege");
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.G0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.b0));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.S6));

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.P0));

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.c0));
		this.urls.add("https://gateway.example/ocean/v6/video/detail");
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.T));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.e9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.U9));

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.I0));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.Y8));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.h9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.R9));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.S9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.W8));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.V0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.W0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.F0));

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.R0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.Q0));

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.X0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.Y0));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.t7));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.Z0));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.s7));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.f9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.la));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.O1));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.Q5));
		this.urls.add("http://media.store.example/v1/show_pay_info");

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.A8));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.B8));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.v8));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.s8));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.j9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.Z8));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.R8));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.ma));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.k9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.M8));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.F1));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.H1));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.I1));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.G1));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.w5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.v5));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.C5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.D5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.z5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.A5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.B5));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.x5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.y5));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.m0));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.E5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.u5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.F5));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.D9));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.L0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.K0));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.o5));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.t1));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.H5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.I5));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.N0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.O));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.P));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.B0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.z0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.A0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.K));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.M));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.k0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.M0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.Q));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.J5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.K5));

		this.urls.add("https://gateway.example/ocean/v6/video/recommend_channel");
		this.urls.add("https://gateway.example/ocean/v6/tag/list");
		this.urls.add("https://gateway.example/ocean/v6/rank/list");

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.q1));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.r1));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.s1));

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.S));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.R));

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.e0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.D0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.E0));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.b9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.r5));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.y0));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.p5));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.N));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.c9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.d9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.q5));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.u0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.Y));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.Z));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.s5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.t5));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.I6));

		this.urls.add("https://wallet-service.example/v1/userbalance");

		this.urls.add("http://media.store.example/v1/buy_res_vip");

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.O0));
		this.urls.add("http://group.mobile.example/api/v2/label/tabs");
		this.urls.add("http://group.mobile.example/api/v2/gift/big_gift");
		this.urls.add("http://group.mobile.example/api/v2/find/follow_lives");
		this.urls.add("http://group.mobile.example/api/v2/emotion/pannel");
		this.urls.add("http://group.mobile.example/api/v2/source/list");
		this.urls.add("http://group.mobile.example/api/v2/gift/gift_resouces");
		this.urls.add("http://group.mobile.example/api/v2/find/tab");
		this.urls.add("http://group.mobile.example/api/v2/member/follow_list");
		this.urls.add("http://group.mobile.example/api/v2/member/get_info");
		this.urls.add("http://group.mobile.example/api/v2/rank/groups");
		this.urls.add("http://group.mobile.example/api/v2/liveroom/my_related");
		this.urls.add("http://n.sing.example/sing7/json/v2/user/login");
		this.urls.add("http://group.mobile.example/api/v2/group/state_info");
		this.urls.add("http://group.mobile.example/api/v2/member/setting");
		this.urls.add("http://group.mobile.example/api/v2/radio/list");
		this.urls.add("http://group.mobile.example/api/v2/member/get_info_list");
		this.urls.add("http://group.mobile.example/api/v2/group/chating_info");
		this.urls.add("http://group.mobile.example/api/v2/member/login_chat");
		this.urls.add("http://group.mobile.example/api/v2/group/get_pull_stream");
		this.urls.add("http://group.mobile.example/api/v2/group/get_push_stream");
		this.urls.add("http://mobilecdn.example/api/v3/singer/info");

		this.urls.add("http://group.mobile.example/api/v1/search/adcode");
		this.urls.add("http://group.mobile.example/api/v2/search/keyword");
		this.urls.add("http://group.mobile.example/api/v2/message/group");

		this.urls.add("https://gateway.example/groupmobile/api/v3/radio/contribute");

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.w0));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.x0));
		this.urls.add("https://gateway.example/ocean/v6/theme/category");

		this.urls.add("http://api.ring.example/ring/crbt_guide");
		this.urls.add("http://api.ring.example/ring/v2/banner_ctgdetails");
		this.urls.add("http://api.ring.example/ring/search_recommend");
		this.urls.add("http://api.ring.example/ring/search");

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.L1));
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.K1));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("show.live.pull.streamaddr_v3")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("show.room.url.get_room_status")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("show.live.url.pull_multi_streamaddr_v3")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("show.room.program.info")));

		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.z1));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.video.url.get_hot_video")));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.video.url.get_hot_video_v2")));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.O9));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.P9));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.ea));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.ha));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.ga));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.fa));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.song.url.get_recommend_list_v2")));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.song.url.get_effective_hot_list")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.song.url.get_soaring_list")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.song.url.get_theme_list")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.song.deal.my_song")));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.competition.url.get_banner_list")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.competition.url.get_competition_info")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.competition.url.get_masks")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.competition.url.get_competition_config")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.competition.url.to_judge")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.competition.url.get_day_mvp_list_v2")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.competition.url.get_player_month_mvp_list")));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.song.url.krcs_search")));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.accompany.url.searchtips")));
		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.opus.url.opus_name_check")));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.opus.url.share_v05")));

		this.urls.add(ConfigManager2.getInstance().getString(new ConfigKey("ktv.opus.url.get_opusinfo_v04")));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.T7));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.m9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.n9));

		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.z9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.A9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.B9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.C9));
		this.urls.add(ConfigManager2.getInstance().getString(CommonConfigKeys.Q9));

		this.urls.add("http://ads.service.example/v3/mobile_splash");
		this.urls.add("http://ads.service.example/v3/mobile_splash_sort");
		this.urls.add(ConfigManager2.getInstance().getString(KGConfigKeys.n1));

		// The whole set is logged in one line only after every entry is in place, so the log shows
		// the final contents of this load.
		if (KGLog.loggingActive) {
			KGLog.logVerbose("CoreRequestFilter", "coreRequest=" + this.urls);
		}
	}

	/**
	 * Makes sure the set exists, then tests three multipart suffixes, then falls back to an exact
	 * lookup. It does not read enabled, so the answer is the same whether filtering is on or off.
	 * A null url throws NullPointerException at the first endsWith call.
	 */
	public boolean isCoreUrl(String url) {
		// A supported proxy result is returned directly, skipping the lazy load and the matching
		// below.
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(url, this, 109852378630672L);
			if (localSwordProxyResult.isSupported)
				return (Boolean) localSwordProxyResult.result;
		}
		// The null check and the load run under this object's lock, so two threads arriving
		// together on a disabled instance build the set only once; the second one finds it
		// non-null.
		synchronized (this) {
			if (this.urls == null) {
				loadUrls();
			}
		}
		// multipart upload steps always count as core requests
		if ((url.endsWith("/multipart/upload"))
				|| (url.endsWith("/multipart/query/partnumber"))
				|| (url.endsWith("/multipart/complete"))) {
			// Reached for any URL ending in one of the three suffixes, whatever its host or
			// prefix. A path ending in /multipart/complete returns true here, while the same path
			// followed by a query string misses the suffix test and falls through to the set
			// lookup.
			return true;
		}
		// Only an exact, case-sensitive string match counts: a stored URL with a query string or a
		// trailing slash appended is not found.
		boolean isCore = this.urls.contains(url);
		// Each lookup result is logged together with its URL when logging is active, so every
		// non-multipart query appears in verbose logs.
		if (KGLog.loggingActive) {
			KGLog.logVerbose("CoreRequestFilter", "url=" + url + " " + isCore);
		}
		return isCore;
	}

	/**
	 * Reports the flag fixed at construction; it is never reassigned, so the value holds for the
	 * life of the singleton unless the proxy hook supplies another.
	 */
	public boolean isEnabled() {
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 109848083662871L);
			if (localSwordProxyResult.isSupported)
				return (Boolean) localSwordProxyResult.result;
		}
		return this.enabled;
	}
}
