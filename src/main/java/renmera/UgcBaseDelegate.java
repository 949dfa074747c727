/*
 * Provides the shared playback engine for clip editors: one MediaPlayer, built by the subclass in
 * the constructor, plays a source in a loop between startMs and endMs. initMediaPlayer prepares
 * the player asynchronously, and onPrepared sets the flag that gates seek, start and pause. While
 * the player plays, a runnable polls every 100 ms, loops back to startMs once endMs is reached and
 * reports fractional progress to an optional listener. onClipped2 records a new range, the
 * TextureView callbacks route video output to a Surface, and onDestroy detaches the listeners and
 * releases the player and the surface.
 */
package renmera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.OnClippedListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.OnUgcProgressListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.WeakPhoneStateListener.IPhoneStateCallback;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.ClipView.OnScrollStateChangedListener.ScrollState;
import logging.Logger;

import java.io.IOException;

public abstract class UgcBaseDelegate<T> extends BaseDelegate implements OnClippedListener,
    IPhoneStateCallback, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener {

  private static final String TAG = "SvUgcBaseDelegate";
  protected T data;
  /**
   * 开始时间
   */
  protected long startMs;
  /**
   * 结束时间
   */
  protected long endMs;
  /**
   * 裁剪持续时间
   */
  private long clippedDuration;
  /**
   * The no-argument Handler is bound to the Looper of the thread that constructs the delegate, so
   * the progress runnable runs on that thread.
   */
  protected Handler handler;
  private MediaPlayer player;
  private SurfaceTexture surfaceTexture;
  private Surface surface;
  private OnUgcProgressListener progressListener;
  /**
   * Set to true only in onPrepared and reset in onDestroy. Until then, start, seek and toggle do
   * nothing.
   */
  private boolean prepared;
  /**
   * Reschedules itself while the player plays, and startPlayback and pausePlayback are the only
   * places that start or cancel it.
   */
  private Runnable progressRunnable = new Runnable() {
    @Override
    public void run() {
      if (player == null) {
        return;
      }
      // When playback has stopped by any route, polling ends here rather than looping.
      if (!player.isPlaying()) {
        handler.removeCallbacks(this);
        return;
      }
      long currentPosition = player.getCurrentPosition();

      // An endMs of 0 means no range has been set, so playback runs to the file's own end.
      // Otherwise, reaching endMs loops back through onCompletion, which posts the runnable again.
      if (currentPosition >= endMs && endMs > 0) {
        onCompletion(player);
      } else {
        // Removing before reposting keeps at most one copy of the runnable queued.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 100);
      }

      OnUgcProgressListener listener = getProgressListener();
      // Reports progress as (position − startMs) / clippedDuration. For example, start 3000,
      // duration 15000 and position 10500 give 0.5. The check on clippedDuration avoids dividing
      // by zero before any clip has been reported.
      if (listener != null && clippedDuration > 0) {
        listener.onProgress(1.0f * (currentPosition - startMs) / clippedDuration, currentPosition);
      }
    }
  };

  public OnUgcProgressListener getProgressListener() {
    return progressListener;
  }

  public UgcBaseDelegate(Activity activity, T t) {
    super(activity);
    data = t;
    handler = new Handler();
    // createPlayer is called while the superclass is still being constructed, so a subclass
    // implementation runs before the subclass's own field initializers.
    player = createPlayer();
  }

  @Override
  // 裁剪
  public void onClipped2(long startTime, long endtime, long mDuratation, @ScrollState int state) {
    this.startMs = startTime;
    this.endMs = endtime;
    this.clippedDuration = mDuratation;
    Logger.log(TAG, "onClipped: mStartMs=" + startMs + " mEndMs" + endMs + " mClippedDuration="
        + clippedDuration);
    pausePlayback();
    if (state == 0) {
      seekToStart();
      startPlayback();
    }
  }

  protected abstract MediaPlayer createPlayer();

  public T getData() {
    return data;
  }

  /**
   * Returns 0 only when there is no player; it does not check whether preparation has finished.
   */
  public long getDuration() {
    if (player != null) {

      return player.getDuration();
    } else {
      return 0L;
    }
  }


  @Override
  public void onCompletion(MediaPlayer mp) {
    pausePlayback();
    seekToStart();
    startPlayback();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Listeners are detached before release so that no prepare, error or completion callback
    // reaches this delegate afterwards.
    if (player != null) {
      prepared = false;
      player.setOnPreparedListener(null);
      player.setOnErrorListener(null);
      player.setOnCompletionListener(null);
      player.release();
    }
    if (surface != null) {
      surface.release();
    }
    handler.removeCallbacks(progressRunnable);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    Logger.log(TAG, "called with: mp = " + mp + ", what = " + what + ", extra = " + extra);
    // Returning true marks the error as handled, so MediaPlayer does not call onCompletion.
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    pausePlayback();
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    prepared = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    startPlayback();
  }

  /**
   * If the same texture is delivered again, the Surface that wraps it is released before a new one
   * is created. The new Surface is handed to the player so video frames render into the
   * TextureView.
   */
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    Log.d(TAG, "onSurfaceTextureAvailable(): surface = " + surface + ", width = " + width
        + ", height = " + height);
    if (surface.equals(surfaceTexture) && this.surface != null) {
      this.surface.release();
    }
    surfaceTexture = surface;
    this.surface = new Surface(surfaceTexture);
    if (player != null) {
      player.setSurface(this.surface);
    }
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    Logger.log(TAG, "called with: surface = " + surface);
    // Under the TextureView contract, returning false leaves releasing the SurfaceTexture to the
    // caller instead of the view.
    return false;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    Logger.log(TAG, "called with: surface = " + surface + ", width = " + width + ", height = "
        + height);
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }

  /**
   * Resetting first allows the same player to be loaded again with a new source. prepareAsync
   * returns immediately, and readiness is signalled later through onPrepared.
   */
  protected void initMediaPlayer(String dataSource) throws IOException {
    Logger.log(TAG, "initMediaPlay: dataSource=" + dataSource);
    if (player != null) {
      player.reset();
      player.setDataSource(dataSource);
      player.setOnPreparedListener(this);
      player.setOnErrorListener(this);
      player.setOnCompletionListener(this);

      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      player.prepareAsync();
    }
  }

  public boolean isPlaying() {
    // Checks the prepared flag before asking the player, so isPlaying is never queried on a player
    // that has not finished preparing.
    return player != null && prepared && player.isPlaying();
  }

  public boolean isPrepared() {
    return prepared;
  }

  protected void pausePlayback() {
    if (player != null && isPlaying()) {
      handler.removeCallbacks(progressRunnable);
      player.pause();
    }
    // Runs even when nothing was paused, so the button always reflects the current state.
    updatePlayButton();
  }

  protected abstract void updatePlayButton();

  protected void seekToStart() {
    if (isPrepared()) {
      // startMs is a long but seekTo takes an int, so the value is cast.
      player.seekTo((int) startMs);
    }
  }

  public void setData(T data) {
    this.data = data;
  }

  public void setProgressListener(OnUgcProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  protected void startPlayback() {
    // Cancels any queued runnable before starting and posts a fresh one, so progress polling
    // begins immediately.
    if (player != null && isPrepared()) {
      handler.removeCallbacks(progressRunnable);
      player.start();
      handler.post(progressRunnable);
    }
    updatePlayButton();
  }

  protected void togglePlayback() {
    if (!isPrepared()) {
      return;
    }
    if (player != null) {
      if (isPlaying()) {
        pausePlayback();
      } else {
        startPlayback();
      }
    }
  }
}
