/*
 * Fills one audio row from a PuluAudioWrapper and wires its touches to the player and the edit
 * provider. The row whose id matches the current track is tinted and shows the playing animation,
 * running or paused to match the player. In multi mode the check and drag handles show, and a tap
 * toggles selection. Otherwise a tap on the current track pauses or resumes it, and a tap on any
 * other row loads that track.
 */
package audiolist;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zaltatro.android.R;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.pulu.playball.adapter.IEditProvider;
import com.zalnelor.common.player.PuluAudio;
import com.zalnelor.common.player.PuluAudioWrapper;
import com.zalnelor.common.player.PuluPlayerManager;

public class AudioViewHolder extends RecyclerView.ViewHolder {
  private final ImageView checkIcon;
  private final ImageView multiIcon;
  private final TextView songNameView;
  private final TextView singerNameView;
  private final LottieAnimationView playingAnim;
  private final ImageView deleteIcon;
  private final IEditProvider editProvider;
  private final ItemTouchHelper itemTouchHelper;

  public AudioViewHolder(@NonNull View itemView, IEditProvider editProvider, ItemTouchHelper itemTouchHelper) {
    super(itemView);
    checkIcon = itemView.findViewById(R.id.iv_check);
    multiIcon = itemView.findViewById(R.id.iv_multi);
    songNameView = itemView.findViewById(R.id.tv_song_name);
    singerNameView = itemView.findViewById(R.id.tv_singer_name);
    playingAnim = itemView.findViewById(R.id.iv_playing);
    deleteIcon = itemView.findViewById(R.id.iv_delete);
    this.editProvider = editProvider;
    this.itemTouchHelper = itemTouchHelper;

    // The animation is loaded once per holder; bind only starts or pauses it.
    playingAnim.setAnimation("v20_song_play_animation.json");
  }

  /**
   * This runs on every reuse of a recycled holder, so every listener and color is set again here.
   * Both branches assign the row click listener, so no handler from an earlier item survives.
   */
  public void bind(final PuluAudioWrapper audioWrapper, final PuluAudioWrapper currentPlaying) {
    PuluAudio puluAudio = audioWrapper.getPuluAudio();
    songNameView.setText(puluAudio.getSongName());
    singerNameView.setText(puluAudio.getArtistName());

    deleteIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PuluPlayerManager.playPath(audioWrapper.getId());
      }
    });

    // if is playing
    if (currentPlaying != null && TextUtils.equals(audioWrapper.getId(), currentPlaying.getId())) {
      playingAnim.setVisibility(View.VISIBLE);
      songNameView.setTextColor(ColorUtils.parseColor("#0127AF"));
      singerNameView.setTextColor(ColorUtils.parseColor("#0127AF"));
      // The animation follows the player's state at bind time only; it changes when the row is
      // bound again.
      if (PuluPlayerManager.isPlaying3()) {
        playingAnim.playAnimation();
      } else {
        playingAnim.pauseAnimation();
      }
    } else {
      playingAnim.setVisibility(View.GONE);
      songNameView.setTextColor(Color.BLACK);
      // Rows that are not playing use black titles and half-transparent black artist names.
      singerNameView.setTextColor(ColorUtils.applyAlpha(Color.BLACK, 0.5f));
    }

    if (editProvider.isMultiMode()) {
      ViewUtils.showAll(checkIcon, multiIcon);
      ViewUtils.hideAll(deleteIcon);
      // The check state is read from the provider on each bind, so selections survive scrolling
      // and recycling.
      checkIcon.setImageResource(editProvider.isSelected(audioWrapper.getId()) ? R.drawable.pulu_icon_play_list_multi_checked : R.drawable.pulu_icon_play_list_multi_unchecked);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          if (editProvider.isSelected(audioWrapper.getId())) {
            editProvider.removeItem(audioWrapper.getId());
            // The icon is updated in place instead of rebinding the row.
            checkIcon.setImageResource(R.drawable.pulu_icon_play_list_multi_unchecked);
          } else {
            editProvider.addItem(audioWrapper.getId());
            checkIcon.setImageResource(R.drawable.pulu_icon_play_list_multi_checked);
          }
        }
      });
      multiIcon.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          // This is the helper the adapter held when this holder was created.
          itemTouchHelper.startDrag(AudioViewHolder.this);
          return true;
        }
      });
    } else {
      ViewUtils.hideAll(checkIcon, multiIcon);
      ViewUtils.showAll(deleteIcon);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // currentPlaying is the value captured at this bind, not a live lookup of the player.
          if (currentPlaying != null && TextUtils.equals(audioWrapper.getId(), currentPlaying.getId())) {
            if (PuluPlayerManager.isPlaying3()) {
              PuluPlayerManager.pause2();
            } else {
              PuluPlayerManager.play2();
            }
          } else {
            PuluPlayerManager.loadSource(audioWrapper.getId());
          }
        }
      });
    }
  }
}
