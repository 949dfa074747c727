/*
 * Draws the music track as a scrollable waveform and keeps its position in step with the clip
 * start and playback. setRootView finds the views and calls reload, which decodes the file with
 * CheapSoundFile on an io thread and then, on the main thread, sizes the waveform from the
 * session's background-music entity. Clip and progress updates arrive through OnClippedListener
 * and OnUgcProgressListener. They are drawn only after a posted step sets ready; before that,
 * onClipped2 just records the position.
 */
package renmera;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.OnClippedListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.OnUgcProgressListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.soundfile.CheapSoundFile;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.ChooseLyricRecyclerView;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.WaveformView;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BackgroundMusicPlayEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;
import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;
import com.zaltatro.sveditimpl.R;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.zaltatro.common.utils.SystemUtils;
import logging.Logger;

public class WaveformDelegate extends BaseDelegate implements
        WaveformView.WaveformListener, OnUgcProgressListener, OnClippedListener, ILifeCycleDelegate {
    private WaveformView waveformView;

    private AudioEntity entity;

    private long currentPosition;

    /**
     * Set on the UI thread once the waveform has its first position; it guards drawing before
     * setup.
     */
    boolean ready = false;

    private ChooseLyricRecyclerView lyricList;

    private int offset;

    private String musicPath;

    /**
     * load audioFile
     */
    private CheapSoundFile soundFile;

    private File musicFile;

    private String extension;

    public WaveformDelegate(Activity activity, AudioEntity entity, String musicPath) {
        super(activity);
        this.entity = entity;
        this.musicPath = musicPath;
    }

    /**
     * Needs a non-empty path; otherwise it logs and leaves musicFile and extension unset.
     */
    private void prepareFile() {
        String path = getMusicPath();
        if (TextUtils.isEmpty(path)) {
            Logger.error("SvRenmeRaWithLyricDelegate", "beforeLoadFromFile: musicPath is null");
            return;
        }
        musicFile = new File(path);
        extension = getExtension(path);
    }

    @Override
    public void onOffsetChanged(float px) {
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onTouchStop() {
    }

    @Override
    public void onCenterChanged(float px) {
    }

    /**
     * The visible window length falls back from end - start, to time - start, to the session video
     * length. The total length prefers entity.time over totalTime. Example: start 0, end 0 and
     * time 60000 give a 60000 ms window. Sizes are set only when the sound file decoded, but
     * offsets are reset either way, and the saved position is applied in a posted step.
     */
    private void loadWaveform(long totalTime) {
        try {
            if (soundFile != null) {
                waveformView.setmWidth(SystemUtils.getScreenWidth());
                long duration = entity.end - entity.start;
                if (duration <= 0) {
                    duration = entity.time - entity.start;
                }
                if (duration <= 0) {
                    duration = SyveNorSessionManager.getInstance().getVideoTotalTime();
                }
                waveformView.setDurations(duration, entity.time > 0 ? entity.time : totalTime);
                waveformView.setSoundFile(soundFile);
                waveformView.setDensity(getDensity());
            }
            waveformView.setLeftOffsetPix(0);
            waveformView.setRightOffsetPix(0);
            offset = 0;
            waveformView.post(new Runnable() {
                @Override
                public void run() {
                    waveformView.setCurrentDistance(waveformView.timeToPixels((int) currentPosition));
                    ready = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen density from the activity's default display, passed to the waveform for scaling.
     */
    private float getDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    @Override
    public void onClipped2(long start, long end, long duration, int from) {
        // Stored even before ready so that loadWaveform can restore it.
        currentPosition = start;
        if (ready) {
            waveformView.setCurrentDistance(waveformView.timeToPixels((int) start));
        }
    }

    @Override
    public void onProgress(float progress, long currentMs) {
        if (ready) {
            int offsetPix = waveformView.timeToPixels((int) currentMs);
            // Uses the absolute pixel value, so a negative offset draws as positive.
            waveformView.setPlayback(Math.abs(offsetPix));
        }
    }

    /**
     * Returns the extension including the dot; for example, "/a/b.mp3" gives ".mp3". For a path
     * with no dot, lastIndexOf returns -1, substring throws, and a fixed fallback string is
     * returned.
     */
    private String getExtension(String musicPath) {
        try {
            return musicPath.substring(musicPath.lastIndexOf('.'));
        } catch (Exception e) {
            return "不支持";
        }
    }

    private String getMusicPath() {
        return musicPath;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        // Inflates the content stub if the lyric delegate has not already; the waveform and lyric
        // list are then looked up from the passed root view.
        ViewStub viewStub = rootView.findViewById(R.id.sv_cut_music_vs2);
        if (viewStub != null) {
            this.rootView = viewStub.inflate();
        }
        waveformView = (WaveformView) rootView.findViewById(R.id.wv);
        waveformView.setListener(this);

        lyricList = (ChooseLyricRecyclerView) rootView.findViewById(R.id.lyric_list_view);

        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void reload() {
        prepareFile();
        // The io step returns null, which RxJava 1 allows, so the main-thread step still runs.
        // Sizing uses the kadian audio time from the session; if any link in that chain is null,
        // nothing is drawn until showWaveform.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String p) {
                        loadSoundFile();
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object lyricData) {
                        BackgroundMusicPlayEntity bgmPlayEntity = SyveNorSessionManager.getInstance().getBackgroundMusicPlayEntity();
                        if (bgmPlayEntity != null) {
                            BackgroundMusicEntity kadian = bgmPlayEntity.kadian;
                            if (kadian != null) {
                                AudioEntity audioEntity = kadian.audio;
                                if (audioEntity != null) {
                                    long totalTime = audioEntity.time;
                                    loadWaveform(totalTime);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Rebuilds musicFile from the path before decoding; any exception leaves soundFile as it was.
     */
    private void loadSoundFile() {
        if (getMusicPath() != null) {
            musicFile = new File(getMusicPath());
        }

        try {
            soundFile = CheapSoundFile.create(musicFile.getAbsolutePath(), null, extension);
        } catch (Exception e) {
        }
    }


    /**
     * Called from the lyric delegate's onPrepared with the player duration.
     */
    public void showWaveform(long totalTime) {
        loadWaveform(totalTime);
    }

    /**
     * Has an effect only after setRootView has found the waveform view.
     */
    public void bindScrollListener(WaveformView.OnScrollListener scrollListener) {
        if (waveformView != null) {
            waveformView.setScrollListener(scrollListener);
        }
    }
}
