/*
 * Implements IPlayingBarExt with handlers that only log. Eight EventBus subscribers receive
 * PlayEvent, PlayerEvent, PlayerStateEvent, DefaultFlags, FlaggedInt, PlaybackEvent, FlagHolder
 * and PlayerChangeEvent on the main thread, and they are reached only once the instance is
 * registered with the bus. The album-image and lifecycle methods likewise write a debug line under
 * the "cleancode" tag. Every method except setBackgroundVisibility first hands its arguments to
 * SwordProxy and returns early when the proxy reports the call as supported. No state is kept, and
 * the only returned value, from getLifeCycle, is null unless the proxy supplies one.
 */
package com.zaltatro.android.app.additionalui.playingbar;

import android.os.Bundle;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import playevent.PlayEvent;

import app.data.model.DefaultFlags;
import app.data.model.FlagHolder;

import holder.PlayerEvent;
import util.holder.FlaggedInt;
import holder.PlayerStateEvent;
import holder.PlayerChangeEvent;

import playbackmodel.PlaybackEvent;

public class PlayingBar
		implements IPlayingBarExt {
	/**
	 * EventBus chooses the overload by the posted event's runtime type; all eight share the name
	 * onEventMainThread and differ only in their parameter.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PlayEvent event) {
		// Each handler passes its own constant id to SwordProxy; the proxy is skipped entirely
		// while switches1 is null.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 23154169037326L)
				.isSupported) {
			return;
		}
		// All eight overloads log the same text, so the log line does not tell which event type
		// arrived.
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#onEventMainThread");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PlayerEvent event) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 23175643874315L)
				.isSupported) {
			return;
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#onEventMainThread");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PlayerStateEvent event) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 23179938841612L)
				.isSupported) {
			return;
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#onEventMainThread");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DefaultFlags event) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 23184233808909L)
				.isSupported) {
			return;
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#onEventMainThread");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FlaggedInt event) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 23188528776206L)
				.isSupported) {
			return;
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#onEventMainThread");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PlaybackEvent event) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 23192823743503L)
				.isSupported) {
			return;
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#onEventMainThread");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FlagHolder event) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 23197118711304L)
				.isSupported) {
			return;
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#onEventMainThread");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PlayerChangeEvent event) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 23553601001995L)
				.isSupported) {
			return;
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#onEventMainThread");
	}

	/**
	 * Enviroment and Callback declare no methods, so any class can implement them without adding
	 * members.
	 */
	public interface Enviroment {
	}

	public interface Callback {
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing PlayingBar to be created.
	 */
	public class LifeCycle {
		public void onRestoreInstanceState(Bundle savedInstanceState) {
			// The bundle is handed to the proxy as given, null included; nothing is read from it
			// here.
			if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 23587960740875L)
					.isSupported) {
				return;
			}
			KGLog.logDebugWithPrefix("cleancode", "LifeCycle#onRestoreInstanceState");
		}
	}

	public PlayingBar.LifeCycle getLifeCycle() {
		// Unlike the void methods, this one casts result.result to LifeCycle when the proxy
		// supports the call, so any other result type fails with ClassCastException.
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 23416162046475L);
			if (result.isSupported) {
				return (PlayingBar.LifeCycle) result.result;
			}
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#getLifeCycle");
		// Without proxy support the caller always gets null, so callers must null-check before
		// using the lifecycle.
		return null;
	}

	/**
	 * No argument is checked or used beyond the proxy hand-off; for example
	 * refreshAlbumImage(null, true, false, null) only logs.
	 */
	public void refreshAlbumImage(String img_url, boolean repeatRequest, boolean sendReloadEvent, String requestId) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(img_url, repeatRequest, sendReloadEvent, requestId, this, 23252953286669L)
				.isSupported) {
			return;
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#refreshAlbumImage");
	}

	/**
	 * Takes no action on the hash, URL or request id beyond the proxy hand-off and a log line.
	 */
	public void updateAlbumImage(String checkHash, String imgUrl, String requestId) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(checkHash, imgUrl, requestId, this, 23265838189064L)
				.isSupported) {
			return;
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#updateAlbumImage");
	}

	public void updateAlbumImageToDefault() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 23261543221263L)
				.isSupported) {
			return;
		}
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#updateAlbumImageToDefault");
	}

	/**
	 * Like the rest of this class, only logs the visibility asked for the bar's background.
	 */
	public void setBackgroundVisibility(int visibility) {
		// Has no proxy check, and it appends the raw value, so View.GONE (8) logs
		// "PlayingBar#setBackgroundVisibility 8".
		KGLog.logDebugWithPrefix("cleancode", "PlayingBar#setBackgroundVisibility " + visibility);
	}
}
