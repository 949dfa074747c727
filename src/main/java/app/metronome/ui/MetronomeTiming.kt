/*
 * Renders metronome clicks and drum hits into a 16-bit mono PCM stream on a dedicated
 * high-priority thread, placing every sound by counting frames written to the AudioTrack instead
 * of using timers. start launches the render loop tagged with a generation number, and stop or a
 * later start bumps that number so the old loop exits. Each 240-frame block does the same steps in
 * order: resync the time base from AudioTimestamp about once a second, retime on a BPM change,
 * plan beats that fall in the block, promote pending sounds, mix, clip and write. Beat events go
 * to the main thread with elapsedRealtime times derived from startNanos. All WAV resources are
 * decoded and resampled once in init.
 */
package app.metronome.ui

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTimestamp
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import com.zaltatro.android.R
import com.zaltatro.common.utils.DebugLog
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Dedicated playback clock that keeps beats locked to the target BPM.
 */
internal class MetronomeTiming(context: Context) {
    /**
     * Main-looper handler, so the beat listener is always invoked on the main thread, never on the
     * render thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read by the render thread every block and again at every beat, so setState takes effect
     * within one 5 ms block without a restart.
     */
    private val stateRef = AtomicReference(MetronomeUiState())
    private val running = AtomicBoolean(false)
    /**
     * The loop needs both running and a matching generation to continue; start sets running true
     * again, so only the generation check stops an older loop that outlived its join.
     */
    private val generation = AtomicInteger(0)
    /**
     * Filled once in init and read from the render thread; keyed by tone plus strong/weak so each
     * accent has its own sample.
     */
    private val toneSamples = mutableMapOf<SoundKey, FloatArray>()
    private val midiSamples = mutableMapOf<Int, FloatArray>()
    /**
     * Per-instrument gain, keyed like midiSamples, that scheduleNotes multiplies into the note
     * velocity.
     */
    private val midiVolumes = mutableMapOf<Int, Float>()
    private var renderThread: Thread? = null
    private var beatListener: ((BeatEvent) -> Unit)? = null

    // Map AudioTimestamp coordinates into the same elapsedRealtime time base.
    // startNanos is the elapsedRealtime of frame 0; timeBaseSet decides between seeding and smoothing it.
    @Volatile
    private var startNanos = 0L
    /**
     * Written only from the render thread (renderLoop and syncClock), which is why it needs no
     * volatile.
     */
    private var timeBaseSet = false

    /**
     * Decoding happens on the constructing thread, so the render loop only does map lookups and
     * never touches resources.
     */
    init {
        val appContext = context.applicationContext
        MetronomeTone.values().forEach { tone ->
            toneSamples[SoundKey(tone, strong = true)] = loadWav(
                appContext,
                tone.strongSoundRes
            )
            toneSamples[SoundKey(tone, strong = false)] = loadWav(
                appContext,
                tone.weakSoundRes
            )
        }
        // Drums are keyed by MIDI pitch, the value that PlaybackAction.Drum carries.
        DRUM_RESOURCES.forEach { resource ->
            midiSamples[resource.midiPitch] = loadWav(
                appContext, resource.resId
            )
            midiVolumes[resource.midiPitch] = resource.volume
        }
    }

    fun setState(state: MetronomeUiState) {
        stateRef.set(state)
    }

    /**
     * stop runs first so the loop is told to exit before the sample maps are emptied;
     * scheduleNotes skips any sound whose key is gone.
     */
    fun release() {
        stop()
        beatListener = null
        toneSamples.clear()
        midiSamples.clear()
    }

    fun setBeatListener(listener: ((BeatEvent) -> Unit)?) {
        beatListener = listener
    }

    /**
     * notify = false ends the previous loop without posting the reset beat event that stop sends;
     * the state is stored before the thread exists, so its first read sees it.
     */
    fun start(state: MetronomeUiState) {
        stopThread(notify = false)
        stateRef.set(state)

        val gen = generation.incrementAndGet()
        running.set(true)
        renderThread = Thread(
            {
                renderLoop(gen)
            },
            "MetronomeRender"
        ).apply {
            // Java priority here; the thread also raises itself to urgent-audio priority once
            // running.
            priority = Thread.MAX_PRIORITY
            start()
        }
    }

    fun stop() {
        stopThread(notify = true)
    }

    /**
     * The timeline is in frames: writtenFrames counts frames the track accepted, and beats sit at
     * fractional frame positions on that same axis.
     */
    private fun renderLoop(gen: Int) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
        val track = createAudioTrack() ?: return

        val buffer = FloatArray(BLOCK_FRAMES)
        val shortBuffer = ShortArray(BLOCK_FRAMES)

        // active holds sounds overlapping the current block; pending holds sounds scheduled for a
        // later block, such as sub-beat offsets.
        val active = mutableListOf<ActiveSound>()
        val pending = mutableListOf<ScheduledSound>()

        var currentBpm = stateRef.get().bpm.coerceIn(20, 300)
        var framesPerBeat = framesPerBeat(currentBpm)

        var beatIndex = 0
        var beatSequence = 0
        var sequenceStep = 0
        var writtenFrames = 0L
        // Starts huge so the very first block syncs at once; half of Long.MAX_VALUE leaves room
        // for later additions without overflow.
        var framesSinceSync = Long.MAX_VALUE / 2

        // Doubles keep the beat grid exact: 110 BPM gives 26181.818… frames per beat, and
        // truncating each step would drift about 0.82 frames per beat.
        var lastBeatFrame = 0.0
        var nextBeatFrame = 0.0

        // Seeded with the current time so events posted before the first successful sync still
        // carry a rough timestamp; timeBaseSet = false makes that sync replace it outright.
        startNanos = SystemClock.elapsedRealtimeNanos()
        timeBaseSet = false

        try {
            track.play()

            while (running.get() && generation.get() == gen) {
                val blockStart = writtenFrames
                val blockEnd = blockStart + BLOCK_FRAMES

                // On failure, for example before the track reports a timestamp, the counter is set
                // 4,800 frames (100 ms, 20 blocks) short of the interval, so the retry comes
                // sooner than a full second.
                if (framesSinceSync >= SYNC_INTERVAL) {
                    framesSinceSync = if (syncClock(track)) 0L else SYNC_INTERVAL - 4_800L
                }

                val current = stateRef.get()
                val targetBpm = current.bpm.coerceIn(20, 300)
                if (targetBpm != currentBpm) {
                    // Keep current beat progress when BPM changes. Example: the next beat was
                    // 10% away at 120 BPM; after switching to 180 BPM it remains 10% away.
                    val beatProgress =
                        ((blockStart.toDouble() - lastBeatFrame) / framesPerBeat)
                            .coerceIn(0.0, 0.999999)

                    currentBpm = targetBpm
                    framesPerBeat = framesPerBeat(currentBpm)
                    // Example: at 120 BPM (24000 frames) with blockStart 6000 frames past the last
                    // beat, progress is 0.25; at 180 BPM (16000 frames) the next beat lands 12000
                    // frames after blockStart. The upper clamp keeps the next beat strictly after
                    // blockStart.
                    nextBeatFrame = blockStart.toDouble() + (1.0 - beatProgress) * framesPerBeat
                    lastBeatFrame = nextBeatFrame - framesPerBeat
                    logRetime(
                        state = current,
                        beatProgress = beatProgress,
                        writtenFrame = blockStart,
                        nextBeatFrame = nextBeatFrame
                    )
                }

                // Beats are at least 9,600 frames apart (300 BPM) and a block is 240 frames, so
                // normally at most one iteration runs per block.
                while (nextBeatFrame < blockEnd) {
                    val uiState = stateRef.get()
                    // State is re-read per beat, and the position wraps modulo beatCount (at least
                    // 1), so shrinking the bar mid-way wraps at once; beatIndex keeps the next
                    // position unwrapped until this line.
                    val beat = beatIndex % uiState.beatCount.coerceAtLeast(1)
                    // BPM is re-read here too, so the gap to the following beat always uses the
                    // latest tempo.
                    currentBpm = uiState.bpm.coerceIn(20, 300)
                    framesPerBeat = framesPerBeat(currentBpm)
                    // Only the emitted beat is truncated to a whole frame; lastBeatFrame keeps the
                    // fraction.
                    val beatFrame = nextBeatFrame.toLong()
                    lastBeatFrame = nextBeatFrame

                    logBeat(uiState, beat, beatSequence, beatFrame, blockStart)
                    postBeat(uiState, beat, beatSequence, beatFrame)
                    scheduleNotes(uiState, beat, sequenceStep++, beatFrame, framesPerBeat, pending)
                    beatIndex = beat + 1
                    beatSequence++
                    nextBeatFrame = lastBeatFrame + framesPerBeat
                }

                // A sound moves to active once it starts before this block ends; the index only
                // advances when nothing is removed.
                var pendingIndex = 0
                while (pendingIndex < pending.size) {
                    val sound = pending[pendingIndex]
                    if (sound.startFrame < blockEnd) {
                        active.add(ActiveSound(sound.data, sound.volume, sound.startFrame))
                        pending.removeAt(pendingIndex)
                    } else {
                        pendingIndex++
                    }
                }

                buffer.fill(0f)
                var index = 0
                while (index < active.size) {
                    val sound = active[index]
                    // Drops a sound whose last sample lies before this block's first frame.
                    if (sound.isFinished(blockStart)) {
                        active.removeAt(index)
                        continue
                    }

                    // Negative offset: the sound starts inside this block. Example: a sound at
                    // frame 1000 in block 960..1200 gives -40, so it is written from buffer index
                    // 40. In block 1200 the offset is 200, so data resumes at index 200.
                    val blockOffset = (blockStart - sound.startFrame).toInt()
                    val outputOffset = if (blockOffset < 0) -blockOffset else 0
                    val dataStart = if (blockOffset > 0) blockOffset else 0
                    var frame = outputOffset
                    var dataIndex = dataStart
                    while (frame < BLOCK_FRAMES && dataIndex < sound.data.size) {
                        buffer[frame] += sound.data[dataIndex] * sound.volume
                        frame++
                        dataIndex++
                    }
                    index++
                }

                // Summed sounds can exceed ±1.0, so each sample is clipped to the short range
                // instead of wrapping around.
                for (i in 0 until BLOCK_FRAMES) {
                    shortBuffer[i] = (buffer[i] * Short.MAX_VALUE)
                        .coerceIn(Short.MIN_VALUE.toFloat(), Short.MAX_VALUE.toFloat())
                        .toInt()
                        .toShort()
                }

                // A blocking write may accept only part of the block; the loop writes the rest and
                // gives up on a zero or negative result, which are error codes.
                var offset = 0
                while (offset < BLOCK_FRAMES && running.get()) {
                    val written = track.write(
                        shortBuffer,
                        offset,
                        BLOCK_FRAMES - offset
                    )
                    if (written <= 0) {
                        break
                    }
                    offset += written
                }

                // Only frames actually accepted advance the timeline, and a short write ends the
                // loop.
                writtenFrames += offset
                framesSinceSync += offset.toLong()
                if (offset < BLOCK_FRAMES) {
                    break
                }
            }
        } catch (error: IllegalStateException) {
            DebugLog.logErrorWithTag(TAG, "AudioTrack playback failed: ${error}")
        } finally {
            // Cleared here so start and stop see the loop as finished whatever way it exited.
            running.set(false)
            try {
                // pause plus flush discard audio still queued, so playback stops at once instead
                // of draining the buffer.
                track.pause()
                track.flush()
            } catch (_: IllegalStateException) {
                // ignore, track may already be stopped
            }
            track.release()
        }
    }

    // Limit each AudioTimestamp->elapsedRealtime correction to MAX_CORRECTION_NS instead of snapping it.
    private fun syncClock(track: AudioTrack): Boolean {
        // AudioTimestamp pairs a frame position with the System.nanoTime it was presented;
        // subtracting that frame's duration gives the time of frame 0. Example: frame 48000
        // presented at T means frame 0 was at T − 1 s. With syncs about 1 s apart and a 2 ms cap,
        // a 10 ms drift is absorbed over five syncs.
        val timestamp = AudioTimestamp()
        if (!track.getTimestamp(timestamp)) {
            return false
        }

        // elapsedRealtime includes deep sleep and nanoTime does not, so their current difference
        // converts the timestamp into the elapsedRealtime base.
        val offset = SystemClock.elapsedRealtimeNanos() - System.nanoTime()
        val rawStart = timestamp.nanoTime + offset -
            (timestamp.framePosition * 1_000_000_000L / SAMPLE_RATE)

        if (!timeBaseSet) {
            startNanos = rawStart
            timeBaseSet = true
        } else {
            val error = rawStart - startNanos
            startNanos += error.coerceIn(-MAX_CORRECTION_NS, MAX_CORRECTION_NS)
        }
        return true
    }

    /**
     * Streaming, low-latency, 48 kHz mono 16-bit track; the buffer is at least 1920 bytes (four
     * blocks). Any builder exception yields null and the render loop returns.
     */
    private fun createAudioTrack(): AudioTrack? {
        val minBuffer = AudioTrack.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        // At least four blocks of 16-bit mono samples.
        val bufferSize = minBuffer.coerceAtLeast(BLOCK_FRAMES * 2 * 4)
        return try {
            AudioTrack.Builder()
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .build()
                )
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setBufferSizeInBytes(bufferSize)
                .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                .build()
        } catch (error: Exception) {
            DebugLog.logErrorWithTag(TAG, "AudioTrack create failed: ${error}")
            null
        }
    }

    /**
     * Example: 120 BPM gives 48000 × 60 / 120 = 24000.0 frames.
     */
    private fun framesPerBeat(bpm: Int): Double = SAMPLE_RATE * 60.0 / bpm.coerceIn(20, 300)

    /**
     * Integer nanoseconds per beat; 120 BPM gives 500,000,000.
     */
    private fun beatNanos(bpm: Int): Long = 60_000_000_000L / bpm.coerceIn(20, 300)

    /**
     * The multiplication stays within Long for up to about 9.2 billion frames, roughly 53 hours at
     * 48 kHz.
     */
    private fun framesToNanos(frame: Long) = frame * 1_000_000_000L / SAMPLE_RATE

    /**
     * The event time is when the beat's frame is heard on the elapsedRealtime clock, not when it
     * was computed, so the main thread can align visuals to the sound.
     */
    private fun postBeat(state: MetronomeUiState, beatIndex: Int, beatSequence: Int, frame: Long) {
        val event = BeatEvent(
            beatIndex = beatIndex,
            beatSequence = beatSequence,
            tickElapsedRealtimeNanos = startNanos + framesToNanos(frame),
            beatNanos = beatNanos(state.bpm)
        )
        handler.post { beatListener?.invoke(event) }
    }

    /**
     * Each planned event sits at a fraction of a beat: offset 0.5 at 120 BPM gives beatFrame +
     * 12000. An event with no loaded sample is skipped by return@forEach, which moves on to the
     * next event.
     */
    private fun scheduleNotes(
        state: MetronomeUiState,
        beatIndex: Int,
        beatSequence: Int,
        beatFrame: Long,
        framesPerBeat: Double,
        queue: MutableList<ScheduledSound>
    ) {
        BeatPlanner.plan(state, beatIndex, beatSequence).events.forEach { event ->
            val frame = beatFrame + (event.offsetInBeat * framesPerBeat).toLong()
            when (val action = event.action) {
                is PlaybackAction.Tone -> {
                    val data = toneSamples[
                        SoundKey(
                            state.tone,
                            action.isStrong
                        )
                    ] ?: return@forEach
                    queue.add(
                        ScheduledSound(
                            startFrame = frame,
                            data = data,
                            volume = if (action.isStrong) {
                                1f
                            } else {
                                0.55f
                            }
                        )
                    )
                }
                is PlaybackAction.Drum -> {
                    // Example: crash (pitch 49) at velocity 100 gives 100/127 ≈ 0.787 × 0.66 ×
                    // 1.40 ≈ 0.727, and the clamp caps boosted hits at 1.0.
                    val data = midiSamples[action.pitch] ?: return@forEach
                    // 49 = GM Crash 1
                    val brightness = if (action.pitch == 49) 1.40f else 1.0f
                    val velocity = action.velocity / 127f
                    val instrumentVolume = midiVolumes[action.pitch] ?: 1f
                    val volume = (velocity * instrumentVolume * brightness).coerceIn(0f, 1f)
                    queue.add(
                        ScheduledSound(
                            startFrame = frame,
                            data = data,
                            volume = volume
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns before any string formatting unless logging is on, keeping the render thread's
     * per-beat work small; marginFrames is how far past the current block start the beat lies.
     */
    private fun logBeat(
        state: MetronomeUiState,
        beatIndex: Int,
        sequence: Int,
        frame: Long,
        writtenFrame: Long
    ) {
        if (!DebugLog.isLoggingActive) {
            return
        }
        DebugLog.logDebugWithPrefix(
            TAG,
            String.format(
                Locale.US,
                "beat serial=%d beat=%d/%d signature=%s bpm=%d beatFrame=%d beatMs=%.3f marginFrames=%d tone=%s",
                sequence,
                beatIndex + 1,
                state.beatCount.coerceAtLeast(1),
                state.timeSignature,
                state.bpm,
                frame,
                framesToNanos(frame) / 1_000_000.0,
                frame - writtenFrame,
                state.tone.name
            )
        )
    }

    private fun logRetime(
        state: MetronomeUiState,
        beatProgress: Double,
        writtenFrame: Long,
        nextBeatFrame: Double
    ) {
        if (!DebugLog.isLoggingActive) {
            return
        }
        // Time from the current write position to the rescheduled beat, in milliseconds.
        val remainingMs = ((nextBeatFrame - writtenFrame) * 1_000.0 / SAMPLE_RATE)
        DebugLog.logDebugWithPrefix(
            TAG,
            String.format(
                Locale.US,
                "bpm retime bpm=%d progress=%.3f writtenFrame=%d nextBeatFrame=%.3f nextInMs=%.3f",
                state.bpm,
                beatProgress,
                writtenFrame,
                nextBeatFrame,
                remainingMs
            )
        )
    }

    /**
     * The generation bumps first so a loop between checks still sees a mismatch. After the 500 ms
     * join, or an interruption whose flag is restored, the reference is dropped either way.
     */
    private fun stopThread(notify: Boolean) {
        generation.incrementAndGet()
        running.set(false)
        renderThread?.let { thread ->
            try {
                thread.join(500)
            } catch (_: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
        renderThread = null

        if (notify) {
            // Reset event with beat 0 and the current time, so the listener can return its display
            // to the start.
            handler.post {
                beatListener?.invoke(
                    BeatEvent(
                        beatIndex = 0,
                        beatSequence = 0,
                        tickElapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos(),
                        beatNanos = beatNanos(stateRef.get().bpm)
                    )
                )
            }
        }
    }

    /**
     * RIFF parsing skips the 12-byte RIFF/size/WAVE header, then walks the chunks. Only 16-bit PCM
     * is accepted; anything else, or a missing data chunk, returns an empty array that mixes as
     * silence.
     */
    private fun loadWav(context: Context, resId: Int): FloatArray {
        val bytes = context.resources.openRawResource(resId).use(InputStream::readBytes)

        // RIFF chunks are unordered; read fmt and data by id instead of assuming their offsets.
        var offset = 12
        var dataOffset = -1
        var channels = 1
        var wavSampleRate = SAMPLE_RATE
        var bitsPerSample = 16
        var dataSize = 0

        while (offset + 8 <= bytes.size) {
            val chunkId = String(bytes, offset, 4, Charsets.US_ASCII)
            val chunkSize = readInt32(bytes, offset + 4)
            val chunkDataOffset = offset + 8

            when (chunkId) {
                "fmt " -> {
                    // fmt layout: channel count at +2, sample rate at +4, bits per sample at +14,
                    // all little-endian.
                    channels = readInt16(bytes, chunkDataOffset + 2)
                    wavSampleRate = readInt32(bytes, chunkDataOffset + 4)
                    bitsPerSample = readInt16(bytes, chunkDataOffset + 14)
                }
                "data" -> {
                    dataSize = chunkSize
                    dataOffset = chunkDataOffset
                }
            }

            // Odd-sized chunks are followed by one pad byte, which (chunkSize and 1) skips.
            offset = chunkDataOffset + chunkSize + (chunkSize and 1)
            // Parsing stops once the data chunk has been passed.
            if (dataOffset >= 0 && offset > dataOffset) {
                break
            }
        }

        if (dataOffset < 0 || bitsPerSample != 16) {
            DebugLog.logErrorWithTag(
                TAG,
                "unsupported wav res=$resId bits=$bitsPerSample"
            )
            return FloatArray(0)
        }

        // Two bytes per sample, so the frame count is dataSize / 2 / channels.
        val samples = FloatArray(dataSize / 2 / channels)
        var position = dataOffset
        repeat(samples.size) { frame ->
            var mixed = 0
            repeat(channels) {
                // Little-endian: the high byte is shifted and the low byte masked, then toShort
                // sign-extends the 16-bit value.
                mixed += bytes[position + 1]
                    .toInt()
                    .shl(8)
                    .or(
                        bytes[position]
                            .toInt()
                            .and(0xFF)
                    )
                    .toShort()
                    .toInt()
                position += 2
            }
            // Channels are averaged to mono and scaled by 1/32768 into the range [-1, 1).
            samples[frame] = (mixed / channels) / 32768f
        }

        return if (wavSampleRate == SAMPLE_RATE) samples
        else resample(samples, wavSampleRate, SAMPLE_RATE)
    }

    /**
     * Linear interpolation. Example 44100 → 48000: step 0.91875, so output index 2 reads position
     * 1.8375 = 0.1625·s[1] + 0.8375·s[2]; near the end, right clamps to the last sample.
     */
    private fun resample(samples: FloatArray, fromRate: Int, toRate: Int): FloatArray {
        if (samples.isEmpty()) {
            return samples
        }
        val nextSize = (samples.size.toLong() * toRate / fromRate).toInt()
        val result = FloatArray(nextSize)
        val step = fromRate.toDouble() / toRate
        for (index in result.indices) {
            val position = index * step
            val left = position.toInt().coerceAtMost(samples.size - 1)
            val right = (left + 1).coerceAtMost(samples.size - 1)
            val fraction = (position - left).toFloat()
            result[index] = samples[left] * (1 - fraction) + samples[right] * fraction
        }
        return result
    }

    /**
     * Little-endian 32-bit read; each byte is masked to stop sign extension.
     */
    private fun readInt32(bytes: ByteArray, offset: Int): Int {
        return (bytes[offset].toInt() and 0xFF) or
            ((bytes[offset + 1].toInt() and 0xFF) shl 8) or
            ((bytes[offset + 2].toInt() and 0xFF) shl 16) or
            ((bytes[offset + 3].toInt() and 0xFF) shl 24)
    }

    private fun readInt16(bytes: ByteArray, offset: Int): Int {
        return (bytes[offset].toInt() and 0xFF) or ((bytes[offset + 1].toInt() and 0xFF) shl 8)
    }

    /**
     * Data class, so map lookups match by tone and accent.
     */
    private data class SoundKey(
        val tone: MetronomeTone,
        val strong: Boolean
    )

    /**
     * Pairs a MIDI pitch with its raw sample and the gain that scheduleNotes applies.
     */
    private data class DrumResource(
        val midiPitch: Int,
        val noteName: String,
        val resId: Int,
        val volume: Float
    )

    /**
     * startFrame is an absolute frame on the writtenFrames timeline.
     */
    private class ScheduledSound(
        val startFrame: Long,
        val data: FloatArray,
        val volume: Float
    )

    private class ActiveSound(
        val data: FloatArray,
        val volume: Float,
        val startFrame: Long
    ) {
        /**
         * True once frame is at or beyond the sound's last sample.
         */
        fun isFinished(frame: Long): Boolean {
            return frame >= startFrame + data.size
        }
    }

    companion object {
        private const val TAG = "PuluMetronomeTiming"

        /**
         * All frame and beat arithmetic assumes this rate, and loadWav resamples every resource to
         * it.
         */
        private const val SAMPLE_RATE = 48_000

        /**
         * Recalibration interval (~1 s at 48 kHz).
         */
        private const val SYNC_INTERVAL = 48_000L

        /** Maximum per-sync time-base correction (2 ms). */
        private const val MAX_CORRECTION_NS = 2_000_000L

        // 240 frames = 5 ms at 48 kHz.
        private const val BLOCK_FRAMES = 240

        private val noteNames = arrayOf("C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B")
        /**
         * Volumes are per-instrument gains multiplied into the note velocity.
         */
        private val DRUM_RESOURCES = listOf(
            DrumResource(36, noteNameFor(36), R.raw.metronome_drum_kick_c2, 1.0f),
            DrumResource(40, noteNameFor(40), R.raw.metronome_drum_snare_e2, 0.72f),
            DrumResource(42, noteNameFor(42), R.raw.metronome_drum_closed_hat_gb2, 0.34f),
            DrumResource(46, noteNameFor(46), R.raw.metronome_drum_open_hat_bb2, 0.42f),
            DrumResource(49, noteNameFor(49), R.raw.metronome_drum_crash_db3, 0.66f)
        )

        /**
         * Example: 36 gives index 0 and octave 36/12 − 1 = 2, so "C2"; 49 gives "Db3". The double
         * modulo keeps the index non-negative.
         */
        private fun noteNameFor(pitch: Int): String {
            val index = (pitch % noteNames.size + noteNames.size) % noteNames.size
            val octave = pitch / noteNames.size - 1
            return noteNames[index] + octave
        }
    }
}
