/*
 * Drives a background-music picker panel for a video editor. The constructor observes a music list
 * from a view model and fills a horizontal adapter, and initPanel inflates the panel from a
 * ViewStub only on its first call. Previewing an item starts a download. Its DownloadCallback
 * writes the play entity and file path into the SyveNorSessionManager singleton, posts an event,
 * and then refreshes the seek bars and adapter progress on the main thread. Seek-bar changes store
 * volumes in the view model and post events carrying them, while the session manager's audio path
 * and volume-enable flag are the shared state read by updateControls, toggleBackgroundMusic and
 * onMusicFuncClick.
 */
package edit.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.executor.ThreadExecutor;
import com.zaltatro.modulesv.api.task.executor.ThreadUtils;
import com.zaltatro.modulesv.syvenor.KGSyveNorActivity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.adapter.IMusicItemSelectedListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.SvRenmeRaActivity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.DownloadAudioImpl;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BackgroundMusicPlayEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;
import com.zaltatro.modulesv.syvenor.delegate.IFunWindowVisibility;
import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

import syvenor.adapter.MusicChangeAdapter;
import app.bgmusic.MusicSelection;
import app.media.cover.ClipWindowHelper;
import event.EventMessage;
import com.zaltatro.common.utils.SystemUtils;
import logging.Logger;
import com.zaltatro.common.utils.ToastUtil;

/**
 * Acts as the listener for its own views' clicks and seek-bar changes, and is registered on the
 * event bus in the constructor, so onDestroy must run to undo that registration.
 */
public class ChangeMusicDelegate implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ILifeCycleDelegate, IFunWindowVisibility {
    protected ViewStub stub;
    /**
     * Set once item 0 has been auto-downloaded in edit mode, so later list emissions do not start
     * that download again.
     */
    private boolean autoPlayed;
    /**
     * Becomes true on the first preview tap; until then, edit-mode download failures show no
     * toast.
     */
    private boolean hasUserSelected;
    protected BackgroundMusicViewModel viewModel;
    protected RecyclerView recyclerView;
    protected MusicChangeAdapter adapter;
    protected LinearLayoutManager layoutManager;
    protected View panel;
    protected SeekBar originalSeekBar;
    protected SeekBar mixSeekBar;
    protected FragmentActivity activity;
    /**
     * True after a null or empty list; it lets a tap on the status text retry loading and makes
     * initPanel reload in edit mode.
     */
    private boolean loadFailed;
    private TextView statusText;
    protected ClipWindowHelper popupHelper;
    protected View selectMusicLayout;
    protected View soundLayout;
    protected ImageView selectMusicIcon;
    /**
     * In edit mode the list loads in the constructor and the first item downloads automatically;
     * otherwise loading waits for initPanel.
     */
    boolean isEditMode;

    /**
     * Binds one download to the delegate and the list entity it was started for, so progress and
     * completion are reported against that entity's hash.
     */
    class DownloadCallback extends DownloadAudioImpl.DefaultDownloadListener {
        /**
         * Guards progress reporting so only one onProgress value per download reaches the adapter.
         */
        boolean isDownloading = false;
        final ChangeMusicDelegate delegate;
        final BackgroundMusicEntity entity;

        DownloadCallback(ChangeMusicDelegate delegate, BackgroundMusicEntity entity) {
            this.delegate = delegate;
            this.entity = entity;
        }

        @Override
        public void onProgress(String key, int progress) {
            super.onProgress(key, progress);
            Logger.debug("SvChangeMusicDelegate", "onProgress: " + progress + " isDowning=" + isDownloading);
            // Example: progress calls 5, 40 and 90 forward only 5, and the item keeps showing 5
            // until onFileReady or onError sets 100.
            if (!isDownloading) {
                if (delegate.adapter != null && entity != null && entity.audio != null) {
                    isDownloading = true;
                    delegate.updateDownloadProgress(entity, progress);
                }
            }
        }

        @Override
        public void onError(String key, final int errorCode) {
            super.onError(key, errorCode);
            Logger.debug("SvChangeMusicDelegate", "onError: key=" + key + " errorCode=" + errorCode + " curThread=" + ThreadUtils.isInMainThread());
            // Failure handling touches views and the adapter, so it runs directly on the main
            // thread or is posted to ThreadExecutor.MAIN otherwise.
            if (ThreadUtils.isInMainThread()) {
                delegate.onDownloadFailed(entity);
            } else {
                ThreadExecutor.MAIN.execute(new Runnable() {
                    @Override
                    public void run() {
                        delegate.onDownloadFailed(entity);
                    }
                });
            }
        }

        @Override
        public void onFileReady(String key, final BackgroundMusicPlayEntity playEntity, final String filePath) {
            // In edit mode the host activity receives the track name and author, read from the
            // kadian audio rather than from info.
            if (delegate.activity instanceof KGSyveNorActivity && delegate.isEditMode) {
                String s1 = playEntity.kadian.audio.audio_name;
                String s2 = playEntity.kadian.audio.author_name;
                ((KGSyveNorActivity) delegate.activity).onMusicSeleted(s1, s2);
            }
            Logger.debug("SvChangeMusicDelegate", "onAudioDownloadComplete: path=" + filePath + " curPath=" + SyveNorSessionManager.getInstance().getBackgroundAudioPath() + " isInMainThread=" + ThreadUtils.isInMainThread());
            // Session state is written before event 50 is posted, so anything reading the session
            // afterwards, including updateControls, sees the new path.
            SyveNorSessionManager.getInstance().setBackgroundMusicPlayEntity(playEntity);
            SyveNorSessionManager.getInstance().setBackgroundAudioPath(filePath);
            // Builds the display name with fallbacks: "author - name" when both are set, the name
            // alone when only it is set, else the play file name. Example: name X and author Y
            // give "Y - X"; an empty name gives play.fileName.
            String musicName = "";
            if (!TextUtils.isEmpty(playEntity.info.audio_name)) {
                musicName = playEntity.info.audio_name;
            }

            if (!TextUtils.isEmpty(playEntity.info.audio_name) && !TextUtils.isEmpty(playEntity.info.author_name)) {
                musicName = playEntity.info.author_name + " - " + playEntity.info.audio_name;
            }

            if (TextUtils.isEmpty(musicName))
                musicName = playEntity.play.fileName;
            SyveNorSessionManager.getInstance().updateMapFilterMusicName(musicName);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 50));

            // onDownloadFinished updates seek bars and the adapter, so it must run on the main
            // thread.
            if (ThreadUtils.isInMainThread()) {
                delegate.onDownloadFinished(entity);
            } else {
                ThreadExecutor.MAIN.execute(new Runnable() {
                    @Override
                    public void run() {
                        delegate.onDownloadFinished(entity);
                    }
                });
            }
        }

        @Override
        public void onPrepare(Context context) {
            super.onPrepare(context);
        }
    }

    /**
     * The view model is scoped to the activity, and the list LiveData uses the activity as
     * lifecycle owner; the adapter is created before observing so onChanged can fill it.
     */
    public ChangeMusicDelegate(FragmentActivity activity, ArrayList<AudioEntity> audioEntities, boolean isEditMode) {
        this.isEditMode = isEditMode;
        this.activity = activity;
        // getViewModelClass is an overridable hook, so a subclass can supply a
        // BackgroundMusicViewModel subtype.
        viewModel = ViewModelProviders.of(activity).get(getViewModelClass());
        createAdapter(activity);
        SvEnvInnerManager.getInstance().eventBusRegister(this);
        // Maps the list states to UI: null shows the load error, an empty list shows the empty
        // state, anything else fills the adapter.
        this.viewModel.getMusicList(audioEntities).observe(activity, new Observer<List<BackgroundMusicEntity>>() {
            public void onChanged(@Nullable List<BackgroundMusicEntity> data) {
                if (data == null) {
                    ChangeMusicDelegate.this.showLoadError();
                } else if (data.isEmpty()) {
                    ChangeMusicDelegate.this.showEmptyState();
                } else {
                    ChangeMusicDelegate.this.hideStatus();
                    ChangeMusicDelegate.this.adapter.setMusicList(data);
                    // When a track is already chosen in the session, it is added to the adapter if
                    // it differs from the list's first item.
                    BackgroundMusicPlayEntity curMusic = SyveNorSessionManager.getInstance().getBackgroundMusicPlayEntity();
                    if (!(curMusic == null || data.size() <= 0 || data.get(0) == null)) {
                        AudioEntity newFirst = data.get(0).audio;
                        // Returning here also skips the edit-mode auto-download below for this
                        // emission.
                        if (newFirst == null) {
                            return;
                        }
                        AudioEntity oldInfo = curMusic.info;
                        if (oldInfo == null) {
                            return;
                        }
                        boolean needAdd = false;
                        // An id of -1 never counts as a mismatch, so then only the hash decides.
                        // Example: first id 7 with session id 9 adds; id -1 with an equal hash
                        // does not; equal ids with different hashes add.
                        if (!(newFirst.audio_id == -1 || newFirst.audio_id == oldInfo.audio_id)) {
                            needAdd = true;
                        }
                        boolean equals = TextUtils.equals(newFirst.hash, oldInfo.hash);
                        if (needAdd || !equals) {
                            ChangeMusicDelegate.this.adapter.addMusic(curMusic.kadian);
                        }
                    }
                    // Auto-downloads item 0 at most once per delegate; hasUserSelected stays
                    // false, so a failure here shows no toast.
                    if (isEditMode && data.size() > 0 && !autoPlayed) {
                        onMusicSelected(data.get(0), 0);
                        autoPlayed = true;
                    }
                }
            }
        });
        // In edit mode loading starts before the panel is ever inflated, so the first track can be
        // fetched early; otherwise initPanel starts it.
        if (isEditMode) {
            this.viewModel.loadMusicList();
        }
    }

    private void showEmptyState() {
        // Also sets loadFailed, so tapping the status text retries just as after an error.
        // statusText is null until the panel is inflated, so before that only the flag changes.
        this.loadFailed = true;
        if (this.statusText != null) {
            this.statusText.setText("暂无数据哦");
            this.statusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the controls from the new session path, forces the item's progress to 100 and has
     * the adapter save its selection.
     */
    final void onDownloadFinished(BackgroundMusicEntity entity) {
        updateControls();
        updateDownloadProgress(entity, 100);
        this.adapter.saveSelection();
    }

    /**
     * Reports 100 even on failure so the item's progress display ends, then the adapter refreshes
     * its selection.
     */
    final void onDownloadFailed(BackgroundMusicEntity entity) {
        Context context = SvEnvInnerManager.getInstance().getContext();
        // Toasts only outside edit mode or after the user has previewed an item.
        if (!isEditMode || hasUserSelected) {
            ToastUtil.show(context, context.getString(R.string.music_download_error));
        }
        updateDownloadProgress(entity, 100);
        this.adapter.refreshSelection();
    }

    private void hideStatus() {
        if (this.statusText != null) {
            this.statusText.setVisibility(View.GONE);
        }
        this.loadFailed = false;
    }

    /**
     * Progress is keyed by the audio hash; calls made before the adapter exists or with an entity
     * lacking audio are dropped.
     */
    final void updateDownloadProgress(BackgroundMusicEntity entity, int progress) {
        if (this.adapter != null && entity != null && entity.audio != null) {
            this.adapter.setDownloadProgress(entity.audio.hash, progress);
        }
    }

    private void showLoadError() {
        this.loadFailed = true;
        if (this.statusText != null) {
            this.statusText.setText("数据加载失败,点击重试");
            this.statusText.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        if (this.statusText != null) {
            this.statusText.setText("数据加载中...");
            this.statusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until initPanel has inflated the panel.
     */
    public void refreshState() {
        if (this.panel != null) {
            dismissPanel();
            updateControls();
        }
    }

    /**
     * Passes the panel to the ClipWindowHelper's showView, while hide uses hideView. popupHelper
     * is set in initPanel before the panel exists, so it is non-null whenever panel is.
     */
    public void dismissPanel() {
        if (this.panel != null) {
            popupHelper.showView(this.activity, this.panel);
        }
    }

    /**
     * The drawable follows the session's volume-enable flag, not the argument; the argument only
     * sets whether the icon is clickable.
     */
    protected void updateSoundIcon(boolean enable) {
        if (this.selectMusicIcon != null) {
            this.selectMusicIcon.setImageResource(SyveNorSessionManager.getInstance().getBackgroundAudioVolumeEnable() ?
                    R.drawable.dk_icon_nomusic_off_40x40 : R.drawable.dk_icon_nomusic_on_40x40);
            this.selectMusicIcon.setEnabled(enable);
        }
    }

    /**
     * Skips work until initSeekBars has run. The mix bar is dimmed to alpha 0.2 without a path and
     * is enabled only with a path and background volume enabled. Both bars are reset from the view
     * model.
     */
    protected void updateControls() {
        if (this.mixSeekBar != null && this.originalSeekBar != null) {
            boolean hasAudio = !TextUtils.isEmpty(SyveNorSessionManager.getInstance().getBackgroundAudioPath());
            updateSoundIcon(hasAudio);
            this.mixSeekBar.setAlpha(hasAudio ? 1.0f : 0.2f);
            this.originalSeekBar.setProgress(this.viewModel.getOriginalVolume());
            this.mixSeekBar.setProgress(this.viewModel.getMixVolume());
            this.mixSeekBar.setEnabled(hasAudio && SyveNorSessionManager.getInstance().getBackgroundAudioVolumeEnable());
        }
    }

    @Override
    public void hide() {
        if (this.panel != null) {
            popupHelper.hideView(this.activity, this.panel);
        }
    }

    public boolean isShowing() {
        return this.panel != null && this.panel.getVisibility() == View.VISIBLE;
    }

    /**
     * On repeat calls it only re-shows the panel and refreshes controls. On the first call it
     * inflates, shows the loading status and loads: always outside edit mode, and in edit mode
     * only after a failure, since the constructor already loaded.
     */
    public void initPanel(ViewStub stub) {
        if (this.panel != null) {
            dismissPanel();
            updateControls();
            return;
        }
        popupHelper = new ClipWindowHelper();
        this.stub = stub;
        initViews();
        showLoading();
        if (!isEditMode) {
            this.viewModel.loadMusicList();
        } else if (!loadFailed) {
            this.statusText.setVisibility(View.GONE);
        } else {
            this.viewModel.loadMusicList();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Unregisters from the event bus and releases the popup helper if the panel was ever
     * initialized.
     */
    public void onDestroy() {
        SvEnvInnerManager.getInstance().eventBusUnregister(this);
        if (popupHelper != null) {
            popupHelper.release();
        }
    }

    /**
     * Opens SvRenmeRaActivity with the session's current play entity and path, not the tapped
     * entity. While no path is set it shows a toast and returns instead. The lyric path is cleared
     * first in both cases.
     */
    protected void onMusicFuncClick(BackgroundMusicEntity entity, int pos) {
        Logger.debug("SvChangeMusicDelegate", "onFuncClick->pos=" + pos + " authorName=" + ((entity == null || entity.audio == null) ? "" : entity.audio.author_name));
        SyveNorSessionManager.getInstance().setLyricPath(null);
        if (TextUtils.isEmpty(SyveNorSessionManager.getInstance().getBackgroundAudioPath())) {
            ToastUtil.show(this.activity, "歌曲下载中请稍候");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, SvRenmeRaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("music_data", SyveNorSessionManager.getInstance().getBackgroundMusicPlayEntity());
        bundle.putString("music_path", SyveNorSessionManager.getInstance().getBackgroundAudioPath());
        // "edit" is the same string that onEventMainThread requires of a MusicSelection's path.
        bundle.putString("from", "edit");
        intent.putExtra("data", bundle);
        this.activity.startActivity(intent);
    }

    protected Class<? extends BackgroundMusicViewModel> getViewModelClass() {
        return BackgroundMusicViewModel.class;
    }

    /**
     * The status text retries loading only when loadFailed is set; taps during loading or after
     * success do nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sv_iv_select_music) {
            toggleBackgroundMusic();
            return;
        }
        if (id == R.id.sv_videoedit_change_audio_loading && this.loadFailed) {
            showLoading();
            this.viewModel.loadMusicList();
        }
    }

    /**
     * Applies a MusicSelection only when its path is "edit" and its pair carries a play entity
     * with kadian data; the pair's second value is used as the file path.
     */
    public void onEventMainThread(MusicSelection selection) {
        if (selection != null && selection.musicPair != null && selection.musicPair.first != null && ((BackgroundMusicPlayEntity) selection.musicPair.first).kadian != null) {
            if (TextUtils.equals(selection.path, "edit")) {
                applySelectedMusic((BackgroundMusicPlayEntity) selection.musicPair.first, (String) selection.musicPair.second);
            }
        }
    }

    /**
     * Channel 0 is the original-audio bar and 1 the mix bar. After storing, the view model's value
     * is read back and posted: event 48 carries the volume, and event 49 the current path and mix
     * volume.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Math.round((((float) progress) * 100.0f) / ((float) seekBar.getMax()));
        if (seekBar == this.originalSeekBar) {
            this.viewModel.setVolume(0, progress, fromUser);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 48, Integer.valueOf(this.viewModel.getOriginalVolume())));
        } else if (seekBar == this.mixSeekBar) {
            this.viewModel.setVolume(1, progress, fromUser);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 49, new Pair(SyveNorSessionManager.getInstance().getBackgroundAudioPath(), Integer.valueOf(this.viewModel.getMixVolume()))));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Must run after createAdapter and only once per panel; it sets this delegate as the click
     * listener of the status text and the music icon.
     */
    protected void initViews() {
        this.panel = this.stub.inflate();
        this.statusText = this.panel.findViewById(R.id.sv_videoedit_change_audio_loading);
        this.statusText.setOnClickListener(this);
        this.recyclerView = this.panel.findViewById(R.id.sv_videoedit_change_audio_recyclerview);
        this.adapter.setListener(this.musicItemListener);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Computed once per decoration: 7 dp right of every item and left of the first only,
            // so items sit 7 dp apart with a 7 dp start margin.
            int spacing = SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(), 7.0f);

            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = this.spacing;
                }
                outRect.right = this.spacing;
            }
        });
        this.selectMusicLayout = this.panel.findViewById(R.id.sv_ll_select_music);
        this.soundLayout = this.panel.findViewById(R.id.sv_ll_sound);
        this.selectMusicIcon = this.panel.findViewById(R.id.sv_iv_select_music);
        this.selectMusicIcon.setOnClickListener(this);
        // Left padding is 10 dp and bottom padding 5 dp; top and right are 0.
        this.recyclerView.setPadding(SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(), 10.0f), 0, 0, SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(), 5.0f));
        this.selectMusicLayout.setVisibility(View.VISIBLE);

        // The intent extra need_show_sound, default true, decides whether the sound controls are
        // shown.
        boolean isShowSound = activity.getIntent().getBooleanExtra("need_show_sound", true);
        soundLayout.setVisibility(isShowSound ? View.VISIBLE : View.GONE);

        this.selectMusicLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChangeMusicDelegate.this.updateControls();
            }
        });
        initSeekBars(this.panel);
        updateControls();
        // The adapter is attached last, after its listener is set.
        this.layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    protected void createAdapter(FragmentActivity activity) {
        // The intent extra can_add_music_library, default true, is passed to the adapter.
        adapter = new MusicChangeAdapter(activity, activity.getIntent().getBooleanExtra("can_add_music_library", true));
    }

    protected void initSeekBars(View panel) {
        this.originalSeekBar = (SeekBar) panel.findViewById(R.id.sv_ori_seek_bar);
        this.mixSeekBar = (SeekBar) panel.findViewById(R.id.sv_mix_seek_bar);
        // Both bars range from 0 to 10, so view-model volumes are taken in that range.
        this.originalSeekBar.setMax(10);
        this.mixSeekBar.setMax(10);

        this.mixSeekBar.setEnabled(SyveNorSessionManager.getInstance().getBackgroundAudioVolumeEnable());
        this.mixSeekBar.setProgress(this.viewModel.getMixVolume());
        this.originalSeekBar.setEnabled(SyveNorSessionManager.getInstance().getVideoVolumeEnable());
        this.originalSeekBar.setProgress(this.viewModel.getOriginalVolume());
        // Calls the handler once per bar before the listeners are attached, so current volumes are
        // posted at startup without user input; the setProgress calls above do not trigger it.
        onProgressChanged(this.mixSeekBar, this.mixSeekBar.getProgress(), false);
        onProgressChanged(this.originalSeekBar, this.originalSeekBar.getProgress(), false);
        this.originalSeekBar.setOnSeekBarChangeListener(this);
        this.mixSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Adds the kadian entity to the adapter, makes it the session's current track and path, then
     * refreshes controls. musicData must be non-null.
     */
    public void applySelectedMusic(BackgroundMusicPlayEntity musicData, String path) {
        this.adapter.addMusic(musicData.kadian);
        SyveNorSessionManager.getInstance().setBackgroundMusicPlayEntity(musicData);
        SyveNorSessionManager.getInstance().setBackgroundAudioPath(path);
        updateControls();
    }


    /**
     * A selected item opens the editing screen via onMusicFuncClick; a preview marks the user's
     * choice and downloads the item.
     */
    private IMusicItemSelectedListener musicItemListener = new IMusicItemSelectedListener() {
        @Override
        public void onItemSelected(BackgroundMusicEntity entity, int pos) {
            ChangeMusicDelegate.this.onMusicFuncClick(entity, pos);
        }

        @Override
        public void onItemPreview(BackgroundMusicEntity entity, int pos) {
            ChangeMusicDelegate.this.hasUserSelected = true;
            ChangeMusicDelegate.this.onMusicSelected(entity, pos);
        }
    };

    /**
     * Each call builds a new DownloadAudioImpl, registers its progress listener and calls
     * cancelAll before starting the beat-music download for the entity.
     */
    protected void onMusicSelected(BackgroundMusicEntity entity, final int pos) {
        Logger.debug("SvChangeMusicDelegate", "onSelected->pos=" + pos + " authorName=" + ((entity == null || entity.audio == null) ? "" : entity.audio.author_name));
        DownloadAudioImpl task = new DownloadAudioImpl();
        task.registerProgressListener();
        task.cancelAll();
        task.downloadBeatMusic(this.activity, entity, new DownloadCallback(this, entity));
    }


    /**
     * Flips the session's background-volume flag. Enabling sets the map filter's music name to the
     * play file name, or empty if none; disabling clears it. Event 50 is then posted, the icon
     * refreshed, the mix bar matched to the new flag, and the host activity told whether to show
     * the name.
     */
    public void toggleBackgroundMusic() {
        boolean z = false;
        // Holds true when an audio path is set, and only controls whether the icon is clickable.
        boolean isEmpty = !TextUtils.isEmpty(SyveNorSessionManager.getInstance().getBackgroundAudioPath());
        // enable holds the flag before the flip, so !enable is the new state everywhere below.
        boolean enable = SyveNorSessionManager.getInstance().getBackgroundAudioVolumeEnable();
        SyveNorSessionManager.getInstance().setBackgroundAudioVolumeEnable(!enable);
        if (SyveNorSessionManager.getInstance().getMapFilter() != null) {
            if (!enable) {
                // Without a play entity the music name is cleared.
                BackgroundMusicPlayEntity playEntity = SyveNorSessionManager.getInstance().getBackgroundMusicPlayEntity();
                if (playEntity != null && !TextUtils.isEmpty(playEntity.play.fileName)) {
                    SyveNorSessionManager.getInstance().getMapFilter().mMusicName = playEntity.play.fileName;
                } else {
                    SyveNorSessionManager.getInstance().getMapFilter().mMusicName = "";
                }
            } else {
                SyveNorSessionManager.getInstance().getMapFilter().mMusicName = "";
            }
        }
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 50));
        updateSoundIcon(isEmpty);
        if (this.mixSeekBar != null) {
            if (!enable) {
                z = true;
            }
            this.mixSeekBar.setEnabled(z);
        }

        if (activity instanceof KGSyveNorActivity && isEditMode)
            ((KGSyveNorActivity) activity).showMusicName(!enable);
    }
}
