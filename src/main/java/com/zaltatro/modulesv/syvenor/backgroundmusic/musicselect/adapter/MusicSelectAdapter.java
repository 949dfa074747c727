/*
 * Lists background music tracks in a RecyclerView and lets the user preview, pick or open each
 * one. One MusicSelectHelper is created here from the launching intent and shared with every view
 * holder; it owns the player and the downloads. Tapping a row toggles playback through the helper,
 * whose callbacks rebuild the whole list so that onBindViewHolder recomputes which row is selected
 * and whether its button shows stop or play. The choice and more buttons download the track first
 * and then either report the selection and finish the activity or open another screen. Lifecycle
 * calls are passed on to the helper.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.musicselect.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.DownloadAudioImpl;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BackgroundMusicPlayEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;
import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;
import com.zaltatro.modulesv.syvenor.widget.roundedimageview.RoundedImageView;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import com.zaltatro.common.utils.ToastUtil;

public class MusicSelectAdapter extends RecyclerView.Adapter<MusicSelectAdapter.MusicSelectViewHolder> implements ILifeCycleDelegate {
    /**
     * Used for inflating rows, reading intent extras, loading covers with Glide, posting to the UI
     * thread and finishing the screen after a choice.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Stays null until the first addEntities call; getItemCount treats null as an empty list.
     */
    private List<BackgroundMusicEntity> musicEntities;
    /**
     * The same instance is handed to every view holder, so all rows share one player and one
     * download cache.
     */
    private MusicSelectHelper helper;
    /**
     * Selection used before the helper has loaded a track, taken from the intent; isSelected
     * overwrites it with the helper's track once there is one.
     */
    private AudioEntity playingAudio;
    /**
     * Called at the start of every click on a row, the choice button or the more button, before
     * that click is handled.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick();
    }

    public MusicSelectAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The "from" extra goes to the helper, which passes it to the screen opened by
        // openRenmeRa.
        String from = activity.getIntent().getStringExtra("from");
        helper = new MusicSelectHelper(activity, from);
        // An id above zero means a track is already chosen. The "ext" bundle is read without a
        // null check, so a caller that passes such an id must also supply that bundle with a
        // "BackgroundMusic" parcelable; its download and playback then start at once.
        if (activity.getIntent().getIntExtra("playingAudioId", 0) > 0) {
            BackgroundMusicEntity entity = (BackgroundMusicEntity)
                    activity.getIntent().getBundleExtra("ext").getParcelable("BackgroundMusic");
            playingAudio = entity.audio;
            helper.prepareMusic(entity);
        }
    }

    /**
     * Helper callbacks may arrive on a download or player thread, and RecyclerView must be
     * notified on the main thread; runOnUiThread posts the call there or runs it at once if
     * already on it.
     */
    private void notifyDataSetChangedOnUiThread() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    @NonNull
    @Override
    public MusicSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(
                R.layout.sv_music_select_layout, parent, false
        );
        // The adapter's helper is passed in so each holder's clicks reach the shared player.
        return new MusicSelectViewHolder(view, helper);
    }

    @Override
    public int getItemCount() {
        return musicEntities == null ? 0 : musicEntities.size();
    }

    /**
     * item view是否展示为选中状态
     */
    protected boolean isSelected(AudioEntity audioEntity) {
        // Prefers the helper's current track and falls back to the one from the intent; when both
        // are null no row is selected.
        AudioEntity curPlayingAudioEntity = helper.getPlayingAudio();
        boolean isSelected = false;
        if (null == curPlayingAudioEntity && playingAudio == null) {
            return false;
        }
        if (curPlayingAudioEntity != null) {
            // Storing the helper's track here keeps the row selected while a newer download is
            // still loading, because changePlayMusic sets the helper's track to null until the new
            // track is prepared.
            playingAudio = curPlayingAudioEntity;
        }
        Logger.debug("MusicSelectAdapter",
                "isSelected: albumAudioId=" + audioEntity.getAlbumAudioId() +
                        " curPlayingAudioEntity.getAlbumAudioId()=" + playingAudio.getAlbumAudioId() +
                        " audioEntity.hash=" + audioEntity.hash +
                        " curPlayingAudioEntity.hash=" + playingAudio.hash +
                        " name=" + playingAudio.audio_name + " nameo=" + audioEntity.audio_name +
                        " audio_id=" + audioEntity.audio_id + " curPlayingAudioEntity.audio_id=" + playingAudio.audio_id
        );
        // A row matches on an equal non-empty albumAudioId or an equal non-empty hash. For
        // example, "55" against "55" selects the row, while two empty ids fall through to the hash
        // check.
        if ((!TextUtils.isEmpty(audioEntity.getAlbumAudioId())
                && TextUtils.equals(audioEntity.getAlbumAudioId(), playingAudio.getAlbumAudioId()))
                || (!TextUtils.isEmpty(audioEntity.hash)
                && TextUtils.equals(audioEntity.hash, playingAudio.hash))
        ) {
            isSelected = true;
        } else if (audioEntity.audio_id > 0 && audioEntity.audio_id == playingAudio.audio_id) {
            isSelected = true;
        }
        return isSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull MusicSelectViewHolder holder, int position) {
        Logger.debug("MusicSelectAdapter", "onBindViewHolder: pos=" + position);
        // The position must lie inside musicEntities, which is why any change to the list has to
        // be followed by a notify call.
        BackgroundMusicEntity entity = musicEntities.get(position);
        AudioEntity audioEntity = entity.audio;
        holder.nameText.setText(audioEntity.audio_name);
        // Author and duration are joined with one space, e.g. "Band 03:20".
        holder.detailText.setText(audioEntity.author_name + " " + audioEntity.duration);

        // Glide shows the default cover while the image loads.
        Glide.with(activity).load(audioEntity.cover)
                .placeholder(R.drawable.sv_music_select_cover_default_bg).into(holder.cover);
        // The holder keeps the entity so that a click acts on the track bound most recently, even
        // after the view has been recycled.
        holder.setEntity(entity);

        boolean isPlaying = helper.isPlaying();
        boolean isSelected = isSelected(audioEntity);
        Logger.debug("MusicSelectAdapter", "onBindViewHolder: audioid=" + entity.audio.audio_id +
                " name=" + entity.audio.audio_name + " mixid=" + entity.audio.getAlbumAudioId() + " hash=" + entity.audio.hash + " isSelected=" + isSelected
        );
        // The stop icon appears only when the player is running and this row is selected; a
        // selected but paused row shows the play icon.
        holder.playButton.setImageDrawable(activity.getResources().getDrawable(isPlaying && isSelected ? R.drawable.dk_edit_icon_stop
                : R.drawable.dk_edit_icon_play));

        // Both branches set visibility because recycled views keep the state from their last bind.
        if (isSelected) {
            holder.swipeItem.setVisibility(View.VISIBLE);
        } else {
            holder.swipeItem.setVisibility(View.GONE);
        }
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must refresh the list afterwards.
     */
    public void addEntities(List<BackgroundMusicEntity> entities) {
        if (musicEntities == null) {
            musicEntities = new ArrayList<>();
        }
        musicEntities.addAll(entities);
    }

    @Override
    public void onDestroy() {
        if (helper != null) {
            helper.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (helper != null) {
            helper.onPause();
        }
    }

    @Override
    public void onResume() {
        if (helper != null) {
            helper.onResume();
        }
    }

    /**
     * Like addEntities, this does not notify; the list object stays and is reused by later
     * additions.
     */
    public void clearEntities() {
        if (musicEntities != null) {
            musicEntities.clear();
        }
    }

    public MusicSelectHelper getHelper() {
        return helper;
    }

    /**
     * 播放资源的ViewHolder
     */
    public class MusicSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ConstraintLayout container;
        private RoundedImageView cover;
        private ImageView playButton;
        private ProgressBar loadingBar;
        private TextView nameText;
        private TextView detailText;
        private View swipeItem;
        private TextView choiceText;
        private MusicSelectHelper helper;
        private ImageView moreButton;

        /**
         * Views are looked up once here and reused on every bind.
         */
        public MusicSelectViewHolder(View itemView, MusicSelectHelper helper) {
            super(itemView);
            bindViews(itemView);
            this.helper = helper;
        }

        /**
         * Set on every bind through setEntity; a click before the first bind would pass null to
         * the helper.
         */
        private BackgroundMusicEntity entity;

        /**
         * Loading callbacks come from download listeners, so the change to the view is posted to
         * the UI thread.
         */
        private void showLoading() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(View.VISIBLE);
                }
            });
        }

        private void hideLoading() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(View.GONE);
                }
            });
        }

        /**
         * 绑定View
         */
        private void bindViews(View itemView) {
            container = itemView.findViewById(R.id.cl_music_select);
            cover = itemView.findViewById(R.id.sv_audio_cover);
            playButton = itemView.findViewById(R.id.sv_pick_iv_play_button);
            loadingBar = itemView.findViewById(R.id.sv_audio_loading_iv);
            nameText = itemView.findViewById(R.id.sv_restrict_item);
            detailText = itemView.findViewById(R.id.sv_audio_detail);
            swipeItem = itemView.findViewById(R.id.music_swipe_item);
            choiceText = itemView.findViewById(R.id.sv_audio_choice_tv);
            moreButton = itemView.findViewById(R.id.sv_audio_more);

            // All three clickable views share onClick, which tells them apart by id.
            container.setOnClickListener(this);
            choiceText.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        public void setEntity(BackgroundMusicEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (itemClickListener != null) {
                itemClickListener.onItemClick();
            }
            // A tap on the row body plays or pauses the preview; a tap on a different track starts
            // its download and playback.
            if (R.id.cl_music_select == viewId) {
                helper.changePlayMusic(entity, new MusicSelectHelper.PlayStateListener() {
                    @Override
                    public void onPlayingChanged(boolean isPlay) {
                        // Any play state change redraws every row, so the old row loses its
                        // selection and the new one gains it.
                        notifyDataSetChangedOnUiThread();
                    }

                    @Override
                    public void onLoadingStart() {
                        showLoading();
                    }

                    @Override
                    public void onLoadingEnd() {
                        hideLoading();
                    }
                });
            } else if (R.id.sv_audio_choice_tv == viewId) {
                // The listener's entity parameter is the downloaded BackgroundMusicPlayEntity and
                // hides the holder's field of the same name.
                helper.downloadAudio(entity, new DownloadAudioImpl.DefaultDownloadListener() {
                    @Override
                    public void onFileReady(String key, BackgroundMusicPlayEntity entity, String localPath) {
                        // By this point the helper has cached the download, so postSelectedEvent
                        // can find the pair it sends.
                        helper.postSelectedEvent(entity.kadian, activity.getIntent().getStringExtra("from"));
                        // Closing the screen destroys the activity, and its lifecycle calls reach
                        // the helper through onDestroy.
                        activity.finish();
                    }

                    @Override
                    public void onError(String key, int errorCode) {
                        // The toast uses the module's shared context rather than the activity.
                        Context context = SvEnvInnerManager.getInstance().getContext();
                        ToastUtil.show(context, context.getString(R.string.music_download_error));
                    }
                });

            } else if (R.id.sv_audio_more == viewId) {
                // The more button also downloads first, because openRenmeRa needs the cached
                // entity and local path.
                helper.downloadAudio(entity, new DownloadAudioImpl.DefaultDownloadListener() {
                    @Override
                    public void onFileReady(String key, BackgroundMusicPlayEntity entity, String localPath) {
                        // kadian is the BackgroundMusicEntity inside the downloaded entity;
                        // openRenmeRa looks up its cache entry.
                        helper.openRenmeRa(entity.kadian);
                    }

                    @Override
                    public void onError(String key, int errorCode) {
                        Context context = SvEnvInnerManager.getInstance().getContext();
                        ToastUtil.show(context, context.getString(R.string.music_download_error));
                    }
                });
            }
        }
    }

    /**
     * Replaces any listener set before; passing null turns the callback off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


}
