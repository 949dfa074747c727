/*
 * Bridges the player to the system media session: one lazily created instance registers a receiver
 * for playback-status, progress and media-button broadcasts, and turns them into play, pause, skip
 * or state updates. It pushes metadata and playback state to MediaSessionManager. Metadata work
 * runs on a background thread through updateMetadataAsync, where cover art may be fetched with a
 * blocking call. The result is then handed through ThreadUtils2.postTask to updateMetadata, which
 * builds the final map and drops it when the playback service is disabled.
 */
package mediasession;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.session.PlaybackState;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;

import app.AppState;
import app.zalvorix.EmptyChecks;
import app.AppContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zalnelor.common.player.PuluAudio;
import com.zalnelor.common.player.PuluAudioWrapper;
import com.zalnelor.common.player.PuluPlaybackService;
import com.zalnelor.common.player.PuluPlayerManager;
import mediautils.MediaUtils;
import net2.RemoteConnectorHelper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaSessionHelper{
	/**
	 * Volatile so the unsynchronized read in getInstance sees a fully built instance published by
	 * createInstance.
	 */
	private static volatile MediaSessionHelper instance;

	public static int statusCode = 0;

	public String mediaId;
	private final Context context;
	private final String remoteClientName = "KGRemoteControlClient1";
	private final BroadcastReceiver receiver;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Last state given to updatePlaybackState; it stays STATE_NONE until the first update.
	 */
	int playbackStatus = PlaybackStateCompat.STATE_NONE;

	private MediaSessionHelper(Context context) {
		// The receiver is created before registerReceiver runs at the end of the constructor, so
		// it exists when AppContext registers it.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if ("com.zalnelor.playback.status_changed".equals(action)) {//播放状态改变
					onPlaybackChanged();
					// A status change queues a metadata refresh, then reports playing or paused;
					// any state other than playing is sent as paused.
					final int state = (PuluPlayerManager.isPlaying3() ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED);
					updatePlaybackState(statusCode, state);
				} else if ("com.zalnelor.playback.playing_status_progress_changed".equals(action)) {
					onPlaybackChanged();
					// Each progress broadcast reports playing with a fresh position and also
					// queues a metadata refresh.
					updatePlaybackState(statusCode, PlaybackState.STATE_PLAYING);
				}
				else if ("media.button.keyevent".equals(action)) {
					int keyCode = intent.getIntExtra("key_media", -1);

					// Key events are ignored when the service is not alive or when
					// RemoteConnectorHelper reports the "mediaSession" key as throttled with a 400
					// window.
					if (!PuluPlayerManager.isServiceAlive() || RemoteConnectorHelper.isThrottled("mediaSession", 400)) {
						return;
					}

					String fromPackageName = intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME);

					// Key codes other than these five take no action.
					switch (keyCode) {
						case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
							togglePlayback(fromPackageName);
							break;

						case KeyEvent.KEYCODE_MEDIA_PLAY:
							play(fromPackageName);
							break;

						case KeyEvent.KEYCODE_MEDIA_PAUSE:
							pause(0, fromPackageName);
							break;

						case KeyEvent.KEYCODE_MEDIA_NEXT:
							next(fromPackageName);
							break;

						case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
							previous(fromPackageName);
							break;
					}
				}
			}
		};

		this.context = context;
		registerReceiver();
	}

	/**
	 * Synchronized on the instance, as buildMetadata is, so posted updates build and send one map
	 * at a time; buildMetadata always fills five keys, so the size check passes whenever the
	 * service is enabled.
	 */
	private synchronized void updateMetadata( HashMap<Integer, Object> map) {
		if (!PuluPlaybackService.getInstance().isEnabled()) {
			return;
		}

		HashMap<Integer, Object> mor = buildMetadata(map);
		if(mor != null && mor.size()>0){
			MediaSessionManager.getDefault().updateMetadata(mor);
		}
	}


	private void forceUpdateMediaSessionMetadata(boolean computeColor) {
		if (DebugLog.isLoggingActive) {
			DebugLog.logDebug("KGMediaSession", "forceUpdateMediaSessionMetadata..." );
		}

		HashMap<Integer, Object> metaData = new HashMap<>();

		// Cover art is only loaded when computeColor is true: the bitmap goes under typePrevious,
		// and the URL goes under typeShuffle only when it is non-empty.
		if (computeColor) {

			Pair<Bitmap, String> pair = loadCoverArt();
			metaData.put(MediaSessionImpl.typePrevious, pair.first);
			String coverUrl = pair.second;
			if (!TextUtils.isEmpty(coverUrl)) {
				metaData.put(MediaSessionImpl.typeShuffle, pair.second);
			}
		}
		// The map is built on the calling background thread; only the session update is posted.
		ThreadUtils2.postTask(new Runnable() {
			@Override
			public void run() {
				updateMetadata(metaData);
			}
		});

	}

	private void previous(String fromPackageName) {
		// The skip runs as a ThreadPoolManager task, so the receiver returns at once.
		ThreadPoolManager.getInstance().executeTask(() -> skipToPrevious());

	}

	private void pause(int value_pause_manual, String fromPackageName) {
		PuluPlayerManager.pause2();
	}

	private void play(String fromPackageName) {
		// A play key while already playing does nothing.
		if (PuluPlayerManager.isServiceAlive() && !PuluPlayerManager.isPlaying3()) {
			PuluPlayerManager.play2();
		}
	}

	private void next(String fromPackageName) {
		ThreadPoolManager.getInstance().executeTask(() -> skipToNext());

	}


	private Pair<Bitmap,String/*coverUrl*/> loadCoverArt() {
		String coverUrl = "";
		Bitmap artworkBitmap = null;
		try {
			PuluAudioWrapper currentMetaData = PuluPlaybackService.getInstance().getCurrent() ;
			if (currentMetaData != null) {
				coverUrl = ImageUrlUtils.resizeImageUrl(currentMetaData.getPuluAudio().getImgUrl(), 400);
			}
			try {
				// Glide's get() blocks until the image loads, so it is only tried off the main
				// thread; on the main thread the bitmap stays null and the default icon is used.
				if(!ThreadUtils2.isMainThread()) {
					artworkBitmap = Glide.with(AppState.getContext()).load(coverUrl)
							.asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
							.into(Integer.MIN_VALUE, Integer.MIN_VALUE)
							.get();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the default icon also fails, or a Throwable is caught, the returned pair can hold
			// a null bitmap and an empty URL.
			if (artworkBitmap == null) {
				artworkBitmap = NotifyImageCache.loadDefaultBitmap(R.drawable.icon_pulu);
			}
		} catch (Throwable t) {
			DebugLog.reportError(t);
		}
		return Pair.create(artworkBitmap, coverUrl);
	}

	public static MediaSessionHelper getInstance() {
		if (instance == null)
			createInstance();
		return instance;
	}

	private synchronized HashMap<Integer,Object> buildMetadata(HashMap<Integer, Object> extInfo) {
		PuluAudioWrapper audio = PuluPlayerManager.getCurrentAudio();

		String artist = null;
		String track = null;
		String album = null;
		long length = 0;

		if (audio != null) {
			PuluAudio a = audio.getPuluAudio();
			artist = a.getArtistName();
			track = a.getTrackName();
			// When the split display name's first part differs from the artist field, both artist
			// and track come from the split; for example, ["A","B"] with artist "C" gives artist A
			// and track B.
			String[] artistAndTrack = MediaUtils.splitArtists(a.getDisplayName());
			if(EmptyChecks.isNotEmptyArray(artistAndTrack)){
				if(!TextUtils.equals(artistAndTrack[0],artist)){
					artist = artistAndTrack[0];
					track = artistAndTrack[1];
				}
			}
			length = a.getDuration();

			// A stored duration of 0 falls back to the player's current duration.
			if (length == 0) {
				length = PuluPlayerManager.getDuration2();
			}

			album = a.getAlbumName();

		}

		HashMap<Integer,Object> mor = new HashMap<>();
		mor.put (MediaSessionImpl.typeNone,track == null ? "PULU": track);
		mor.put (MediaSessionImpl.typePlay,album == null ? "" : album);
		mor.put (MediaSessionImpl.typePause,artist == null ? "海量曲谱" : artist);
		mor.put (MediaSessionImpl.typeStop, artist == null ? "" : artist);
		mor.put(MediaSessionImpl.typeNext, length);

		// extInfo is applied last, so its keys override the base fields that share a key.
		if (extInfo != null && extInfo.size() > 0) {
			mor.putAll(extInfo);
		}


		return  mor;
	}

	private static void skipToPrevious() {
		PuluPlayerManager.playPrevious();
	}

	private static void skipToNext() {
		PuluPlayerManager.playNext();
	}


	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("media.button.keyevent");
		filter.addAction("com.zalnelor.playback.status_changed");
		filter.addAction("com.zalnelor.playback.playing_status_progress_changed");
		try {
			AppContext.registerReceiver(receiver, filter);
		} catch (Throwable e) {
			DebugLog.reportError(e);
		}
	}


	/**
	 * The second check, under the class lock, stops two threads that both saw null from building
	 * two instances, each registering its own receiver.
	 */
	private static synchronized void createInstance() {
		if (instance == null)
			instance = new MediaSessionHelper(AppState.getContext());
	}


	private void togglePlayback(String fromPackageName) {
		// Inside the 1000 window only a pause gets through: a toggle while paused returns without
		// playing, while a toggle while playing still pauses.
		if (RemoteConnectorHelper.isThrottled("toggleBtnClick", 1000)) {
			if (!PuluPlayerManager.isPlaying3()) {
				return;
			}
		}

		if (PuluPlayerManager.isPlaying3()) {
			pause(0, fromPackageName);
		} else {
			play(fromPackageName);
		}
	}


	public void updateMetadataAsync(final boolean computeColor) {
		ThreadUtils2.executeAsync(new Runnable() {
			@Override
			public void run() {
				forceUpdateMediaSessionMetadata(computeColor);
			}
		});
	}

	public void refresh() {

		final int state;
		try {
			// An exception here is caught so the metadata refresh below still runs.
			state = (PuluPlayerManager.isPlaying3() ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED);
			updatePlaybackState(statusCode, state);
		} catch (Exception e) {
			e.printStackTrace();
		}

		updateMetadataAsync(true);
	}


	public void updatePlaybackState(int mState, int state) {
		long pos = PuluPlayerManager.getCurrentPosition2();

		playbackStatus = state;

		MediaSessionManager.getDefault().setPlaybackState(state, pos);

	}


	public void onPlaybackChanged() {
		updateMetadataAsync(true);
	}
}
