/*
 * Media browser service. The constructor reports the service start. onCreate takes the session
 * token from the legacy media session when one exists and builds a browser delegate by reflection.
 * Load-children and subscribe calls are then forwarded to that delegate. Load requests get an
 * empty list right away whenever the delegate is missing or not connected. onDestroy hands off to
 * the delegate, drops it, and unregisters any playback receiver.
 */
package com.zaltatro.framework.player;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import com.zaltatro.common.datacollect.AutoStartOriginTracer;
import app.util6.FeatureSwitch;
import com.zaltatro.crash.KGUncaughtHandler;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;

import mediasession.MediaSessionLegacy;
import mediasession.MediaSessionManager;
import mediasession.MediaSessionHelper;

import app.media4.MediaBrowserCallbacks;
import app.media4.MediaKeyHelper;

/**
 * 音乐播放服务
 */
public class KGMediaPlaybackService extends MediaBrowserServiceCompat {

	private BroadcastReceiver playbackReceiver;

	private MediaSessionCompat mediaSession;

	private void unregisterPlaybackReceiver(){
		// The guard skips unregistering when no receiver was set.
		if (playbackReceiver != null) {
			AppContext.unregisterReceiver(playbackReceiver);
		}
	}
	
	public KGMediaPlaybackService (){
		AutoStartOriginTracer.getInstance().onServiceStart(this.getClass().getName());
	}

	public MediaBrowserCallbacks browserDelegate;

	@Override
	public void onCreate() {
		super.onCreate();
		MediaKeyHelper.logMessage("[onCreate] >>>>>>>>>> 初始化");
		MediaSessionLegacy legacy = MediaSessionManager.getDefault().getLegacyImpl();
		if(legacy != null) {
			mediaSession = legacy.getMediaSession();
			// If the legacy implementation is null, no token is set here and mediaSession stays
			// null.
			setSessionToken(mediaSession.getSessionToken());
		}
		try {
			// The delegate is loaded by class name and cast. A missing class, a failed
			// construction or a wrong type is caught below and reported, which leaves
			// browserDelegate null, so every browse call takes its empty or skipped path.
			browserDelegate = (MediaBrowserCallbacks) Class.forName("com.zaltatro.framework.player.mediabrowser.BrowserDelegateImp").newInstance();
			browserDelegate.parentId = "kugou_media_id";
			if (FeatureSwitch.isEnabled()) {
				MediaSessionHelper.getInstance().refresh();
			}
		} catch (Exception e) {
			KGUncaughtHandler.sendCrashToBugTree(e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MediaKeyHelper.logMessage("[MediaBrowser] service onDestroy >>>>");
		if (browserDelegate != null) {
			// The delegate's onAttach runs before the reference is cleared, so any later callback
			// sees null.
			browserDelegate.onAttach();
			browserDelegate = null;
		}
		unregisterPlaybackReceiver();
	}

	@Override
	@Nullable
	public MediaBrowserServiceCompat.BrowserRoot onGetRoot(@NonNull String clientPackageName, @IntRange(from = Integer.MIN_VALUE) int clientUid, @Nullable Bundle rootHints) {
		return null;
	}

	@Override
	public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
		MediaKeyHelper.logMessage("[MediaBrowser] onLoadChildren2  parentMediaId: "+ parentId);
		if (browserDelegate == null || !browserDelegate.isConnected()) {
			// The result is sent before returning, so the waiting client gets an empty list
			// instead of a result left pending.
			result.sendResult(new ArrayList<>(0));
			MediaKeyHelper.logMessage("[MediaBrowser] onLoadChildren not init !!, return empty !!");
			return;
		}
		if (browserDelegate != null) {
			browserDelegate.onLoadChildren(parentId, result, null);
		}
	}

	@Override
	public void onLoadChildren(
			@NonNull String parentId,
			@NonNull Result<List<MediaBrowserCompat.MediaItem>> result,
			@NonNull Bundle options) {
		MediaKeyHelper.logMessage("[MediaBrowser] onLoadChildren !!"+ options.keySet());
		if (browserDelegate != null && browserDelegate.isConnected()) {
			browserDelegate.onLoadChildren(parentId, result, options);
		} else {
			MediaKeyHelper.logMessage("[MediaBrowser] onLoadChildren not init !!, return empty !!");
			result.sendResult(new ArrayList<>(0));
		}
	}

	@Override
	public void onLoadItem(String itemId, @NonNull Result<MediaBrowserCompat.MediaItem> result) {
		super.onLoadItem(itemId, result);
	}

	@Override
	public void onSubscribe(final String id, final Bundle option) {
		// Unlike onLoadChildren, subscribe and unsubscribe are forwarded without checking
		// isConnected.
		if (browserDelegate != null) {
			browserDelegate.onSubscribe(id, option);
		}
	}

	@Override
	public boolean onUnbind(final Intent intent) {
		MediaKeyHelper.logMessage("[MediaBrowser] service onUnbind >>>>");
		return super.onUnbind(intent);
	}

	@Override
	public void onUnsubscribe(final String id) {
		if (browserDelegate != null) {
			browserDelegate.onUnsubscribe(id);
		}
	}
}
