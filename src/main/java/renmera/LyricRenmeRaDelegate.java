/*
 * Lets the user pick the start of a music clip by scrolling either a waveform or a lyric list, and
 * keeps the two in step. bindData loads lyrics on an io thread, then on the main thread opens the
 * player and either fills the lyric adapter or shows the empty view. Scroll ends and lyric range
 * changes both build a clip of getMinPlayDuration length, map it to rows through computeRowRange,
 * and push it through onClipped2 to the base class, the clipped listener and the waveform
 * delegate. Playback progress highlights the current row. setWaveformDelegate must be called
 * before bindData and onPrepared, which dereference it.
 */
package renmera;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.lyric.LyricResult;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.OnClippedListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.OnUgcProgressListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.lyric.SvLyricItemEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.ChooseLyricRecyclerView;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.ClipView;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.OffsetLinearLayoutManger;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget.WaveformView;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.sveditimpl.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.text.HighlightUtils;
import app.ui4.ThemeColors;
import app.ui4.TimeFormatter;
import syvenor.adapter.LyricRecyclerAdapter;
import logging.Logger;
import util.RxUtils;

/**
 * 带有歌词选择歌词区间的Delegate
 */

public class LyricRenmeRaDelegate extends RenmeRaDelegate implements OnUgcProgressListener {

    private LyricManager lyricManager;

    private ChooseLyricRecyclerView lyricList;

    /**
     * Default clip length of 12000 ms. The constructor replaces it with entity.end - entity.start
     * when that is positive, and getMinPlayDuration overwrites it later.
     */
    private long minDuration = 12 * 1000;

    private Subscription subscription;

    private String lyricPath;

    private LyricRecyclerAdapter lyricAdapter;

    private TextView startTimeView, tipsView, emptyView;

    /**
     * Rows last reported by the list's range callback; onLyricChosen compares against them to skip
     * repeated reports.
     */
    int firstVisibleRow, lastVisibleRow;

    /**
     * Highlighted row span produced by computeRowRange. An endRow of -1 means no range yet, which
     * refreshSelection treats as nothing to refresh.
     */
    private int startRow, endRow;

    WaveformDelegate waveformDelegate;

    public LyricRenmeRaDelegate(Activity activity, AudioEntity entity, int position, String lyricPath) {
        super(activity, entity, position);
        this.lyricPath = lyricPath;
        // Example: start 30000 and end 45000 give 15000 ms; a zero or negative span keeps the
        // default.
        long duration = entity.end - entity.start;
        if (duration > 0) {
            minDuration = duration;
        }
        lyricManager = LyricManager.getInstance();
    }

    /**
     * Recomputes startRow and endRow and copies them into the adapter. The caller must still
     * notify or invalidate the list for it to redraw.
     */
    private void updateSelection(long startTime, long endTime) {
        computeRowRange(startTime, endTime);
        if (lyricAdapter != null) {
            lyricAdapter.setHighlightStart(startRow);
            lyricAdapter.setHighlightEnd(endRow);
        }
    }

    /**
     * Linear scan that returns the first row whose start..end range contains the time, inclusive
     * at both ends, or -1 when the time falls in a gap or outside all rows. Example: with rows
     * 0–2000 and 2000–4000, a time of 2000 ms gives row 0.
     */
    private int findRowIndex(float currentMillis) {
        int targetPos = -1;
        List<SvLyricItemEntity> dataList = lyricAdapter.getDataList();
        int listSize = dataList.size();
        for (int pos = 0; pos < listSize; pos++) {
            SvLyricItemEntity rowEntity = dataList.get(pos);
            if (rowEntity.mRowStartMs <= currentMillis && rowEntity.mRowEndMs >= currentMillis) {
                Logger.debug("SvRenmeRaWithLyricDelegate", "transToPosition: find start row index = " + pos);
                targetPos = pos;
                break;
            }
        }
        return targetPos;
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the lyric load so its main-thread callback cannot touch views after
        // destruction, releases the lyric manager, and resets endRow so a late refreshSelection
        // returns early.
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (lyricManager != null) {
            lyricManager.release();
        }
        endRow = -1;
    }

    /**
     * Clip length for a start time. The session's video length wins when it is non-zero, and the
     * result is then capped at the music left after startMs. Example: video 15000, song 60000 and
     * start 50000 leave 10000, so 10000 is returned. The result is stored back into minDuration,
     * so a cap carries into later calls unless a non-zero video length resets it.
     */
    private long getMinPlayDuration(long startMs) {
        long totalTime = SyveNorSessionManager.getInstance().getVideoTotalTime();
        long canPlayMusicDuration = getDuration() - startMs;

        Logger.debug("SvRenmeRaWithLyricDelegate", "getMinPlayDurationMs: totalTime=" + totalTime + " canPlayMusicDuration=" + canPlayMusicDuration);
        if (totalTime != 0 && totalTime != minDuration) {
            minDuration = totalTime;
        }
        if (canPlayMusicDuration > 0) {
            if (minDuration > canPlayMusicDuration) {
                minDuration = canPlayMusicDuration;
            }
        }
        return minDuration;
    }

    private void refreshSelection() {
        if (isFinished()) {
            return;
        }
        // Skips until computeRowRange has produced a real range; an endRow of 0 also skips.
        if (endRow <= 0 || startRow < 0) {
            return;
        }
        // Extends the highlight to the last row, regardless of the computed end row, before
        // redrawing.
        endRow = lyricAdapter.getItemCount() - 1;

        lyricAdapter.setHighlightStart(startRow);
        lyricAdapter.setHighlightEnd(endRow);
        lyricAdapter.notifyDataSetChanged();
        lyricList.setRange(startRow, endRow);
        lyricList.invalidate();
    }

    /**
     * Handles the list's range callback. The first visible row's start time becomes the clip
     * start, and the clip runs for getMinPlayDuration from there. Example: a row starting at 24000
     * with a 15000 ms clip selects 24000–39000, and onClipped2 then updates the label, the
     * listeners and the waveform.
     */
    private void onLyricChosen(int first, int last) {
        if (firstVisibleRow == first && lastVisibleRow == last) {
            return;
        }
        firstVisibleRow = first;
        lastVisibleRow = last;

        Logger.debug("SvRenmeRaWithLyricDelegate", "onLyricChose(): firstItemPosition = " + firstVisibleRow + ", lastItemPosition = " + lastVisibleRow);
        // Clamps an out-of-range first row to the last index.
        if (first >= lyricAdapter.getItemCount()) {
            first = lyricAdapter.getItemCount() - 1;
        }
        if (lyricAdapter != null && first < lyricAdapter.getItemCount() && last < lyricAdapter.getItemCount()) {
            long newStart = lyricAdapter.getStartMs(first);
            long minPlayDurationMs = getMinPlayDuration(newStart);
            long newEnd = newStart + minPlayDurationMs;
            updateSelection(newStart, newEnd);
            onClipped2(newStart, newEnd, minPlayDurationMs, 0);
        }
    }

    /**
     * Builds the start-time prompt with the formatted clock string highlighted in the theme
     * colour, falling back to the sv_theme_color resource when the theme colour is 0.
     */
    private void showStartTime(long startMs) {
        String timeStr = TimeFormatter.formatClock(startMs, false);
        String startModes = String.format(Locale.getDefault(), "当前从 %s 开始，左右拖动调整", timeStr);
        int themeColor = ThemeColors.getThemeColor();
        if (themeColor == 0) {
            themeColor = getActivity().getResources().getColor(R.color.sv_theme_color);
        }
        CharSequence sequence = HighlightUtils.highlight(startModes, timeStr, themeColor);
        startTimeView.setText(sequence);
    }

    /**
     * While dragging, only the label changes. On release the clip is recomputed from the new
     * start, and the lyric highlight and list range follow when the list is on screen.
     */
    private WaveformView.OnScrollListener scrollListener = new WaveformView.OnScrollListener() {
        @Override
        public void onScroll(int startMs) {
            showStartTime(startMs);
        }

        @Override
        public void onScrollEnd(int startMs) {
            long newStart = startMs;
            long minDur = getMinPlayDuration(newStart);
            long newEnd = newStart + minDur;
            onClipped2(startMs, newEnd, getMinPlayDuration(startMs), 0);
            if (lyricList != null && lyricList.isShown()) {
                updateSelection(newStart, newEnd);
                lyricList.setRange(startRow, endRow);
                // Resets the list's selection state before redrawing; onProgress skips
                // auto-scrolling while isSelectionPending reports true.
                lyricList.selectionPending = false;
                lyricList.showStartMarker = true;
                lyricList.invalidate();
            }
        }
    };

    /**
     * Opens the player on the lyricPath passed to the constructor; the entity only gates the call,
     * and an IOException is only printed.
     */
    private void loadAudioFile(AudioEntity entity) {
        if (entity != null) {
            try {
                final String musicPath = lyricPath;
                initMediaPlayer(musicPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a time span to lyric rows in one pass. A start or end inside a row picks that row; one
     * falling between rows (after row pos ends and before row pos+1 ends) picks the next row.
     * Without a start match, row 0 is used. Without an end match, the range runs five rows past
     * the start, clamped to the last row. Example: with rows 0–3000, 3000–6000 and 6000–9000 and a
     * span of 4000–10000, the start is row 1 and the end is 1+5, clamped to 2.
     */
    private void computeRowRange(final long newStart, final long newEnd) {
        if (lyricAdapter == null) {
            return;
        }
        Logger.debug("SvRenmeRaWithLyricDelegate", "transToPosition: start=" + newStart + ",end=" + newEnd);
        int targetStartPos = -1, targetEndPos = -1;
        List<SvLyricItemEntity> dataList = lyricAdapter.getDataList();
        int listSize = dataList.size();
        for (int pos = 0; pos < listSize; pos++) {
            SvLyricItemEntity currentRowEntity = dataList.get(pos);
            SvLyricItemEntity nextRowEntity = null;
            if (pos + 1 < listSize) {
                nextRowEntity = dataList.get(pos + 1);
            }

            // 1. 找到选中的起始行
            if (currentRowEntity.mRowStartMs <= newStart && currentRowEntity.mRowEndMs >= newStart) {
                Logger.debug("SvRenmeRaWithLyricDelegate", "transToPosition: find start row index = " + pos);
                targetStartPos = pos;
            } else if (nextRowEntity != null) {
                if (nextRowEntity.mRowEndMs > newStart && currentRowEntity.mRowEndMs < newStart) {
                    Logger.debug("SvRenmeRaWithLyricDelegate", "transToPosition: find start row index = " + pos);
                    targetStartPos = pos + 1;
                }
            }

            // 2. 找到选中的结束行
            if (currentRowEntity.mRowStartMs <= newEnd && currentRowEntity.mRowEndMs >= newEnd) {
                Logger.debug("SvRenmeRaWithLyricDelegate", "transToPosition: find end row index = " + pos);
                targetEndPos = pos;
            } else if (nextRowEntity != null) {
                if (nextRowEntity.mRowEndMs > newEnd && currentRowEntity.mRowEndMs < newEnd) {
                    Logger.debug("SvRenmeRaWithLyricDelegate", "transToPosition: find end row index = " + pos);
                    targetEndPos = pos + 1;
                }
            }

            // Index 0 does not count as found, so a range starting at row 0 keeps scanning, and a
            // later match can overwrite an earlier one.
            if (targetStartPos > 0 && targetEndPos > 0) {
                break;
            }
        }

        startRow = targetStartPos;
        endRow = targetEndPos;
        if (startRow == -1) startRow = 0;
        if (endRow == -1) {
            endRow = startRow + 5;
            if (endRow >= listSize) {
                endRow = listSize - 1;
            }
        }
    }

    @Override
    protected int getStubId() {
        // WaveformDelegate.setRootView inflates the same stub id; inflateContent falls back to the
        // sv_cut_music_ll view when the stub is already gone.
        return R.id.sv_cut_music_vs2;
    }

    @Override
    protected void bindContent(View rootView) {
        startTimeView = (TextView) rootView.findViewById(R.id.tv_song_start_time);
        tipsView = (TextView) rootView.findViewById(R.id.tv_wave_tips);
        emptyView = (TextView) rootView.findViewById(R.id.sv_pick_tv_empty);

        lyricList = (ChooseLyricRecyclerView) rootView.findViewById(R.id.lyric_list_view);

        // The lyric list becomes the panel that hideInnerView and the load-error path hide.
        panelView = lyricList;
        lyricList.setVisibility(View.VISIBLE);
        lyricList.setLayoutManager(new OffsetLinearLayoutManger(getActivity(), LinearLayout.VERTICAL, false));
        // Kept unshown until bindData finds usable lyrics.
        lyricList.setShow(false);
        lyricList.setChooseCallBack(new ChooseLyricRecyclerView.IChooseCallBack() {
            @Override
            public void onRangeChanged(int startPosition, int n) {
                onLyricChosen(startPosition, n);
            }

            @Override
            public void onItemDrawn(View view, int position) {
                // Re-applies the adapter's highlight to each row as the list draws it.
                if (view != null) {
                    LyricRecyclerAdapter.LyricViewHolder viewHolder = (LyricRecyclerAdapter.LyricViewHolder) lyricList.findViewHolderForAdapterPosition(position);
                    if (lyricAdapter != null) {
                        lyricAdapter.applyHighlight(position, viewHolder);
                    }
                }
            }
        });
        // Registers this class for playback progress, which drives the row tracking in onProgress.
        setProgressListener(this);
    }

    @Override
    protected void bindData() {
        // Marks that there is no range yet, so a refresh before the lyrics arrive does nothing.
        endRow = -1;
        waveformDelegate.bindScrollListener(scrollListener);
        // Cancels any earlier load so that only the latest bindData delivers results.
        RxUtils.unsubscribe(subscription);
        subscription = Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, LyricData>() {
                    @Override
                    public LyricData call(String p) {
                        // Runs on an io thread and loads from the session's lyric path, not from
                        // the constructor's lyricPath.
                        LyricResult lyricResponse = lyricManager.loadLyric(SyveNorSessionManager.getInstance().getLyricPath());
                        LyricData lyricData = null;
                        if (lyricResponse != null) {
                            lyricData = lyricResponse.lyricData;
                        }
                        return lyricData;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LyricData>() {
                    @Override
                    public void call(LyricData lyricData) {
                        // The activity may have finished while the load ran.
                        if (isFinished()) {
                            return;
                        }
                        // The player is opened only once the load returns. onPrepared then seeks,
                        // plays and draws the waveform.
                        loadAudioFile(data);
                        // Fewer than two entries in getWords counts as no lyrics, sending the
                        // panel down the waveform-only path.
                        boolean emptyLyric = lyricData == null || lyricData.getWords() == null || lyricData.getWords().length < 2;
                        if (!emptyLyric) {
                            lyricList.setShow(true);
                            lyricList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.INVISIBLE);
                            lyricAdapter = new LyricRecyclerAdapter();

                            List<SvLyricItemEntity> dataList = SvLyricItemEntity.build(lyricData, 0);
                            lyricAdapter.setDataList(dataList);
                            lyricList.setAdapter(lyricAdapter);
                            // Highlights the rows for the entity's saved start and end;
                            // refreshSelection then runs 200 ms after the adapter is attached.
                            computeRowRange(data.start, data.end);
                            lyricList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshSelection();
                                }
                            }, 200);
                        } else {
                            lyricList.setVisibility(View.INVISIBLE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Without lyrics, this replays a scroll end at the saved start
                                    // after 500 ms so the clip and the waveform position still get
                                    // set.
                                    scrollListener.onScrollEnd(data.start);
                                }
                            }, 500);
                            tipsView.setText("左右拖动音轨调整");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On load failure the panel is hidden, and stopPlayback notifies the
                        // callback if the panel is showing.
                        lyricList.setShow(false);
                        panelView.setVisibility(View.GONE);
                        stopPlayback();
                        Logger.error("SvRenmeRaWithLyricDelegate", "onCreateContent--call: " + throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
    }

    // for UgcBaseDelegate
    @Override
    protected void updatePlayButton() {
        // Mirrors the player state onto the lyric list.
        if (lyricList != null) {
            lyricList.setPlaying(isPlaying());
        }
    }

    /**
     * Highlights the row under the playhead. Only when that row changes and no selection is
     * pending does it scroll there, checking the pending state again after 50 ms. Progress is then
     * forwarded to the waveform.
     */
    @Override
    public void onProgress(float startMillis, final long currentMillis) {
        if (lyricAdapter != null) {
            final int targetPos = findRowIndex(currentMillis);
            boolean isChanged = lyricAdapter.setSelectedPosition(targetPos);
            if (isChanged && !lyricList.isSelectionPending()) { // 此时有滚动，则不居中
                lyricList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (lyricList.isSelectionPending()) {
                            return;
                        }
                        lyricList.smoothScrollToPosition(targetPos);
                    }
                }, 50);
            }
        }
        if (waveformDelegate != null) {
            waveformDelegate.onProgress(startMillis, currentMillis);
        }
    }

    /**
     * Fans out a new clip: first the base class state, then the start label, the external clipped
     * listener, and finally the waveform position.
     */
    @Override
    public void onClipped2(long startMs, long endMs, long durationMs, @ClipView.OnScrollStateChangedListener.ScrollState int state) {
        super.onClipped2(startMs, endMs, durationMs, state);
        Logger.debug("SvRenmeRaWithLyricDelegate", "onClipped(): start = " + startMs +
                ", end = " + endMs + ", duration = " + durationMs + ", state = " + state);
        showStartTime(startMs);
        OnClippedListener listener = getClippedListener();
        if (listener != null) {
            listener.onClipped2(startMs, endMs, durationMs, state);
        }
        if (waveformDelegate != null) {
            waveformDelegate.onClipped2(startMs, endMs, durationMs, state);
        }
    }

    public void setWaveformDelegate(WaveformDelegate waveformDelegate) {
        this.waveformDelegate = waveformDelegate;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
        seekToStart();
        startPlayback();
        waveformDelegate.showWaveform(getDuration());
    }
}
