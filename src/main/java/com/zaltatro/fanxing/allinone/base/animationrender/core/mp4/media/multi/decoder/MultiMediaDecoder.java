/*
 * Decodes several media sources at once, each under a string key, hands out the newest video frame
 * per key, and plays each key's audio. prepareAsync posts work to a prepare thread, which builds a
 * hardware video decoder (falling back to software) plus an audio decoder and passes them to the
 * decode thread. The decode thread registers them and runs a refresh that reschedules itself about
 * every 8 ms, filling one waiting video frame per key for getVideoFrame to remove. Audio is pulled
 * and written to AudioTrack by worker threads that hold up to two keys each. The maps are shared
 * by caller, prepare, decode and audio threads, hence the concurrent collections.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import chunk.BaseChunk;

import app.log3.Logger;

import audio.AudioFrame;
import audio.DefaultAudioDecoder;

import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder.audio.IAudioDecoder;
import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder.video.IVideoDecoder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import media.HwVideoDecoder;
import media.MediaChunk;
import media.SoftVideoDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 负责多数据源的解码与音视频播放
 */
public class MultiMediaDecoder {

	/**
	 * A key in this map counts as prepared; prepareAsync answers at once for such keys, and
	 * removeDecoder uses it to decide whether a key exists at all.
	 */
	private final Map<String, DecoderHolder<IVideoDecoder>> videoDecoders = new ConcurrentHashMap<>();
	private final Map<String, DecoderHolder<IAudioDecoder>> audioDecoders = new ConcurrentHashMap<>();
	// 由子线程解码
	private final Map<String, FrameHolder<MediaChunk>> videoFrames = new ConcurrentHashMap<>();
	private final Map<String, FrameHolder<AudioFrame>> audioFrames = new ConcurrentHashMap<>();
	/**
	 * Keys the refresh loop walks; while non-empty and not released, the 98 refresh keeps
	 * rescheduling itself. Copy-on-write lets the loop iterate a snapshot while keys change.
	 */
	private final List<String> preparedKeys = new CopyOnWriteArrayList<>();

	/**
	 * Threads are appended when every existing one is full and are stopped only through the
	 * running flag that release2 clears.
	 */
	private final List<AudioPlayThread> audioThreads = new CopyOnWriteArrayList<>();
	/**
	 * Written by release2 under releaseLock; handlePrepare checks it under the same lock, so no
	 * ready message is queued once release has begun.
	 */
	private boolean released = false;
	private final Object releaseLock = new Object();

	/**
	 * Runs DecodeHandler: decoder registration and removal, repeat prepare, the frame refresh and
	 * the final release all happen on this one thread.
	 */
	private final HandlerThread decodeThread = new HandlerThread("MultiMediaDecoder-HandlerThread");
	private final DecodeHandler decodeHandler;
	private final HandlerThread prepareThread;
	private final PrepareHandler prepareHandler;

	/**
	 * elapsedRealtime taken at the start of the last refresh, used to space the next one.
	 */
	private long lastFrameTime;

	/**
	 * Each thread is started before its handler is built, because getLooper needs a running thread
	 * to return its looper.
	 */
	public MultiMediaDecoder() {
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper());
		prepareThread = new HandlerThread("MultiMediaPrepare-HandlerThread");
		prepareThread.start();
		prepareHandler = new PrepareHandler(prepareThread.getLooper());
	}

	/**
	 * Per-key slot for one decoded frame; a non-null value means a frame is waiting to be taken.
	 */
	private static class FrameHolder<T> {
		public T value;
	}

	/**
	 * The holder object is also the monitor that the audio threads and removeDecoder lock on, so
	 * its value can be nulled safely while a decode is in progress.
	 */
	private static class DecoderHolder<T> {
		public T value;

		public DecoderHolder(T value) {
			this.value = value;
		}
	}

	private class PrepareHandler extends Handler {

		public PrepareHandler(@NonNull Looper looper) {
			super(looper);
		}

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(@NonNull Message msg) {
			// 10 builds decoders for one key; 99 shuts this thread down after release2.
			switch (msg.what) {
				case 10:
					handlePrepare(msg);
					break;
				case 99:
					// Quitting is posted to the main thread; queued messages are dropped first so
					// no further prepare runs.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								prepareHandler.removeCallbacksAndMessages(null);
								prepareThread.quit();
							} catch (Exception e) {
								// ignore
							}
						}
					});
					break;
			}
		}
	}

	private class DecodeHandler extends Handler {
		public DecodeHandler(@NonNull Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			// 1 comes from handlePrepare, 2 from releaseDecoder, 4 from prepareRepeat, 98 from
			// this handler itself and 99 from release2.
			switch (msg.what) {
				case 1:
					// 播放资源准备好了
					handleDecoderReady(msg);
					break;
				case 2:
					// 移除解码器
					removeDecoder((String) msg.obj);
					break;
				case 3:
					handleFrame(msg);
					break;
				case 4:
					handleRepeatPrepare(msg);
					break;
				// 刷新视频，尽量在8ms内完成
				case 98:
					updateVideoFrames();
					break;
				case 99:
					releaseAll();
					break;
			}
			// After any message the refresh is rescheduled: delay = 8 minus the time since the
			// last refresh, floored at 0. Last refresh at 1000 and now 1003 gives 5 ms; now 1012
			// gives -4, so 0. The hasMessages check keeps at most one refresh queued, and a ready
			// message restarts the loop after it stopped.
			if (!preparedKeys.isEmpty() && isAvailable() && !decodeHandler.hasMessages(98)) {
				long delay = 8 - (SystemClock.elapsedRealtime() - lastFrameTime);
				decodeHandler.sendEmptyMessageDelayed(98, delay < 0 ? 0 : delay);
			}
		}
	}

	private class AudioPlayThread extends Thread {
		/**
		 * Volatile because release2 clears it from another thread while run loops on it.
		 */
		private volatile boolean running = true;
		private final List<String> pendingKeys = new CopyOnWriteArrayList<>();
		/**
		 * One AudioTrack per key, created lazily when that key's first frame arrives.
		 */
		private final Map<String, AudioTrack> audioTracks = new ConcurrentHashMap<>();

		// 每个播放线程最多负责两个资源
		private boolean hasCapacity() {
			// Most methods begin with this SwordProxy check: when switches3 is set and the proxy
			// reports the call supported, the method returns at once, with the proxy's result
			// where one is needed.
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 239650585680925L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			// Two keys per thread: since writes block, a third key would further delay the others
			// sharing the thread.
			return pendingKeys.size() < 2;
		}

		private void addPendingKey(String key) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(key, this, 239654880648222L).isSupported) {
				return;
			}
			// A key is listed once even if assigned again.
			if (!pendingKeys.contains(key)) {
				pendingKeys.add(key);
			}
		}

		private void removePendingKey(String key) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(key, this, 239659175615519L).isSupported) {
				return;
			}
			pendingKeys.remove(key);
		}

		@SuppressLint("NewApi")
		private void playAudioFrame(String key, AudioFrame audioFrame) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(key, audioFrame, this, 239663470583320L).isSupported) {
				return;
			}
			if (audioFrame == null) {
				return;
			}
			// The track takes its sample rate, channel config and buffer size from the first frame
			// of the key; later frames are written to that same track.
			AudioTrack audioTrack = audioTracks.get(key);
			if (audioTrack == null) {
				audioTrack = new AudioTrack(
						AudioManager.STREAM_MUSIC,
						audioFrame.getSampleRate(),
						audioFrame.getChannelConfig(),
						AudioFormat.ENCODING_PCM_16BIT,
						audioFrame.getBufferSize(),
						AudioTrack.MODE_STREAM);
				// If play throws, the track is released and not stored, so the next frame of the
				// key tries a new track.
				try {
					audioTrack.play();
					audioTracks.put(key, audioTrack);
				} catch (Exception e) {
					audioTrack.release();
					Logger.debug("MultiAudioPlayer", "playAudioFrame audioTrack play error:" + Log.getStackTraceString(e));
					return;
				}
			}
			// WRITE_BLOCKING waits until all bytes are queued, which paces this thread to playback
			// speed; one key's write also delays the other key on the thread.
			audioTrack.write(audioFrame.getData(), audioFrame.getSize(), AudioTrack.WRITE_BLOCKING);
		}

		private void releaseTracks() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 239646290713628L).isSupported) {
				return;
			}
			// Releases every track and empties the map, so new frames later recreate tracks.
			if (!audioTracks.isEmpty()) {
				for (AudioTrack audioTrack : audioTracks.values()) {
					audioTrack.release();
				}
				audioTracks.clear();
			}
		}

		@Override
		public void run() {
			// Each pass decodes one frame per pending key and writes it, collecting keys whose
			// decoder is gone.
			while (running) {
				if (!pendingKeys.isEmpty()) {
					List<String> uselessKeys = null;
					for (String key : pendingKeys) {
						if (!running) {
							releaseTracks();
							return;
						}
						DecoderHolder<IAudioDecoder> audioDecoderHolder = audioDecoders.get(key);
						// A missing or nulled holder means removeDecoder ran; the key is dropped
						// after the pass, not while iterating.
						if (audioDecoderHolder == null || audioDecoderHolder.value == null) {
							if (uselessKeys == null) {
								uselessKeys = new ArrayList<>();
							}
							uselessKeys.add(key);
							continue;
						}
						AudioFrame audioFrame;
						// Locking the holder keeps removeDecoder from releasing the decoder
						// mid-decode; value is rechecked because removeDecoder nulls it under this
						// same lock.
						synchronized (audioDecoderHolder) {
							if (audioDecoderHolder.value == null) {
								continue;
							}
							audioFrame = audioDecoderHolder.value.decodeFrame(0);
						}
						if (audioFrame == null) {
							continue;
						}
						playAudioFrame(key, audioFrame);
					}
					if (uselessKeys != null) {
						for (String uselessKey : uselessKeys) {
							// a key prepared again meanwhile has its new decoder: it stays
							if (audioDecoders.get(uselessKey) != null) {
								continue;
							}
							removePendingKey(uselessKey);
							AudioTrack audioTrack = audioTracks.remove(uselessKey);
							if (audioTrack != null) {
								audioTrack.release();
							}
						}
					}
					// Skips the idle sleep; with keys pending, pacing comes from the blocking
					// writes.
					continue;
				}

				try {
					// With no keys, tracks are freed and the thread polls every 8 ms; interrupts
					// are ignored.
					releaseTracks();
					Thread.sleep(8);
				} catch (InterruptedException e) {
					// ignore
				}
			}
			// Reached when running is cleared between passes; the tracks are freed on the way out.
			releaseTracks();
		}
	}

	private boolean isAvailable() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 239732190061080L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return !released;
	}

	/**
	 * Wraps the frame in the same Bundle layout the decode messages use but calls handleFrame
	 * directly on the caller's thread instead of posting it.
	 */
	private void sendFrame(String key, BaseChunk frame, int what) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(key, frame, what, this, 239723600125982L).isSupported) {
			return;
		}
		if (!isAvailable()) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = what;
		Bundle bundle = new Bundle();
		bundle.putString("KEY", key);
		bundle.putSerializable("FRAME", frame);
		msg.obj = bundle;
		handleFrame(msg);
	}

	/**
	 * Picks the first thread with room, else starts a new one. With A holding 2 keys and B holding
	 * 1, the key goes to B; if both hold 2, a third thread starts. Called only from
	 * handleDecoderReady on the decode thread.
	 */
	private void assignAudioThread(String key) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(key, this, 239740779995674L).isSupported) {
			return;
		}
		AudioPlayThread audioThread = null;
		if (!audioThreads.isEmpty()) {
			for (AudioPlayThread thread : audioThreads) {
				if (thread.hasCapacity()) {
					audioThread = thread;
					break;
				}
			}
		}
		if (audioThread == null) {
			audioThread = new AudioPlayThread();
			audioThread.start();
			audioThreads.add(audioThread);
		}
		audioThread.addPendingKey(key);
	}

	/**
	 * Removing the holder hands each frame out once; the next refresh makes a fresh holder for the
	 * key. Returns null when released, when no frames exist, or when the key has none waiting.
	 */
	private <T> T takeFrame(String key, Map<String, FrameHolder<T>> frames) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(key, frames, this, 239702125289497L);
			if (result.isSupported) {
				return (T) result.result;
			}
		}
		if (!isAvailable()) {
			return null;
		}
		if (frames.isEmpty()) {
			return null;
		}
		FrameHolder<T> frameHolder = frames.remove(key);
		if (frameHolder == null) {
			return null;
		}
		return frameHolder.value;
	}

	@SuppressLint("WrongConstant")
	private void handleDecoderReady(Message message) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(message, this, 239736485028377L).isSupported) {
			return;
		}
		if (!(message.obj instanceof PrepareRequest)) {
			return;
		}
		PrepareRequest request = (PrepareRequest) message.obj;
		String key = request.key;
		IVideoDecoder videoDecoder = request.videoDecoder;
		IAudioDecoder audioDecoder = request.audioDecoder;
		IPrepareListener listener = request.listener;

		// Without a video decoder nothing is registered and the listener is not told.
		if (videoDecoder == null) {
			return;
		}
		// A key prepared again (ElementItem.pause prepares on a new surface) gets the new
		// decoders; the old ones are released and the key is listed once.
		removeDecoder(key);
		// Decoders are registered before the listener is told, so a caller reacting to onPrepared
		// already finds the key.
		videoDecoders.put(key, new DecoderHolder<>(videoDecoder));
		preparedKeys.add(key);
		if (listener != null) {
			listener.onPrepared(1);
		}
		// Audio is optional: a key without it only gets onPrepared(1) and no audio thread.
		if (audioDecoder != null) {
			audioDecoders.put(key, new DecoderHolder<>(audioDecoder));
			if (listener != null) {
				listener.onPrepared(2);
			}
			assignAudioThread(key);
		}
	}

	/**
	 * Called only by the 98 refresh; decodes at most one frame per prepared key per pass.
	 */
	private void updateVideoFrames() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 239757959864862L).isSupported) {
			return;
		}
		if (preparedKeys.isEmpty()) {
			return;
		}
		lastFrameTime = SystemClock.elapsedRealtime();
		for (String key : preparedKeys) {
			DecoderHolder<IVideoDecoder> decoderHolder = videoDecoders.get(key);
			if (decoderHolder == null || decoderHolder.value == null) {
				continue;
			}
			FrameHolder<MediaChunk> videoFrameHolder = videoFrames.get(key);
			// 上一帧还未被取走时不覆盖
			if (videoFrameHolder != null && videoFrameHolder.value != null) {
				// The slot is still full, so decodeAhead is called instead and the waiting frame
				// is kept.
				decoderHolder.value.decodeAhead(0);
				continue;
			}
			MediaChunk videoFrame = decoderHolder.value.decodeFrame(0);
			if (videoFrame == null) {
				continue;
			}
			// The holder is created on the first frame; since takeFrame removes it, a new one
			// usually appears per frame.
			if (videoFrameHolder == null) {
				videoFrameHolder = new FrameHolder<>();
				videoFrames.put(key, videoFrameHolder);
			}

			videoFrameHolder.value = videoFrame;
		}
	}

	/**
	 * arg1 selects the decoder type, 1 for video and 2 for audio; the frame is handed back to that
	 * key's decoder via recycleFrame, or dropped if the key was removed.
	 */
	private void handleFrame(Message message) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(message, this, 239753664897565L).isSupported) {
			return;
		}
		if (message == null || !(message.obj instanceof Bundle)) {
			return;
		}
		Bundle data = (Bundle) message.obj;
		String key = data.getString("KEY");
		Serializable obj = data.getSerializable("FRAME");
		if (TextUtils.isEmpty(key)) {
			return;
		}
		switch (message.arg1) {
			case 1:
				if (!(obj instanceof MediaChunk)) {
					return;
				}
				MediaChunk videoChunk = (MediaChunk) obj;
				DecoderHolder<IVideoDecoder> videoDecoderHolder = videoDecoders.get(key);
				if (videoDecoderHolder != null && videoDecoderHolder.value != null) {
					videoDecoderHolder.value.recycleFrame(videoChunk);
				}
				break;
			case 2:
				if (!(obj instanceof AudioFrame)) {
					return;
				}
				AudioFrame audioChunk = (AudioFrame) obj;
				DecoderHolder<IAudioDecoder> audioDecoderHolder = audioDecoders.get(key);
				if (audioDecoderHolder != null && audioDecoderHolder.value != null) {
					audioDecoderHolder.value.recycleFrame(audioChunk);
				}
				break;
		}
	}

	// 通过prepareThread初始化对应的解码器
	private void handlePrepare(Message message) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(message, this, 239766549799960L).isSupported) {
			return;
		}
		if (message == null || !(message.obj instanceof Bundle)) {
			return;
		}
		Bundle bundle = (Bundle) message.obj;
		String key = bundle.getString("KEY");
		String path = bundle.getString("PATH");
		// Only the hardware decoder receives the surface; the software fallback is built from the
		// path alone.
		Surface surface = bundle.getParcelable("SURFACE");
		IPrepareListener listener = (IPrepareListener) bundle.getSerializable("LISTENER");

		// 硬解准备失败时改用软解
		IVideoDecoder videoDecoder = new HwVideoDecoder(path, surface);
		// A negative state means failure and is passed to the listener as the error code.
		int state = videoDecoder.prepare();
		if (state < 0) {
			videoDecoder.release();
			videoDecoder = new SoftVideoDecoder(path);
			state = videoDecoder.prepare();
			// 软解也无法初始化的情况
			if (state < 0) {
				videoDecoder.release();
				if (listener != null) {
					listener.onPrepareError(1, state);
				}
				return;
			}
		}
		IAudioDecoder audioDecoder = new DefaultAudioDecoder(path);
		int audioState = audioDecoder.prepare();
		// Audio failure is not fatal: the listener gets onPrepareError(2, ...) and the key still
		// goes on with video only.
		if (audioState < 0) {
			// 播放端假定无音频数据，仅解码视频数据
			audioDecoder.release();
			audioDecoder = null;
			if (listener != null) {
				listener.onPrepareError(2, audioState);
			}
		}
		// Checked and sent under the lock so release2 cannot finish between the check and the
		// send; if already released, the new decoders are freed here instead.
		synchronized (releaseLock) {
			if (released) {
				videoDecoder.release();
				if (audioDecoder != null) {
					audioDecoder.release();
				}
				return;
			}
			try {
				PrepareRequest request = new PrepareRequest();
				request.key = key;
				request.videoDecoder = videoDecoder;
				request.audioDecoder = audioDecoder;
				request.listener = listener;
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = request;
				decodeHandler.sendMessage(msg);
			} catch (Exception e) {
				// ignore
			}
		}
	}

	@SuppressLint("NewApi")
	private void releaseAll() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 239762254832159L).isSupported) {
			return;
		}
		preparedKeys.clear();
		videoFrames.clear();
		audioFrames.clear();
		if (!videoDecoders.isEmpty()) {
			for (DecoderHolder<IVideoDecoder> decoderHolder : videoDecoders.values()) {
				try {
					if (decoderHolder.value != null) {
						decoderHolder.value.release();
					}
				} catch (Exception e) {
					// ignore
				}
			}
			videoDecoders.clear();
		}
		if (!audioDecoders.isEmpty()) {
			for (DecoderHolder<IAudioDecoder> decoderHolder : audioDecoders.values()) {
				try {
					if (decoderHolder.value != null) {
						decoderHolder.value.release();
					}
				} catch (Exception e) {
					// ignore
				}
			}
			audioDecoders.clear();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					decodeHandler.removeCallbacksAndMessages(null);
					decodeThread.quit();
				} catch (Exception e) {
					// ignore
				}
			}
		});
	}

	/**
	 * Audio is only registered together with video, so a key without a video decoder has nothing
	 * to remove. Nulling the audio holder under its lock lets the audio thread see the key as gone
	 * and free its track.
	 */
	private void removeDecoder(String key) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(key, this, 239745074962971L).isSupported) {
			return;
		}
		DecoderHolder<IVideoDecoder> videoDecoderHolder = videoDecoders.get(key);
		if (videoDecoderHolder == null) {
			return;
		}
		videoDecoderHolder = videoDecoders.remove(key);
		videoFrames.remove(key);
		if (videoDecoderHolder != null && videoDecoderHolder.value != null) {
			videoDecoderHolder.value.release();
		}

		DecoderHolder<IAudioDecoder> audioDecoderHolder = audioDecoders.remove(key);
		audioFrames.remove(key);
		if (audioDecoderHolder != null) {
			synchronized (audioDecoderHolder) {
				if (audioDecoderHolder.value != null) {
					audioDecoderHolder.value.release();
					audioDecoderHolder.value = null;
				}
			}
		}

		preparedKeys.remove(key);
	}

	/**
	 * Calls prepare again on the key's existing decoders. Empty key or path reports -1, a missing
	 * decoder -101; a video failure removes the whole key, while an audio failure leaves video in
	 * place.
	 */
	private void handleRepeatPrepare(Message message) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(message, this, 239749369930268L).isSupported) {
			return;
		}
		if (message == null || !(message.obj instanceof Bundle)) {
			return;
		}
		Bundle bundle = (Bundle) message.obj;
		String key = bundle.getString("KEY");
		String path = bundle.getString("PATH");
		IRepeatListener listener = (IRepeatListener) bundle.getSerializable("LISTENER");

		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
			if (listener != null) {
				listener.onRepeatError(1, -1);
			}
			return;
		}
		DecoderHolder<IVideoDecoder> decoderHolder = videoDecoders.get(key);
		if (decoderHolder == null || decoderHolder.value == null) {
			if (listener != null) {
				listener.onRepeatError(1, -101);
			}
			return;
		}
		int state = decoderHolder.value.prepare();
		if (state < 0) {
			removeDecoder(key);
			if (listener != null) {
				listener.onRepeatError(1, state);
			}
			return;
		} else if (listener != null) {
			listener.onRepeatPrepared(1);
		}

		DecoderHolder<IAudioDecoder> audioDecoderHolder = audioDecoders.get(key);
		if (audioDecoderHolder == null || audioDecoderHolder.value == null) {
			if (listener != null) {
				listener.onRepeatError(2, -101);
			}
			return;
		}
		int audioState = audioDecoderHolder.value.prepare();
		if (audioState < 0) {
			if (listener != null) {
				listener.onRepeatError(2, audioState);
			}
			return;
		}
		if (listener != null) {
			listener.onRepeatPrepared(2);
		}
	}

	/**
	 * Returns early if already released. Audio threads are stopped first, queued prepares are
	 * dropped, then both handler threads get 99; the decode thread's 99 runs after messages
	 * already queued.
	 */
	public void release2() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 239727895093279L).isSupported) {
			return;
		}
		if (released) {
			return;
		}
		synchronized (releaseLock) {
			released = true;
		}
		if (!audioThreads.isEmpty()) {
			for (AudioPlayThread audioThread : audioThreads) {
				audioThread.running = false;
			}
		}
		prepareHandler.removeCallbacksAndMessages(null);
		prepareHandler.sendEmptyMessage(99);
		decodeHandler.sendEmptyMessage(99);
	}

	/**
	 * Gives a frame obtained from getVideoFrame back to its decoder; arg 1 selects the video
	 * decoder.
	 */
	public void pushVideoFrame(String key, MediaChunk frame) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(key, frame, this, 239715010191388L).isSupported) {
			return;
		}
		sendFrame(key, frame, 1);
	}

	/**
	 * Removal is posted so it runs on the decode thread, in order with refreshes and
	 * registrations.
	 */
	public void releaseDecoder(String key) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(key, this, 239676355485211L).isSupported) {
			return;
		}
		if (!isAvailable()) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = key;
		decodeHandler.sendMessage(msg);
	}

	public void prepareRepeat(String key, String path, IRepeatListener repeatListener) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(key, path, repeatListener, this, 239672060517914L).isSupported) {
			return;
		}
		if (!isAvailable()) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = 4;
		Bundle bundle = new Bundle();
		bundle.putString("KEY", key);
		bundle.putString("PATH", path);
		bundle.putSerializable("LISTENER", repeatListener);
		msg.obj = bundle;
		decodeHandler.sendMessage(msg);
	}

	/**
	 * Empty key or path reports onPrepareError(1, -1). An already prepared key is answered at
	 * once, with onPrepared(2) only if it has audio. A second call before the first finishes is
	 * posted again; its ready message replaces the earlier decoders through removeDecoder.
	 */
	public void prepareAsync(String key, String path, Surface surface, IPrepareListener listener) {
		if (SwordSwitches.switches3 != null
				&& SwordProxy.proxy4Arg(key, path, surface, listener, this, 239667765550617L).isSupported) {
			return;
		}
		if (!isAvailable()) {
			return;
		}
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
			if (listener != null) {
				listener.onPrepareError(1, -1);
			}
			return;
		}
		if (videoDecoders.get(key) != null) {
			if (listener != null) {
				listener.onPrepared(1);
			}
			if (audioDecoders.get(key) != null && listener != null) {
				listener.onPrepared(2);
			}
			return;
		}
		Message msg = Message.obtain();
		msg.what = 10;
		Bundle bundle = new Bundle();
		bundle.putString("KEY", key);
		bundle.putString("PATH", path);
		bundle.putParcelable("SURFACE", surface);
		bundle.putSerializable("LISTENER", listener);
		msg.obj = bundle;
		prepareHandler.sendMessage(msg);
	}

	/**
	 * Returns the waiting frame and empties its slot, or null if none is ready yet.
	 */
	public MediaChunk getVideoFrame(String key) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 239693535354399L);
			if (result.isSupported) {
				return (MediaChunk) result.result;
			}
		}
		return takeFrame(key, videoFrames);
	}

	/**
	 * Builds a new snapshot from the decoder's getters on each call; null when released or the key
	 * has no video decoder.
	 */
	public VideoInfo getVideoInfo(String key) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 239706420256794L);
			if (result.isSupported) {
				return (VideoInfo) result.result;
			}
		}
		if (!isAvailable()) {
			return null;
		}
		DecoderHolder<IVideoDecoder> decoderHolder = videoDecoders.get(key);
		if (decoderHolder == null || decoderHolder.value == null) {
			return null;
		}
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.frameRate = decoderHolder.value.getFrameRate();
		videoInfo.width = decoderHolder.value.getVideoWidth();
		videoInfo.height = decoderHolder.value.getVideoHeight();
		videoInfo.frameCount = decoderHolder.value.getFrameCount();
		videoInfo.duration = decoderHolder.value.getDuration();
		return videoInfo;
	}

	public static class VideoInfo {
		public float frameRate;
		public int width;
		public int height;
		public long duration;
		public int frameCount;
	}

	/**
	 * type is 1 for video and 2 for audio; error is the negative state from prepare or -1 for
	 * empty input.
	 */
	public interface IPrepareListener extends Serializable {

		void onPrepared(int type);

		void onPrepareError(int type, int error);
	}

	/**
	 * Same type values as IPrepareListener; error -101 means the key had no decoder of that type.
	 */
	public interface IRepeatListener extends Serializable {
		void onRepeatPrepared(int type);

		void onRepeatError(int type, int error);
	}

	/**
	 * Carries the built decoders and listener from the prepare thread to the decode thread as
	 * message 1.
	 */
	public static class PrepareRequest {
		String key;
		IVideoDecoder videoDecoder;
		IAudioDecoder audioDecoder;
		IPrepareListener listener;
	}
}
