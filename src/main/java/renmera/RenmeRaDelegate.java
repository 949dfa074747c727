/*
 * Base for clip pickers. On the first show it inflates its panel into a parent view, binds the
 * shared back, title, description and use controls, then hands off to the subclass's getStubId,
 * bindContent and bindData. setRootView here only stores the parent; inflateContent later calls
 * the base setRootView with the real content. Confirming writes the clip bounds and a formatted
 * duration into the entity and reports them to the callback, and the back button reports a cancel.
 * Playback starts only while the panel is showing.
 */
package renmera;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.ISvRenmeRaCallback;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.OnClippedListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;
import com.zaltatro.sveditimpl.R;

import app.ui4.ButtonBackgrounds;
import app.ui4.TimeFormatter;

/**
 * 选择歌词的基类
 */

public abstract class RenmeRaDelegate extends UgcBaseDelegate<AudioEntity> implements View.OnClickListener, ILifeCycleDelegate {
    private TextView useButton;

    private View parentView;

    protected int position;

    protected View panelView;

    private OnClippedListener clippedListener;

    private ISvRenmeRaCallback callback;

    /**
     * Track length, taken from the entity's time field in the constructor.
     */
    private int time;

    /**
     * Set once the content is inflated; refresh binds views and data only after this.
     */
    private boolean contentInflated = false;

    private boolean visible;

    public View backButton;

    private TextView titleView, descView;

    public RenmeRaDelegate(Activity activity, AudioEntity audioEntity, int position) {
        super(activity, audioEntity);
        if (audioEntity != null) {
            setTime(audioEntity.time);
        }
        this.position = position;
    }

    private void bindViews(View rootView) {

        backButton = rootView.findViewById(R.id.svbase_back_btn);
        backButton.setOnClickListener(this);

        titleView = (TextView) rootView.findViewById(R.id.dk_title_tv);
        descView = (TextView) rootView.findViewById(R.id.dk_desc_tv);
        useButton = (TextView) rootView.findViewById(R.id.dk_use_btn);
        useButton.setOnClickListener(this);
        useButton.setBackground(ButtonBackgrounds.createGradientBackground(getActivity()));
    }

    @Override
    protected MediaPlayer createPlayer() {
        return new MediaPlayer();
    }

    protected abstract int getStubId();

    protected abstract void bindContent(View rootView);

    public int getTime() {
        return time;
    }

    public OnClippedListener getClippedListener() {
        return clippedListener;
    }

    public ISvRenmeRaCallback getCallback() {
        return callback;
    }

    /**
     * Pauses playback along with hiding. It does nothing before the first show, while rootView is
     * still null.
     */
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            pausePlayback();
            visible = false;
        }
    }

    public void hideInnerView() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return visible;
    }

    /**
     * Requires setRootView to have supplied the parent view. Order matters: the base root view is
     * set before bindViews and bindContent look up children, and contentInflated is set before
     * refresh so that bindData runs.
     */
    protected void inflateContent() {
        ViewStub viewStub = parentView.findViewById(getStubId());
        if (viewStub == null) {
            rootView = parentView.findViewById(R.id.sv_cut_music_ll);
        } else {
            rootView = viewStub.inflate();
        }
        super.setRootView(rootView);
        bindViews(rootView);
        bindContent(rootView);
        contentInflated = true;
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.svbase_back_btn) {
            onBackPressed();
        } else if (id == R.id.dk_use_btn) {
            onConfirm();
        }
    }

    protected void onBackPressed() {
        ISvRenmeRaCallback callback = getCallback();
        if (callback != null) {
            callback.onCancel();
        }
    }

    protected abstract void bindData();

    protected void onConfirm() {
        AudioEntity data = this.data;
        if (data != null) {
            // Narrows the long clip bounds to int for the entity. The duration is stored as a
            // clock string; for example, start 30000 and end 45000 store 15000 ms formatted by
            // TimeFormatter.
            data.start = (int) startMs;
            data.end = (int) endMs;

            long cutDuration = endMs - startMs;
            data.duration = TimeFormatter.formatClock(cutDuration, false);
        }

        ISvRenmeRaCallback callback = getCallback();
        if (callback != null) {
            callback.onCutFinished(startMs, endMs);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also drops both listeners so that no callbacks reach the host after destruction.
        hideInnerView();
        setClippedListener(null);
        setCallback(null);
    }

    protected void stopPlayback() {
        ISvRenmeRaCallback cb = getCallback();
        // Only tells the callback the music changed while the panel is showing.
        if (cb != null && isShowing()) {
            cb.onMusicUpdated();
        }
    }

    public void refresh() {
        // Re-applies the current data through setData. Once inflated, it also fills the title and
        // author and reloads the content; before that, only the data is set.
        setData(data);
        AudioEntity audioEntity = getData();
        if (contentInflated) {
            if (audioEntity != null) {
                String musicName = audioEntity.audio_name;
                String authorName = audioEntity.author_name;
                titleView.setText(musicName);
                descView.setText(authorName);
            }
            bindData();
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setClippedListener(OnClippedListener clippedListener) {
        this.clippedListener = clippedListener;
    }

    public void setCallback(ISvRenmeRaCallback callback) {
        this.callback = callback;
    }

    /**
     * visible is set first because startPlayback is gated on isShowing. Playback starts, then
     * seeks to the clip start, and only if it is not already playing.
     */
    public void show() {
        visible = true;
        if (!contentInflated) {
            inflateContent();
        }
        rootView.setVisibility(View.VISIBLE);
        if (!isPlaying()) {
            startPlayback();
            seekToStart();
        }
    }

    @Override
    public void setRootView(View rootView) {
        // 重写了该函数，则改变传入参数的意义
        parentView = rootView;
    }

    /**
     * Suppresses playback while hidden, including the start in subclasses' onPrepared.
     */
    @Override
    protected void startPlayback() {
        if (isShowing()) {
            super.startPlayback();
        }
    }
}
