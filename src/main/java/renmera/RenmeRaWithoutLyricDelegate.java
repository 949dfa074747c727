/*
 * Plays a chosen audio file in a loop and lets the user pick a clip range on a ClipView.
 * bindContent inflates the panel and wires the views, bindData starts asynchronous preparation,
 * and onPrepared starts playback from the current start and configures the ClipView once the
 * duration is known. Each scroll-state change turns the ClipView position into start and end
 * milliseconds, refreshes both labels, restarts the loop through the inherited onClipped2 and
 * forwards the same range to any registered clipped listener. Playback progress from the base
 * class moves the ClipView's progress marker.
 */
package renmera;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui4.TimeFormatter;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.entity.SvRecordTimeLimit;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.OnClippedListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.OnUgcProgressListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.ClipView;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.ClipView.OnScrollStateChangedListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.ClipView.OnScrollStateChangedListener.ScrollState;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.sveditimpl.R;
import logging.Logger;

import java.io.IOException;
import java.util.Locale;

public class RenmeRaWithoutLyricDelegate extends RenmeRaDelegate implements OnUgcProgressListener {

  private static final String TAG = "SvRenmeRaWithoutLyricDelegate";
  private SvRecordTimeLimit timeLimit;
  private long maxDurationMs;
  private ClipView clipView;
  private TextView durationTextView;
  private TextView chooseTextView;
  private ImageView playerImageView;
  private String audioPath;

  public RenmeRaWithoutLyricDelegate(Activity activity, AudioEntity data, int requestCode,
      String audioPath) {
    super(activity, data, requestCode);
    this.audioPath = audioPath;
  }

  /**
   * Computes the longest clip the ClipView may select and also stores the raised limit in
   * maxDurationMs. For example, with no timeLimit and getTime() at 10000, the limit becomes 15000;
   * audio of 12000 ms returns 12000, while audio of 60000 ms returns 15000.
   */
  private long clampMaxDuration(long videoDuration) {
    if (timeLimit != null) {
      maxDurationMs = timeLimit.getMaxMs();
    } else {
      maxDurationMs = getTime();
    }
    // the limit is at least 15 s; the result never exceeds the audio duration
    if (maxDurationMs < 15000L) {
      maxDurationMs = 15000L;
    }

    if (videoDuration < maxDurationMs) {
      return videoDuration;
    }

    return maxDurationMs;
  }

  /**
   * Converts the ClipView's pixel start position into milliseconds as position × scaleDuration ×
   * 1000 / scaleWidth. For example, position 120, scaleDuration 1 and scaleWidth 40 give 3000 ms,
   * and a clipped duration of 15.0 gives endMs 18000.
   */
  private void onClipScrolled(@ScrollState int state) {
    float clippedDuration = clipView.getClippingDuration();
    Logger.log(TAG, "onScrollStateChanged: mClippedDuration=" + clippedDuration);

    float startMsF =
        (0 + clipView.getStartPosition()) * clipView.getScaleDuration() * 1000.0f / clipView
            .getScaleWidth();
    Logger.log("dev", "mClippingView.getStartPosition() = " + clipView.getStartPosition() +
        "  mClippingView.getScaleDuration() = " + clipView.getScaleDuration());
    int startMs = Math.round(startMsF);
    int endMs = Math.round(startMs + clippedDuration * 1000);

    // Both labels are updated before playback restarts, so the text matches the range that
    // onClipped2 applies.
    showSelectedDuration(clippedDuration);
    updateTimeTips(startMs, endMs);
    // The base onClipped2 stores the same range again, pauses playback and, only for state 0,
    // seeks to startMs and plays.
    onClipped2(startMs, endMs, endMs - startMs, state);

    OnClippedListener listener = getClippedListener();
    if (listener != null) {
      listener.onClipped2(startMs, endMs, endMs - startMs, state);
    }
  }

  /**
   * If setDataSource throws, the error is only printed and the player never becomes prepared, so
   * later play, pause and seek calls do nothing.
   */
  private void prepareAudio(AudioEntity data) {
    try {
      if (data != null) {
        initMediaPlayer(audioPath);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the clip length with one decimal place, so 14.96 is displayed as 15.0.
   */
  private void showSelectedDuration(float clippedDuration) {
    String chooseStr = String.format(Locale.getDefault(), "已选择%.1f秒", clippedDuration);
    chooseTextView.setText(chooseStr);
  }

  /**
   * Runs through clipView.post because it needs the ClipView's scale values. The player's duration
   * sets both the timeline length and the clamped maximum clip length.
   */
  private void setupClipView(final MediaPlayer mediaPlayer) {
    clipView.post(new Runnable() {
      @Override
      public void run() {
        long duration = mediaPlayer.getDuration();
        clipView.setVideoDuration(duration);
        clipView.setMaxDuration((int) clampMaxDuration(duration));
        clipView.setStartMs(data.start);
        Logger.log(TAG, "totalWith: " + clipView.getScaleCounts() * clipView.getScaleWidth());
        // The delayed call with state 0 reports the initial range once. Through onClipped2, this
        // seeks to the new start and restarts playback.
        clipView.postDelayed(new Runnable() {
          @Override
          public void run() {
            onClipScrolled(0);
          }
        }, 100);
      }
    });
  }

  /**
   * Writes the inherited startMs and endMs fields, which seekToStart and the progress runnable
   * read.
   */
  private void updateTimeTips(int startMs, int endMs) {
    this.startMs = startMs;
    this.endMs = endMs;
    Logger.log("dev", "updateTimeTips mStartMs = " + this.startMs + " mEndMs = " + this.endMs);
    durationTextView.setText(String.format(Locale.getDefault(), "%s开始 - %s结束",
        TimeFormatter.formatClock(startMs, false),
        TimeFormatter.formatClock(endMs, false)
    ));
  }

  @Override
  protected int getStubId() {
    return R.id.sv_cut_music_vs;
  }

  @Override
  protected void bindContent(View content) {
    // A ViewStub leaves the hierarchy after its first inflate. When the stub is no longer found,
    // the already inflated panel is looked up by its own id.
    ViewStub vs_without_lyric = content.findViewById(R.id.sv_without_lyric_vs);
    if (vs_without_lyric != null) {
      panelView = vs_without_lyric.inflate();
    } else {
      panelView = content.findViewById(R.id.sv_without_lyric);
    }
    panelView.setVisibility(View.VISIBLE);
    clipView = panelView.findViewById(R.id.sv_scv);
    clipView.setNormalColor(R.color.sv_white_70);
    clipView.setNeedDrawProgress(true);
    durationTextView = panelView.findViewById(R.id.sv_duration_tv);
    chooseTextView = panelView.findViewById(R.id.pub_chose_tv);
    playerImageView = panelView.findViewById(R.id.sv_player_iv);
    // Clicks arrive in onClick, which toggles playback for the player button.
    playerImageView.setOnClickListener(this);
    clipView.setOnScrollStateChangedListener(new OnScrollStateChangedListener() {
      @Override
      public void onScrollStateChanged(@ScrollState int state) {
        Logger.log(TAG, "onScrollStateChanged: " + state);
        onClipScrolled(state);
      }
    });
  }

  @Override
  protected void bindData() {
    prepareAudio(data);
    // Registering as the progress listener makes the base class's polling runnable call onProgress
    // about every 100 ms during playback.
    setProgressListener(this);
  }

  @Override
  public void onProgress(float progress, long position) {
    // Progress can arrive before bindContent has created the ClipView, so a null view is skipped.
    if (clipView != null) {
      clipView.setProgress(progress);
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    if (id == R.id.sv_player_iv) {
      togglePlayback();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing both listeners means the base runnable and onClipped2 no longer reach this panel
    // after teardown.
    setProgressListener(null);
    setClippedListener(null);
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    // The super call must come first because it sets the prepared flag; without it, seekToStart
    // and startPlayback would do nothing.
    super.onPrepared(mp);
    seekToStart();
    startPlayback();
    setupClipView(mp);
  }

  @Override
  protected void updatePlayButton() {
    // The base class calls this from every start and pause, including onResume, which can happen
    // before bindContent has found the button.
    if (playerImageView != null) {
      playerImageView.setImageResource(
          isPlaying() ? R.drawable.sv_star_stop_btn : R.drawable.sv_player_player_btn);
    }
  }
}
