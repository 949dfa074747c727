/*
 * Runs a tuner screen: it asks for microphone access, runs an audio capture on a pool thread, and
 * feeds each frame through a pitch processor. The processor's handler matches the pitch against
 * the current instrument's string notes and posts results to the UI thread. updateTunerState
 * publishes a new TuningTable in the volatile noteState field. The capture-thread handlers read
 * that field on every frame, restart their own tracking when the reference changes, and drop
 * results once the table or the capture has been replaced. Lifecycle callbacks drive lifecycleGate
 * and stop the capture, and startPitchDetection opens a new capture only when the gate allows it
 * for the permission flag and the current capture state. Detection takes one of two paths, an FFT
 * path built on PitchTracker or a YIN path with its own debounce counter, chosen per view by a
 * remote config switch.
 */
package com.zaltatro.android.musicscore.tuner;

import app.AppState;
import audio.AudioCapture;
import audio.AudioCaptureFactory;
import audio.AudioConfig;
import audio.AudioEvent;
import config3.ConfigManager2;
import app.util.DisplayUtils;
import app.pitch.PitchProcessor;
import app.pitch.PitchResult;
import model.TunerNote;
import frequency.ReferencePitch;
import pitch.NoteMatch;
import pitch.PitchDetector2;
import pitch.PitchTracker;
import app.res.ResIdsGroup4;
import app.adapter.VerticalImageSpan;
import app.ui.text.TextIconHelper;
import audio.util.WavWriter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.KGSlideMenuSkinLayout;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.permission.Action;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.permission.Permission;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.kgnana.dsp.match.Note;
import com.zaltatro.kgnana.dsp.match.Tuning;
import com.zaltatro.kgnana.dsp.pitch.PitchDetectionHandler;
import com.zalnelor.common.player.PuluPlayerManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen page that turns off slide-back, the playing bar and the menu, so touches and key
 * events stay with the tuner controls.
 */
@PageInfoAnnotation(id = 915223834)
public class TunerFragment extends DelegateFragment {


    /**
     * Remote switch read in onViewCreated: a value of 1, which is also the default, selects
     * startFftPitch, and any other value selects startYinPitch.
     */
    public static final ConfigKey tunerSwitchKey = new ConfigKey("pulu.switch.tuner_in_fftpitch");


    private TextView instrumentNameView, suggestView, hzView, chordView, instrumentModeView, chordTipView;
    private LinearLayout instrumentRow;
    private RecyclerView recyclerView;
    private FrameLayout buttonLayout;
    private TunerButtonAdapter buttonAdapter;

    private ImageView musicalView;
    private KGSlideMenuSkinLayout autoSwitch;
    private TunerIndicatorView indicatorView;

    /**
     * Declared volatile because capture-thread handlers compare it with the capture they were
     * built for, and stop producing results once a newer capture has been stored here.
     */
    private volatile AudioCapture audioRecord;

    /**
     * bellPlayer lives for the whole view and rings when a newly selected note is reported as in
     * tune. hitPlayer is created again for every string-button tap and released before the next
     * one.
     */
    private MediaPlayer bellPlayer, hitPlayer;


    /**
     * Set only in onMicGranted, and passed to lifecycleGate.shouldTrigger so that no capture
     * starts before the microphone permission has arrived.
     */
    private boolean permissionGranted = false;

    /**
     * Used in onDestroy to add the elapsed page time to autoDuration or manualDuration, depending
     * on the instrument type.
     */
    private long sessionStart;
    /**
     * Both fields start at -1, which means nothing has been shown yet. refreshInstrumentState
     * skips its work when both match the current values, and uses -1 to tell the first pass from a
     * later change.
     */
    private int lastInputMode = -1;
    private int lastTuningIndex = -1;

    private long autoDuration = 0L;
    private long manualDuration = 0L;

    /**
     * Started in the resume callbacks, stopped through pausePitchTask, reset in onViewCreated and
     * armed in onDestroyView. isActive() feeds each new TuningTable, and shouldTrigger() decides
     * whether a capture may start.
     */
    private final TuningTable.StateFlags lifecycleGate = new TuningTable.StateFlags();
    private String instrumentName = "吉他";
    private String logTag = getClass().getSimpleName() + "log";
    /**
     * Stays true for 1300 ms after a reference sound starts. While it is true, updateTunerState
     * passes false as the table's lifecycle argument.
     */
    private boolean hitPlaying = false;

    /**
     * Stays -1 until the first onFragmentResume. After that it holds the getOpenTunerPro setting
     * seen at the last resume, so a change made elsewhere can be detected.
     */
    private int lastSettingValue = -1;

    /**
     * Static, so it keeps the last ratio that any instance computed on a large screen. It stays 1
     * when no large screen was seen.
     */
    public static float layoutScale = 1f;

    /**
     * Replaced as a whole on the main thread by updateTunerState and read by the capture thread.
     * Posted UI runnables check that their table is still the same reference before they touch any
     * view.
     */
    private volatile TuningTable noteState;

    /**
     * Frequency of the last note that rang the bell. Its starting value of 0.0 means the first
     * in-tune note always rings.
     */
    private double lastPitch = 0.0;

    private boolean fftPitchEnabled = true;

    /**
     * Scales the layout to the visible window height against 780 dp, and only on large screens;
     * elsewhere the ratio stays 1. For example, a visible frame 1170 dp tall gives a ratio of 1.5,
     * a button area of 355*1.5 = 532.5 dp and an indicator 345 dp tall. The instrument image takes
     * its width from getImageWidth() and its height from getStringCount(), each multiplied by the
     * ratio.
     */
    private void updateLayoutSize() {
        if (getActivity() == null) return;
        // indicatorView is null until onViewCreated has run, so calls made before the views exist
        // do nothing.
        if (indicatorView != null && getContext() != null) {
            float ratio = 1f;
            if (isLargeScreen(getContext())) {
                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                ratio = SystemUtils.px2dp(rect.height()) / 780f;
                layoutScale = ratio;
            }
            ViewUtils.setHeight(buttonLayout, SystemUtils.dip2px(355 * ratio));
            buttonAdapter.notifyDataSetChanged();
            TunerInstrument instrument = getCurrentInstrument();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) musicalView.getLayoutParams();
            layoutParams.width = SystemUtils.dip2px(instrument.getImageWidth() * ratio);
            layoutParams.height = SystemUtils.dip2px(instrument.getStringCount() * ratio);
            musicalView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams _layoutParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
            _layoutParams.height = SystemUtils.dip2px(ratio * 230);
            indicatorView.setLayoutParams(_layoutParams);

        }
    }

    @Override
    public boolean canSlide() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleGate.start();
        updateTunerState();
        if (audioRecord == null || audioRecord.isStopped()) {
            startPitchDetection();
        }
    }


    @Override
    public boolean hasPlayingBar() {
        return false;
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePitchTask();
        if (audioRecord != null && !audioRecord.isStopped()) {
            audioRecord.stop();
        }
    }

    @Override
    public int getStatusBarActionType() {
        return 2;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag(logTag, "onRequestPermissionsResult");

        }

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (DisplayUtils.isWidthOverThreshold() && musicalView != null) {
            musicalView.post(() -> {
                updateLayoutSize();
                indicatorView.resetAll();
            });

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        pausePitchTask();
        if (audioRecord != null && !audioRecord.isStopped()) {
            audioRecord.stop();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        lifecycleGate.start();
        updateTunerState();

        if (lastSettingValue != -1) {
            boolean setting = lastSettingValue != SettingPrefs.getInstance().getOpenTunerPro();

            if (setting) {
                setAutoMode(autoSwitch.isChecked());
                buttonAdapter.reset(true);
            }
        }
        lastSettingValue = SettingPrefs.getInstance().getOpenTunerPro();
        this.refreshInstrumentState();
        if (this.audioRecord == null || this.audioRecord.isStopped()) {
            this.startPitchDetection();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        lifecycleGate.reset();
        hitPlaying = false;
        lastInputMode = -1;
        lastTuningIndex = -1;
        // Pauses other playback before the microphone opens.
        PuluPlayerManager.pause2();
        TunerManager.getInstance().ensureInitialized();
        PlaybackServiceUtil.pause();

        //获取调音器音乐
        bellPlayer = MediaPlayer.create(getContext(), R.raw.pulu_bell_tuner_hit);
        bellPlayer.setLooping(false);
        SystemUtils.adjustStatusBar(findViewById(R.id.adjustStatusBar), getActivity(), true);


        sessionStart = System.currentTimeMillis();
        updateInstrumentName();

        // Read once per view, so a changed remote value takes effect when the view is next
        // created.
        fftPitchEnabled = ConfigManager2.getInstance().getInt(tunerSwitchKey, 1) == 1;
        StarlinkTrace.trace(StarlinkEvent.create("page_view").setField("page_sn", "tuner").setField("instrument", instrumentName));

        findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle(getArguments());
                // Passes the current instrument description so the settings page knows which
                // instrument is active.
                bundle.putString("currentModeString", getCurrentInstrument().getDescription());
                TunerSettingFragment.launch(TunerFragment.this, bundle);
                trackElementClick("设置");
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarlinkTrace.trace(StarlinkEvent
                        .create("element_click")
                        .setField("page_sn", "tuner")
                        .setField("element_id", "icon_switch_instrument")
                        .setField("name", getCurrentInstrument().getDescription())
                );
                // Copies the arguments only when they exist, then adds the current instrument
                // description for the instrument picker.
                Bundle bundle = new Bundle();
                Bundle arguments = getArguments();
                if (arguments != null) {
                    bundle.putAll(arguments);
                }
                bundle.putString("currentModeString", getCurrentInstrument().getDescription());
                TunerInstrumentFragment.open(TunerFragment.this, bundle);
            }
        };
        instrumentNameView = view.findViewById(R.id.tv_cur_instrument);
        instrumentRow = view.findViewById(R.id.ll_instrument);
        buttonLayout = view.findViewById(R.id.tuner_button_layout);

        instrumentModeView = view.findViewById(R.id.tv_instrument_mode);

        instrumentRow.setOnClickListener(onClickListener);
        suggestView = view.findViewById(R.id.tv_tuner_suggest);
        hzView = view.findViewById(R.id.tv_tuner_hz);
        chordView = view.findViewById(R.id.tv_tuner_chord);
        chordTipView = view.findViewById(R.id.tv_select_chord_tip);
        indicatorView = view.findViewById(R.id.tuner_indicator_view);
        buttonAdapter = new TunerButtonAdapter(getContext());
        recyclerView = view.findViewById(R.id.recyclerView);
        autoSwitch = view.findViewById(R.id.auto_recognition);
        autoSwitch.setNormalDb(getContext().getResources().getDrawable(R.drawable.tuner_auto_switch_uncheck_bg));
        musicalView = view.findViewById(R.id.musical_view);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The string buttons are laid out in two columns.
        final int spanCount = 2;
        recyclerView.setLayoutManager(new TunerGridLayoutManager(getContext(), spanCount));
        recyclerView.setAdapter(buttonAdapter);
        refreshInstrumentState();
        requestMicrophonePermission();

    }

    /**
     * The rationale listeners only log. On denial, a hint to enable the microphone in settings
     * replaces the suggestion text. On grant, control goes to onMicGranted, which starts
     * detection.
     */
    private void requestMicrophonePermission() {
        TunerFragment fragment = this;
        KGPermission.with(AppState.getContext()).runtime().permission(Permission.Group.MICROPHONE)
                .rationale(new KGCommonRational.Builder(getContext())
                        .setTitleResId(ResIdsGroup4.micPermissionTitle)
                        .setContentResId(ResIdsGroup4.micPermissionContent)
                        .setLocationResId(ResIdsGroup4.micPermissionLocation)
                        .setBusinessCodeAndCallback(true, "7e62a57d-6ca4-11ed-8284-b42e991ee4da", new KGCommonRational.OnPermissionListener() {
                            @Override
                            public void callback() {
                                if (DebugLog.isDebugEnabled()) {
                                    DebugLog.logInfoWithTag(logTag, "BusinessCodeAndCallback");
                                }
                            }
                        })
                        .setCancelRequestListener(new KGCommonRational.OnPermissionListener() {
                            @Override
                            public void callback() {
                                if (DebugLog.isDebugEnabled()) {
                                    DebugLog.logInfoWithTag(logTag, "setCancelRequestListener");
                                }
                            }
                        })
                        .setOnRationalDialogShowListener(new KGCommonRational.OnPermissionListener() {
                            @Override
                            public void callback() {
                                if (DebugLog.isDebugEnabled()) {
                                    DebugLog.logInfoWithTag(logTag, "setOnRationalDialogShowListener");
                                }
                            }
                        })
                        .setDismissRequestListener(new KGCommonRational.OnPermissionListener() {
                            @Override
                            public void callback() {
                                if (DebugLog.isDebugEnabled()) {
                                    DebugLog.logInfoWithTag(logTag, "setDismissRequestListener");
                                }
                            }
                        })
                        .build())
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logInfoWithTag(logTag, "onDenied");
                        }
                        setTitleColorWhite();
                        suggestView.setText("请在设置中打开麦克风权限");
                        hzView.setText("");
                    }
                })
                .onGranted((permission, data) -> fragment.onMicGranted(permission, data))
                .start();
    }

    /**
     * AudioRecord.getMinBufferSize returns a size in bytes for mono 16-bit input (16 and 2 are the
     * platform values noted inline). Halving it gives a count of 16-bit samples, and
     * AudioConfig.minBufferSize is the floor. For example, 3584 bytes gives 1792 samples. A
     * negative error code from the platform also falls back to the configured minimum.
     */
    private int getRecordBufferSize() {
        final int minBufferSize = AudioRecord.getMinBufferSize(
                AudioConfig.sampleRate,
                16,//AudioFormat.CHANNEL_IN_MONO,
                2//AudioFormat.ENCODING_PCM_16BIT
        );
        return Math.max(minBufferSize / 2, AudioConfig.minBufferSize);
    }

    private TunerInstrument getCurrentInstrument() {
        return TunerManager.getInstance().getInstrument();
    }

    /**
     * Returns labels without '#' unchanged. Otherwise an icon span covers index 1, whatever the
     * position of '#'; for example, "F#3" shows F, the sharp icon, then 3. The drawable is mutated
     * so the tint stays off the shared resource instance. All sizes are given in dp and converted
     * to pixels. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE, and callers pass tint -1, which is opaque
     * white.
     */
    public static CharSequence formatNoteLabel(Context ctx, String label, int iconWidth, int iconHeight, int spanOffset, int tint) {
        CharSequence charSequence;
        if (!label.contains("#")) {
            charSequence = label;
        } else {
            SpannableString spannableString = new SpannableString(label);
            Drawable drawable = ctx.getResources().getDrawable(R.drawable.pulu_icon_tone_up_half);
            drawable = drawable.mutate();//解决颜色的影响
            drawable.setBounds(0, 0, SystemUtils.dip2px(iconWidth), SystemUtils.dip2px(iconHeight));
            drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable, SystemUtils.dip2px(spanOffset), SystemUtils.dip2px(0.5F));
            spannableString.setSpan(verticalImageSpan, 1, 2, 17);
            charSequence = spannableString;
        }
        return charSequence;
    }

    /**
     * Returns "" for a null or empty list. Otherwise it returns the name of the option whose id
     * matches, and falls back to the first option's name when no id matches.
     */
    private String findNoteName(List<TunerManager.TuningOption> list, int id) {
        boolean empty;
        if (list == null || list.isEmpty()) {
            empty = true;
        } else {
            empty = false;
        }
        if (empty) {
            return "";
        }
        for (TunerManager.TuningOption tuningOption : list) {
            if (tuningOption.getId() == id) {
                return tuningOption.getName();
            }
        }

        return list.get(0).getName();
    }

    private Tuning getCurrentTuning() {
        return TunerManager.getInstance().getCurrentTuning();
    }

    /**
     * Does nothing when the instrument type and tuning index match the last applied pair. The
     * first pass only clears the selected note. A later change resets the buttons and forces auto
     * mode on. If the context is missing, the return happens before the pair is recorded, so the
     * next call tries again.
     */
    private void refreshInstrumentState() {
        final int instrumentType = TunerManager.getInstance().getInstrumentType();

        // Type 0 reads the guitar tuning, and every other type reads the ukulele tuning.
        final int tuningIndex = (instrumentType == 0) ?
                TunerManager.getInstance().getGuitarTuning() : TunerManager.getInstance().getUkuleleTuning();
        if (instrumentType == lastInputMode && tuningIndex == lastTuningIndex) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (lastInputMode != -1) {
            buttonAdapter.reset(true);
            autoSwitch.setChecked(true);
            setAutoMode(true);
            autoSwitch.refresh();
            updateTitleText();
        } else {
            buttonAdapter.setSelectedNote(null);
        }

        final TunerInstrument instrument = getCurrentInstrument();

        musicalView.setImageResource(instrument.getIconRes());
        buttonAdapter.setNotes(TunerManager.getInstance().getCurrentNotes());
        updateInstrumentName();
        instrumentNameView.setText(instrument.getLabelRes());

        updateLayoutSize();
        lastInputMode = instrumentType;
        lastTuningIndex = tuningIndex;
        updateInstrumentMode(instrumentType, tuningIndex);
        updateTunerState();

        // A running capture is stopped and started again, because the FFT processor and tracker
        // are built from the frequencies of the table that existed at start. If no capture is
        // running, it is left alone.
        if (audioRecord != null && !audioRecord.isStopped()) {
            audioRecord.stop();
            // 重启录音
            startPitchDetection();
        }
    }

    public static boolean isLargeScreen(Context context) {
        return DisplayUtils.isLargeDevice() || isWideAspectRatio(context);
    }

    /**
     * Returns true when width divided by height is above 0.51. For example, 1080x2400 gives 0.45
     * and returns false, while 1080x1920 gives 0.5625 and returns true.
     */
    public static boolean isWideAspectRatio(Context context) {
        int screenWidth = SystemUtils.getScreenWidth(context);
        int screenHeight = SystemUtils.getScreenHeight(context);
        float ratio = (float) screenWidth / screenHeight;
        return ratio > 0.51f;
    }


    /**
     * Sets the permission flag before setupAutoListeners, whose last step is startPitchDetection,
     * so the gate sees the grant.
     */
    private void onMicGranted(String permission, final List<String> list) {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag(logTag, "onGranted");
        }
        suggestView.setText(getString(R.string.tuner_title_content));
        hzView.setText("");
        permissionGranted = true;
        setupAutoListeners();
    }

    /**
     * Runs only while DebugLog.loggingActive is set. It attaches a WAV writer whose file name
     * carries a MMddHHmmss timestamp, tries the shared storage root first and then the app's
     * external files directory. Any failure is swallowed, so the capture runs without a recording.
     */
    private void saveDebugPcm(AudioCapture cap) {
        if (!DebugLog.loggingActive) {
            return;
        }
        String time = new SimpleDateFormat("MMddHHmmss", Locale.US).format(new Date());
        String fileName = "tuner_debug_" + time + ".wav";
        File outWav = new File("/sdcard", fileName);
        try {
            cap.attachWriter(new WavWriter(outWav, AudioConfig.sampleRate));
            DebugLog.logErrorWithTag(logTag, "tuner debug pcm -> " + outWav.getAbsolutePath());
        } catch (Exception fallback) {
            try {
                Context ctx = getContext();
                if (ctx != null) {
                    File extOut = new File(ctx.getExternalFilesDir(null), fileName);
                    cap.attachWriter(new WavWriter(extOut, AudioConfig.sampleRate));
                    DebugLog.logErrorWithTag(logTag, "tuner debug pcm -> " + extOut.getAbsolutePath());
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * hitPlaying is set and the table republished before the sound starts. Removing the pending
     * finish runnable before posting it again restarts the 1300 ms window, so quick repeated taps
     * extend it.
     */
    private void playHitSound(int res) {
        this.hitPlaying = true;
        updateTunerState();
        releaseHitPlayer();
        this.hitPlayer = MediaPlayer.create(getContext(), res);
        this.hitPlayer.start();
        ThreadUtils2.removeFromMainThread(hitFinishRunnable);
        ThreadUtils2.postToMainThreadDelayed(hitFinishRunnable, 1300L);
    }

    /**
     * Cancels any pending display reset first. A null tuning gives null note and label arrays.
     * With no selected note, the target frequency is NaN. The fifth argument is true only while
     * the gate is active and no reference sound is playing.
     */
    private void updateTunerState() {
        ThreadUtils2.removeFromMainThread(updateRunnable);
        Tuning tuning = getCurrentTuning();
        Note[] notes = tuning == null ? null : tuning.getNotes();
        String[] labels = notes == null ? null : new String[notes.length];
        if (notes != null) {
            for (int i = 0; i < notes.length; i++)
                labels[i] = TunerManager.getInstance().getNoteLabel(notes[i]);
        }
        TunerNote tunerNote = this.buttonAdapter == null ? null : this.buttonAdapter.getSelectedNote();
        this.noteState = new TuningTable(notes, labels, TunerManager.getInstance().mode == 1, tunerNote == null ? Double.NaN : tunerNote.getFrequency(), (this.lifecycleGate.isActive() && !this.hitPlaying), TunerManager.getInstance().getInstrumentType());
    }

    /**
     * Clears the display 1 s after the last detection result. In auto mode it also clears the
     * button selection. In manual mode, a selected note that is not yet checked gets its target
     * restored. A note already checked is deselected and the table republished, which ends tuning
     * of that string.
     */
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            indicatorView.reset();
            setTitleColorWhite();
            suggestView.setText("");
            hzView.setText("");

            if (TunerManager.getInstance().mode == 1) {
                buttonAdapter.reset(false);
                chordView.setText("");
            } else {
                TunerNote note = buttonAdapter.getSelectedNote();
                if (note != null) {
                    if (!buttonAdapter.isChecked(note.getFrequency())) { // 未收集
                        indicatorView.setStandardPitchHz(note.getFrequency());
                    } else { // 如果已经采集完成，退出tuning
                        buttonAdapter.setSelectedNote(null);
                        chordView.setText("");
                        updateTunerState();
                    }
                }
            }
        }
    };


    /**
     * Each detection result pushes the reset back, so the display clears 1000 ms after the latest
     * result rather than the first.
     */
    private void postTunerResetDelayed() {
        ThreadUtils2.removeFromMainThread(updateRunnable);
        ThreadUtils2.postToMainThreadDelayed(updateRunnable, 1000L);
    }


    private void updateTitleText() {
        setTitleColorWhite();
        if (TunerManager.getInstance().mode == 1) {
            suggestView.setText(getString(R.string.tuner_title_content));
            hzView.setText("");
        } else {
            suggestView.setText("");
            hzView.setText("");
        }
    }


    private void startPitchDetection() {
        if (!lifecycleGate.shouldTrigger(permissionGranted, audioRecord != null && !audioRecord.isStopped())) {
            return;
        }
        if (fftPitchEnabled) {
            startFftPitch();
        } else {
            startYinPitch();
        }
    }

    /**
     * The table is published first because noteState is read further down to build the processor's
     * frequency list. The capture is stored in audioRecord before any frame arrives, so the
     * handler's identity check matches it. The processor receives the table's frequencies as
     * floats, plus 30f when stringCount is 0 and 50f otherwise.
     */
    private void startFftPitch() {
        updateTunerState();
        final int record_bufferSize = getRecordBufferSize();
        final AudioCapture capture = AudioCaptureFactory.create(
                AudioConfig.sampleRate,
                record_bufferSize,
                AudioConfig.hopSize,
                AudioConfig.frameSize,
                AudioConfig.overlapSize
        );
        audioRecord = capture;
        saveDebugPcm(capture);
        PitchDetectionHandler handler = new PitchDetectionHandler() {
            private TuningTable lastTable;
            private PitchTracker tracker;
            private boolean apmStarted;
            private boolean candidateSeen;

            @Override
            public void handlePitch(PitchResult pitchResult, AudioEvent audioEvent) {
                // Reads the volatile field once, so the whole frame works against a single table.
                TuningTable table = noteState;
                if (audioRecord != capture || capture.isStopped() || table == null) {
                    return;
                    // 音高检测过程中可能手动切换了调音器，此时需要判断是否需要继续执行音高检测任务

                }
                // A new table means a new tracker built from its frequencies, with 30f added when
                // stringCount is 0, and both APM flags cleared.
                if (lastTable != table) {
                    // 新的调音器
                    lastTable = table;
                    tracker = table.stringCount == 0 ? new PitchTracker(table.getFrequencies(), 30f)
                            : new PitchTracker(table.getFrequencies());
                    candidateSeen = false;
                    apmStarted = false;
                }
                // When wrapAround is false, the tracker history is cleared so old frames do not
                // carry into the next active period.
                if (!table.wrapAround) {
                    tracker.reset();
                    return;
                }
                // When strictMatch is set, the tracker may choose among all frequencies. Otherwise
                // feedWithIndex is also given table.closestIndex.
                final PitchTracker.PitchCandidate candidate = table.strictMatch
                        ? tracker.feed(
                        pitchResult.isVoiced(),
                        pitchResult.getPitch(),
                        pitchResult.getConfidence()) : tracker
                        .feedWithIndex(
                                pitchResult.isVoiced(),
                                pitchResult.getPitch(),
                                pitchResult.getConfidence(),
                                table.closestIndex);
                // Timing starts on a voiced frame with no candidate, but not on the first such
                // frame after a success, because candidateSeen is still true then. Each null frame
                // clears candidateSeen, so the next voiced miss starts timing. The first candidate
                // after a start records the string count and note index, then begins the phase.
                if (candidate == null) {
                    if (tracker.isVoiced() && !apmStarted && !candidateSeen) {
                        apmStarted = true;
                        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, -2L);
                    }
                    candidateSeen = false;
                } else {
                    if (apmStarted) {
                        apmStarted = false;
                        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, "position", "" + table.stringCount);
                        Note note = table.getNote(candidate.index);
                        String noteName = note.getName() + note.getLabel();
                        // Gives -1 when name plus label is not in ReferencePitch.NOTE_NAMES.
                        int index = ReferencePitch.NOTE_NAMES.indexOf(noteName);
                        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, "fs", "" + index);
                        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, true);
                        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, -2L);
                    }
                    candidateSeen = true;
                    runOnUITread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread because the table or the capture
                            // may have been replaced between posting and running.
                            if (table == noteState && table.wrapAround &&
                                    audioRecord == capture && !capture.isStopped() && indicatorView != null) {
                                if (getContext() == null) {
                                    return;
                                }
                                double frequency = table.getFrequency(candidate.index);
                                String label = table.getLabel(candidate.index);
                                // Only strict matching moves the button selection; otherwise the
                                // selection the user made stays.
                                if (table.strictMatch) {
                                    TunerNote note = new TunerNote(label, frequency);
                                    buttonAdapter.setSelectedNote(note);
                                }
                                indicatorView.setStandardPitchHz(frequency);
                                // candidate.confidence is the value shown as the measured Hz and
                                // compared with the target. For example, with a target of 110.00
                                // and a value of 111.30, the text reads "111.30Hz" and the high
                                // suggestion is shown.
                                indicatorView.setCurrentPitchHz(candidate.confidence);
                                hzView.setText(String.format("%.2fHz", candidate.confidence));
                                chordView.setText(formatNoteLabel(getContext(), label, 12, 30, -2, -1));
                                setTitleColorWhite();
                                suggestView.setText(getContext().getString(
                                        candidate.confidence > frequency ? R.string.pulu_tuner_high
                                                : (R.string.pulu_tuner_low)));

                                postTunerResetDelayed();
                            }
                        }
                    });
                }
            }
        };
        // Uses the table published at the top of this method, because only the main thread
        // replaces it.
        final double[] frequencies = noteState.getFrequencies();
        float[] floatFrequencies = new float[frequencies.length];
        for (int i = 0; i < floatFrequencies.length; i++) {
            floatFrequencies[i] = (float) frequencies[i];
        }
        final PitchProcessor pitchProcessor =
                new PitchProcessor(
                        PitchProcessor.PitchAlgorithm.FFT_PITCH,
                        AudioConfig.sampleRate,
                        record_bufferSize,
                        handler,
                        floatFrequencies, noteState.stringCount == 0 ? 30f : 50f);
        // The hop size is the recording buffer size minus AudioConfig.hopSize.
        pitchProcessor.setHopSize(getRecordBufferSize() - AudioConfig.hopSize);
        capture.setProcessor(pitchProcessor);
        // The capture runs on a pool thread and delivers frames to the processor, which calls the
        // handler on that thread.
        ThreadPoolManager.getInstance().executeTask(capture);
    }

    /**
     * Same setup as startFftPitch, but with the FFT_YIN processor, which receives no frequency
     * list. Matching and debouncing are done inside the handler.
     */
    private void startYinPitch() {
        updateTunerState();
        final int record_bufferSize = getRecordBufferSize();
        final AudioCapture capture = AudioCaptureFactory.create(
                AudioConfig.sampleRate,
                record_bufferSize,
                AudioConfig.hopSize,
                AudioConfig.frameSize,
                AudioConfig.overlapSize
        );
        audioRecord = capture;
        saveDebugPcm(capture);
        PitchDetectionHandler handler = new PitchDetectionHandler() {
            private TuningTable lastTable;
            private NoteMatch matchedNote = null;
            private long noteChangedDate = 0;
            private float lastHz = 0f;
            private float countStep = 0f;
            private boolean apmPending = false;

            @Override
            public void handlePitch(PitchResult pitchResult, AudioEvent audioEvent) {
                // Frames are dropped when the capture has been replaced or stopped, when no table
                // exists, or when the table is not wrapAround. A new table resets all debounce
                // state.
                TuningTable table = noteState;
                if (audioRecord != capture || capture.isStopped() || table == null || !table.wrapAround) {
                    return;
                    // 音高检测过程中可能手动切换了调音器，此时需要判断是否需要继续执行音高检测任务

                }
                if (lastTable != table) {
                    // 新的调音器
                    lastTable = table;
                    matchedNote = null;
                    noteChangedDate = 0;
                    lastHz = 0f;
                    countStep = 0f;
                    apmPending = false;
                }

                float hz = pitchResult.getPitch();
                float probability = pitchResult.getConfidence();
                pitchResult.getMagnitudes();
                pitchResult.getHarmonics();
                if (!pitchResult.isVoiced() || hz <= 0) {
                    return;
                }
                // Low-confidence frames are accepted only within 5 cents of the last accepted
                // pitch, measured as 1200*log2(hz/lastHz). For example, 110.2 Hz against 110.0 Hz
                // is about 3.1 cents and is kept; 111 Hz is about 15.7 cents and is dropped.
                if (probability < 0.9 && !(lastHz > 0f && Math.abs(PitchDetector2.log2(hz / lastHz) * 1200) <= 5)) {
                    return;
                }

                NoteMatch closestNote = PitchDetector2.findNearestNote(hz, lastHz, table.toTuning());
                // 音高（Hz）与最接近的音符的音分差超过阈值，忽略
                if (Math.abs(closestNote.getCents()) > 1000) {
                    return;
                }
                // Starts a new run when there is no match yet, or when more than 300 ms have
                // passed since the last accepted frame. The count starts at 1 and APM timing
                // begins.
                if (matchedNote == null || (System.currentTimeMillis() - noteChangedDate) > 300) {
                    // 初始化上一个音符
                    lastHz = hz;
                    matchedNote = closestNote;
                    noteChangedDate = System.currentTimeMillis();
                    countStep = 1;
                    apmPending = true;
                    ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, -2L);
                    return;
                }
                // A frame on a different note uses up one count. With a count of 3, three such
                // frames are needed (3, 2, 1, then 0) before the run switches to the new note at
                // count 1. The timestamp is refreshed either way.
                if (matchedNote.getFrequency() != closestNote.getFrequency()) {
                    countStep--;
                    if (countStep > 0) {
                        noteChangedDate = System.currentTimeMillis();
                        return;
                    }
                    lastHz = hz;
                    matchedNote = closestNote;
                    noteChangedDate = System.currentTimeMillis();
                    countStep = 1;
                    apmPending = true;
                    ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, -2L);
                    return;
                }
                // A same-note frame within 100 cents of the held match adds one count. Frames
                // outside that range keep the run alive but do not add to it.
                if (Math.abs(matchedNote.getCents() - closestNote.getCents()) < 100) {
                    lastHz = hz;
                    matchedNote = closestNote;
                    countStep++;
                }
                noteChangedDate = System.currentTimeMillis();
                // Nothing is shown until three agreeing frames have come within 300 ms of each
                // other. For example, 110.0, 110.3 and 109.8 Hz give counts 1, 2 and 3, so the
                // third frame is displayed.
                if (countStep < 3) {
                    return;
                }
                if (apmPending) {
                    apmPending = false;
                    ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, "position", "" + table.stringCount);
                    ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, "fs", "" + matchedNote.getPitchIndex());

                    ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, true);
                    ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_TUNER_RECOGNIZE_SUCS, -2L);
                }

                // The detected note must be one of the table's notes; otherwise the frame is
                // dropped after the APM data is recorded.
                int index = table.indexOf(closestNote.getNote());
                if (index < 0) {
                    return;
                }
                if (table.strictMatch) {
                    runOnUITread(new Runnable() {
                        @Override
                        public void run() {
                            if (table == noteState && table.wrapAround
                                    && audioRecord == capture && !capture.isStopped()
                                    && indicatorView != null) {
                                double frequency = table.getFrequency(index);
                                TunerNote note = new TunerNote(table.getLabel(index), frequency);
                                buttonAdapter.setSelectedNote(note);
                                if (indicatorView != null)
                                    indicatorView.setStandardPitchHz(frequency);
                            }
                        }
                    });
                }

                // The reset is scheduled before the context and selection checks, so the display
                // still clears after results that cannot be shown. High or low is judged against
                // the indicator's current target frequency.
                runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        if (table != noteState || !table.wrapAround || audioRecord != capture || capture.isStopped()) {
                            return;
                        }
                        postTunerResetDelayed();
                        Context context = getContext();
                        if (indicatorView == null || context == null) {
                            return;
                        }
                        indicatorView.setCurrentPitchHz(hz);
                        TunerNote note = buttonAdapter.getSelectedNote();
                        if (note == null) {
                            return;
                        }
                        hzView.setText(String.format("%.2fHz", hz));
                        chordView.setText(note.getLabel());
                        setTitleColorWhite();
                        if (hz > indicatorView.getStandardPitchHz()) {
                            suggestView.setText(context.getString(R.string.pulu_tuner_high));
                        } else {
                            suggestView.setText(context.getString(R.string.pulu_tuner_low));
                        }
                    }
                });

            }
        };
        final PitchProcessor pitchProcessor =
                new PitchProcessor(
                        PitchProcessor.PitchAlgorithm.FFT_YIN,
                        AudioConfig.sampleRate,
                        record_bufferSize,
                        handler);
        capture.setProcessor(pitchProcessor);
        ThreadPoolManager.getInstance().executeTask(capture);
    }


    /**
     * Ends the reference-sound window and republishes the table so matching can resume.
     */
    private final Runnable hitFinishRunnable = new Runnable() {
        @Override
        public void run() {
            TunerFragment.this.hitPlaying = false;
            TunerFragment.this.updateTunerState();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        pausePitchTask();
        ThreadUtils2.removeFromMainThread(hitFinishRunnable);
        if (audioRecord != null && !audioRecord.isStopped()) {
            audioRecord.stop();
            audioRecord = null;
        }
        int tuningType = TunerManager.getInstance().getInstrumentType();
        if (tuningType != 0) {
            if (tuningType == 1) {
                manualDuration += (System.currentTimeMillis() - sessionStart);
            }
        } else {
            autoDuration += (System.currentTimeMillis() - sessionStart);
        }
        releaseHitPlayer();
        if (bellPlayer != null) {
            bellPlayer.stop();
            bellPlayer.release();
            bellPlayer = null;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_tuner, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        this.lifecycleGate.arm();
        pausePitchTask();
        ThreadUtils2.removeFromMainThread(hitFinishRunnable);
        releaseHitPlayer();
        if (bellPlayer != null) {
            bellPlayer.release();
            bellPlayer = null;
        }
        if (audioRecord != null && !audioRecord.isStopped()) {
            audioRecord.stop();
        }
        super.onDestroyView();

    }

    private void releaseHitPlayer() {
        if (hitPlayer == null) {
            return;
        }
        hitPlayer.stop();
        hitPlayer.release();
        hitPlayer = null;

    }


    /**
     * The gate is stopped before the table is rebuilt, so the new table carries an inactive state
     * and in-flight handlers drop their frames.
     */
    private void pausePitchTask() {
        lifecycleGate.stop();
        updateTunerState();
    }

    /**
     * Mode 1 is auto and mode 0 is manual. The texts are cleared first. Auto hides the chord tip
     * and shows the auto hint, while manual shows the tip. The table is rebuilt last so its mode
     * argument follows the new mode.
     */
    private void setAutoMode(final boolean isAuto) {//切换调音器模式
        resetIndicator(isAuto);
        setTitleColorWhite();

        suggestView.setText("");
        hzView.setText("");
        chordView.setText("");
        if (isAuto) {
            TunerManager.getInstance().setMode(1);
            chordTipView.setVisibility(View.GONE);
            suggestView.setText(getString(R.string.tuner_auto));
        } else {
            TunerManager.getInstance().setMode(0);
            chordTipView.setVisibility(View.VISIBLE);
        }
        updateTunerState();
    }

    private void resetIndicator(final boolean isAuto) {
        buttonAdapter.reset(false);
        indicatorView.reset();


    }

    private void setTitleColorWhite() {
        suggestView.setTextColor(0xffffffff);
    }

    /**
     * Sets manual mode and unchecks the switch without clearing the display or rebuilding the
     * table. The tap handler calls setAutoMode(false) right after, and that call does both.
     */
    private void disableAutoModeQuietly() {
        TunerManager.getInstance().setMode(0);
        autoSwitch.setChecked(false);
        autoSwitch.refresh();
    }

    /**
     * Runs after the permission grant and turns auto mode on. When the indicator reports in tune,
     * the suggestion turns to a colored hint with an icon and the selected note is marked checked.
     * The bell rings only when the note differs from lastPitch. A bell past 70% of its clip is
     * rewound, so a 1000 ms clip at 800 ms restarts from 0. Detection starts last, once the
     * listeners are in place.
     */
    private void setupAutoListeners() {
        autoSwitch.setChecked(true);
        setAutoMode(autoSwitch.isChecked());
        indicatorView.setOnFineListener(new TunerIndicatorView.onFineListener() {
            @Override
            public void onFineChanged(boolean fine) {
                if (fine) {
                    int color = Color.parseColor("#00D296");
                    suggestView.setTextColor(color);
                    TextIconHelper.appendIcon(suggestView, getString(R.string.tuner_auto_fine),
                            R.drawable.pulu_icon_tuner_hit_checked, 3);
                } else {
                    setTitleColorWhite();
                }
                TunerNote selectedNote = buttonAdapter.getSelectedNote();
                if (selectedNote != null && fine) {
                    if (!buttonAdapter.isChecked(selectedNote.getFrequency())) {
                        buttonAdapter.addCheckedPitch(selectedNote.getFrequency());
                    }
                    if (lastPitch != selectedNote.getFrequency()) {
                        lastPitch = selectedNote.getFrequency();//上一个音符
                        if (bellPlayer.isPlaying() && bellPlayer.getCurrentPosition() > bellPlayer.getDuration() * 0.7f) {
                            bellPlayer.seekTo(0);
                        }
                        bellPlayer.start();

                    }
                }
            }
        });
        buttonAdapter.setClickListener(noteClickListener);
        autoSwitch.refresh();
        autoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the switch, applies the mode, redraws the switch, then reports the new
                // state as on or off.
                autoSwitch.setChecked(!autoSwitch.isChecked());
                setAutoMode(autoSwitch.isChecked());
                autoSwitch.refresh();
                StarlinkTrace.trace(
                        StarlinkEvent
                                .create("element_click")
                                .setField("page_sn", "tuner")
                                .setField("element_id", "tab_auto_string_detection")
                                .setField("instrument", getCurrentInstrument().getDescription())
                                .setField("text", autoSwitch.isChecked() ? "开" : "关")
                );
            }
        });
        startPitchDetection();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Tapping a string button forces manual mode, plays that button's reference sound (an audio
     * resource of 0 plays nothing), shows the note's own frequency as the Hz text and pins it as
     * the indicator target. The table is rebuilt last, after the selection change, with hitPlaying
     * set whenever a sound started.
     */
    TunerButtonAdapter.ClickListener noteClickListener = new TunerButtonAdapter.ClickListener() {
        @Override
        public void onButtonClick(int position, TunerNote noteInfo) { // 按钮点击事件处理
            if (TunerManager.debugMode) {
                Log.e("TunerFragment", "position" + position + "  noteInfo" + noteInfo.toString());
            }
            trackElementClick("弦_" + noteInfo.getLabel());
            disableAutoModeQuietly();
            setAutoMode(false);
            // The reference sound is looked up by the button's adapter position.
            int audioRes = TunerManager.getInstance().getInstrument().getAudioRes(position);
            if (audioRes != 0) {
                playHitSound(audioRes);
            }

            chordTipView.setVisibility(View.GONE);
            setTitleColorWhite();
            hzView.setText(String.format("%.2fHz", noteInfo.getFrequency()));
            buttonAdapter.updateSelectedNote(noteInfo);
            chordView.setText(formatNoteLabel(getContext(), noteInfo.getLabel(), 12, 30, -2, -1));
            indicatorView.setStandardPitchHz(noteInfo.getFrequency());
            updateTunerState();
        }
    };

    /**
     * Sends a click event tagged with the tuner page, the current instrument description and the
     * given name.
     */
    private void trackElementClick(String name) {
        StarlinkTrace.trace(
                StarlinkEvent.create("element_click")
                        .setField("page_sn", "tuner")
                        .setField("element_id", "icon_tuner")
                        .setField("instrument", getCurrentInstrument().getDescription())
                        .setField("name", name)
        );
    }

    /**
     * Type 0 shows the guitar option name for the index and type 1 the ukulele option name. Any
     * other type clears the text.
     */
    private void updateInstrumentMode(int type,
                                      int current) {
        if (instrumentModeView == null) {
            return;
        }
        if (type == 0) {
            instrumentModeView.setText(findNoteName(TunerManager.getInstance().getGuitarOptions(), current));

        } else if (type == 1) {
            instrumentModeView.setText(findNoteName(TunerManager.getInstance().getUkuleleOptions(), current));

        } else {
            instrumentModeView.setText("");
        }
    }

    /**
     * Caches the instrument name used in the page-view trace.
     */
    private void updateInstrumentName() {
        this.instrumentName = this.getCurrentInstrument().getName();
    }
}
