/*
 * Runs the metronome screen. MetronomeController (playbackEngine) holds the UI state, and
 * MetronomeTiming (controller) produces the timed beats. Clicks and the popup sheets, which are
 * handed the same playbackEngine, change that state. The engine's state listener then re-renders
 * the views and, through syncPlayback, forwards settings changes to the timing controller. Beat
 * events flow back the other way: onTiming moves the dial and writes the beat index into
 * playbackEngine. Lifecycle hooks stop playback on pause, redirect the volume keys while resumed,
 * and save and restore the settings through the instance-state bundle.
 */
package com.zaltatro.android.musicscore.metronome

import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltatro.android.R
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zalnelor.common.player.PuluPlayerManager
import app.metronome.ui.BeatEvent
import app.metronome.ui.BeatType
import app.metronome.ui.MetronomePopupLauncher
import app.metronome.ui.MetronomeTiming
import app.metronome.ui.MetronomeTone
import app.metronome.ui.MetronomeTracker
import app.metronome.ui.MetronomeUiState
import app.metronome.ui.PressHighlightDrawable
import app.metronome.ui.dpToPixelsInt
import app.metronome.ui.loadSizedDrawable

class MetronomeFragment : DelegateFragment() {
    /**
     * Holds only the settings that affect how beats are produced. It leaves out isPlaying and the
     * current beat, so play toggles and per-beat updates compare equal and never reach
     * controller.setState. Being a data class, == compares all six fields structurally, including
     * the pattern list's contents.
     */
    private data class MetronomePlaybackConfig(
        val bpm: Int,
        val beatCount: Int,
        val beatUnit: Int,
        val tone: MetronomeTone,
        val accentEnabled: Boolean,
        val beatPattern: List<BeatType>,
    ) {
        companion object {
            fun fromState(state: MetronomeUiState): MetronomePlaybackConfig =
                MetronomePlaybackConfig(
                    bpm = state.bpm,
                    beatCount = state.beatCount,
                    beatUnit = state.beatUnit,
                    tone = state.tone,
                    accentEnabled = state.accentEnabled,
                    beatPattern = state.beatPattern,
                )
        }
    }

    /**
     * Owns the screen state and notifies the single listener set in onViewCreated; the popup
     * launcher also receives this instance.
     */
    private val playbackEngine = MetronomeController()
    private val tracker = MetronomeTracker()
    /**
     * Turns successive tap timestamps into a BPM, or reports BpmUnknown when it cannot yet.
     */
    private val tapTimer = BpmTapCalculator()
    /**
     * Lazy, so the application context is only requested once the view exists. Touching it in
     * onDestroy creates it if nothing else has.
     */
    private val controller: MetronomeTiming by lazy(::createController)

    private lateinit var dialView: MetronomeDialView
    private lateinit var bpmView: TextView
    private lateinit var playButton: MetronomePlayButtonView
    private lateinit var beatButton: MetronomeControlCardView
    private lateinit var tapButton: MetronomeControlCardView
    private lateinit var toneButton: TextView
    private lateinit var beatsContainer: MetronomeBeatProgressView
    private lateinit var contentView: LinearLayout
    private lateinit var visualArea: FrameLayout
    private lateinit var bpmRow: LinearLayout
    private lateinit var bottomControls: FrameLayout
    private lateinit var sheetController: MetronomePopupLauncher
    private lateinit var layoutSpec: MetronomeLayoutHelper
    private var debugOverlay: MetronomeDebugOverlay? = null
    /**
     * The last config pushed to controller; null until the first onState, so that first change is
     * always forwarded.
     */
    private var lastPlaybackConfig: MetronomePlaybackConfig? = null
    /**
     * Non-null only between takeVolumeControl and restoreVolumeStream; it holds the activity's
     * stream from before this page took over.
     */
    private var savedVolumeStream: Int? = null

    override fun getStatusBarActionType(): Int = 2

    /**
     * Posting defers the relayout until the view has handled the configuration change; view is
     * null when no view exists, and then nothing runs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.post {
            refreshDial()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_metronome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PuluPlayerManager.pause2()
        setPageSN("metronome")
        SystemUtils.adjustStatusBar(view.findViewById<View>(R.id.metronome_status_bar), activity, true)

        // Must run before createViewBindings, which reads the lateinit view fields and would throw
        // if they were unset.
        bindViews(view)
        sheetController = MetronomePopupLauncher(requireContext(), playbackEngine, tracker)
        layoutSpec = MetronomeLayoutHelper(
            rootView = view,
            targets = createViewBindings(),
        )
        bindClickListeners(view)

        // Layout sizing is applied once before the first render; later it is reapplied only
        // through refreshDial on configuration changes.
        refreshLayout()
        // Runs before the listeners are attached, so the restored state is applied to the engine
        // without triggering onState. The first render is done directly afterwards.
        restoreState(savedInstanceState)
        renderState(playbackEngine.state)

        // The beat listener is attached after the first render, so the dial already holds the
        // initial state when timing events arrive.
        controller.setBeatListener { timing ->
            onTiming(timing)
        }
        playbackEngine.setStateListener { state ->
            onState(state)
        }

        tracker.trackPageView()
    }

    override fun onDestroyView() {
        debugOverlay?.stop()
        debugOverlay = null
        // The controller lives with the fragment and is released in onDestroy, so a recreated
        // view can reuse it. Playback is already stopped in onPause.
        playbackEngine.setStateListener(null)
        restoreVolumeStream()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Reading the lazy property here creates the timing controller if it was never used, and
        // then releases it.
        controller.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Both sides are stopped: the engine state so the UI shows paused, and the timing
        // controller so beats stop.
        if (playbackEngine.state.isPlaying) {
            playbackEngine.setPlaying(false)
            controller.stop()
        }
        // restoreVolumeStream clears savedVolumeStream, so the second call from onDestroyView does
        // nothing.
        restoreVolumeStream()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        takeVolumeControl()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = playbackEngine.state
        // These keys must match those read in restoreState. Enum values are stored by name, so
        // renaming a BeatType or MetronomeTone constant makes the saved value fall back to a
        // default on restore.
        outState.putInt("metronome_bpm", state.bpm)
        outState.putInt("metronome_beat_count", state.beatCount)
        outState.putInt("metronome_beat_unit", state.beatUnit)
        outState.putString("metronome_tone", state.tone.name)
        outState.putBoolean("metronome_accent_enabled", state.accentEnabled)
        outState.putStringArrayList("metronome_beat_pattern", ArrayList(state.beatPattern.map { it.name }))
    }

    private fun createController(): MetronomeTiming {
        return MetronomeTiming(
            context = requireContext().applicationContext,
        )
    }

    private fun bindViews(view: View) {
        dialView = view.findViewById(R.id.metronome_dial)
        bpmView = view.findViewById(R.id.tv_metronome_bpm)
        playButton = view.findViewById(R.id.btn_metronome_play)
        beatButton = view.findViewById(R.id.btn_metronome_beat)
        tapButton = view.findViewById(R.id.btn_metronome_tap)
        toneButton = view.findViewById(R.id.btn_metronome_tone)
        // The radius is half the height, which rounds the short ends fully; a 32px tall button
        // gets a 16px radius. Pressed state is read live from the button on each query.
        toneButton.background = PressHighlightDrawable(
            radiusProvider = { rect -> rect.height() * 0.5f },
            isPressed = { toneButton.isPressed },
        )
        beatsContainer = view.findViewById(R.id.ll_metronome_beats)
        contentView = view.findViewById(R.id.ll_metronome_content)
        visualArea = view.findViewById(R.id.fl_metronome_visual_area)
        bpmRow = view.findViewById(R.id.ll_metronome_bpm_row)
        bottomControls = view.findViewById(R.id.fl_metronome_bottom_controls)
    }

    private fun bindClickListeners(view: View) {
        view.findViewById<View>(R.id.btn_metronome_back).setOnClickListener(::onBackClick)
        view.findViewById<View>(R.id.btn_metronome_bpm_minus).setOnClickListener(::onBpmMinusClick)
        view.findViewById<View>(R.id.btn_metronome_bpm_plus).setOnClickListener(::onBpmPlusClick)
        bpmView.setOnClickListener(::onBpmLabelClick)
        playButton.setOnClickListener(::onPlayClick)
        tapButton.setOnClickListener(::onTapClick)
        beatButton.setOnClickListener(::onBeatClick)
        toneButton.setOnClickListener(::onToneClick)
    }

    // Routes the volume keys to the music stream while the page is shown, remembering the previous stream.
    private fun takeVolumeControl() {
        val activity = activity ?: return
        // Capturing only when null keeps the original stream if onResume runs twice without a
        // pause; otherwise STREAM_MUSIC would be saved as the value to restore.
        if (savedVolumeStream == null) {
            savedVolumeStream = activity.volumeControlStream
        }
        activity.volumeControlStream = AudioManager.STREAM_MUSIC
    }

    private fun restoreVolumeStream() {
        val value = savedVolumeStream ?: return
        activity?.volumeControlStream = value
        savedVolumeStream = null
    }

    /**
     * Bundles the bound views for MetronomeLayoutHelper, which sizes and positions them when
     * refreshLayout calls apply.
     */
    private fun createViewBindings() =
        MetronomeLayoutHelper.Targets(
            dialView = dialView,
            bpmView = bpmView,
            toneButton = toneButton,
            beatsContainer = beatsContainer,
            contentView = contentView,
            visualArea = visualArea,
            bpmRow = bpmRow,
            bottomControls = bottomControls,
            playButton = playButton,
            beatButton = beatButton,
            tapButton = tapButton,
        )

    private fun refreshLayout() {
        layoutSpec.apply()
    }

    private fun refreshDial() {
        // Recomputes the layout, then forces the dial to redraw at its new size.
        refreshLayout()
        dialView.invalidate()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onBpmMinusClick(view: View) {
        playbackEngine.adjustBpm(-1)
        tracker.trackBeatClick("bpm-")
    }

    private fun onBpmPlusClick(view: View) {
        playbackEngine.adjustBpm(1)
        tracker.trackBeatClick("bpm+")
    }

    private fun onBpmLabelClick(view: View) {
        tracker.trackBeatClick("设置bpm")
        sheetController.showBpmSheet()
    }

    private fun onPlayClick(view: View) {
        // The new value is read before setPlaying, and controller.start then receives the engine's
        // state after the change.
        val nextPlaying = !playbackEngine.state.isPlaying
        playbackEngine.setPlaying(nextPlaying)
        if (nextPlaying) {
            controller.start(playbackEngine.state)
        } else {
            controller.stop()
        }
        tracker.trackBeatClick("播放")
    }

    private fun onTapClick(view: View) {
        tracker.trackBeatClick("点击节拍")
        tapTempo()
    }

    private fun onBeatClick(view: View) {
        tracker.trackBeatClick("节拍设置")
        sheetController.showBeatSheet()
    }

    private fun onToneClick(view: View) {
        tracker.trackBeatClick("音色")
        sheetController.showToneSheet()
    }

    /**
     * Called by the timing controller for each beat. It feeds the debug overlay when one exists,
     * syncs the dial animation to the beat's timestamp, and stores the beat index in the engine
     * state.
     */
    private fun onTiming(timing: BeatEvent) {
        debugOverlay?.apply {
            setBeatSerial(timing.beatSequence)
            setBeatAnchorNanos(timing.tickElapsedRealtimeNanos)
        }
        dialView.syncToBeat(timing)
        // If this reaches onState, syncPlayback filters it out, because the beat index is not part
        // of MetronomePlaybackConfig.
        playbackEngine.setBeatValue(timing.beatIndex)
    }

    private fun onState(state: MetronomeUiState) {
        renderState(state)
        // Rendering runs on every state change, while forwarding to the timing controller happens
        // only when playback settings differ.
        syncPlayback(state)
    }

    private fun tapTempo() {
        // elapsedRealtime is monotonic milliseconds, so wall-clock changes cannot distort tap
        // intervals. A BpmUnknown result leaves the tempo unchanged.
        when (val result = tapTimer.onTap(SystemClock.elapsedRealtime())) {
            is BpmTapCalculator.BpmResult.Bpm -> playbackEngine.setBpm(result.value)
            is BpmTapCalculator.BpmResult.BpmUnknown -> Unit
        }
    }

    private fun renderState(state: MetronomeUiState) {
        // Timing is measured only while debug logging is active; otherwise start stays 0 and is
        // never read.
        val start = if (DebugLog.loggingActive) SystemClock.elapsedRealtimeNanos() else 0L
        bpmView.text = state.bpm.toString()
        playButton.setPlaying(state.isPlaying)
        beatButton.setBeatSignature(state.timeSignature)
        tapButton.setTapHint()
        renderTone(state.tone)
        dialView.applyState(state)
        beatsContainer.setState(state)
        if (DebugLog.loggingActive) {
            // Nanoseconds to milliseconds: 3,500,000 ns gives 3.5 ms, which is above the 2 ms
            // threshold and gets logged.
            val costMs = (SystemClock.elapsedRealtimeNanos() - start).toFloat() / 1_000_000f
            if (costMs > 2f) {
                DebugLog.logDebugWithPrefix("PuluMetronomeUi", "render cost=%.1fms".format(costMs))
            }
        }
    }

    private fun renderTone(tone: MetronomeTone) {
        toneButton.text = tone.title
        val context = requireContext()
        // The tone icon is 14dp square, and the down arrow is 6dp wide by 5dp tall.
        val leftDrawable = loadSizedDrawable(
            context = context,
            iconRes = tone.iconRes,
            widthPx = dpToPixelsInt(context, 14f),
            heightPx = dpToPixelsInt(context, 14f),
        )
        val arrowDrawable = loadSizedDrawable(
            context = context,
            iconRes = R.drawable.pulu_metronome_tone_arrow_down,
            widthPx = dpToPixelsInt(context, 6f),
            heightPx = dpToPixelsInt(context, 5f),
        )
        // setCompoundDrawables uses each drawable's existing bounds, so the sizes must be set on
        // them beforehand. The icon goes on the left and the arrow on the right.
        toneButton.setCompoundDrawables(
            leftDrawable,
            null,
            arrowDrawable,
            null,
        )
        toneButton.compoundDrawablePadding = dpToPixelsInt(context, 1f)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // On a first launch there is no bundle, and the engine keeps its own initial state.
        savedInstanceState ?: return
        // Missing keys default to 4/4; values below 1 are raised to 1 before the time-signature
        // lookup.
        val beatCount = savedInstanceState.getInt("metronome_beat_count", 4).coerceAtLeast(1)
        val beatUnit = savedInstanceState.getInt("metronome_beat_unit", 4).coerceAtLeast(1)
        // The result's beatCount and beatUnit are what get used from here on, not the raw saved
        // numbers.
        val option = TimeSignatureOptions.getTimeSignature(beatCount, beatUnit)
        val beatPattern = buildList {
            val saved = savedInstanceState.getStringArrayList("metronome_beat_pattern").orEmpty()
            // Unknown names are dropped and any extra entries cut off. With a four-beat signature
            // and a saved list of two valid names plus one unknown name, two beats are kept and
            // two are filled from defaults.
            saved.mapNotNull { name -> BeatType.values().firstOrNull { it.name == name } }
                .take(option.beatCount)
                .forEach(::add)
            // Missing beats are filled from the default accents of the time signature
            val defaults = TimeSignatureOptions.getBeatAccents(option.beatCount, option.beatUnit)
            // Each default is taken by the next index, so the accent list must hold at least
            // option.beatCount entries.
            while (size < option.beatCount) {
                add(defaults[size])
            }
        }
        // A missing or unrecognised tone name falls back to MetronomeTone.DEFAULT.
        val toneName = savedInstanceState.getString("metronome_tone")
        val tone = toneName?.let { name ->
            MetronomeTone.values().firstOrNull { it.name == name }
        } ?: MetronomeTone.DEFAULT
        // BPM defaults to 120 and is clamped to 20–300, so a saved 400 becomes 300. Accent
        // defaults to enabled.
        playbackEngine.restoreState(
            MetronomeUiState(
                bpm = savedInstanceState.getInt("metronome_bpm", 120).coerceIn(20, 300),
                beatCount = option.beatCount,
                beatUnit = option.beatUnit,
                tone = tone,
                accentEnabled = savedInstanceState.getBoolean("metronome_accent_enabled", true),
                beatPattern = beatPattern,
            ),
        )
    }

    // Only pushes the state to the engine when a playback-relevant value changed.
    private fun syncPlayback(state: MetronomeUiState) {
        val config = MetronomePlaybackConfig.fromState(state)
        // A repeat of the same config returns early, so renders caused by beat ticks or play
        // toggles do not re-send state to the timing controller.
        if (config == lastPlaybackConfig) return
        lastPlaybackConfig = config
        controller.setState(state)
    }

    companion object {
    }
}
