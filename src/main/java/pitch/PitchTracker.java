/*
 * Turns a stream of per-frame pitch readings into stable note decisions. Each call to feed or
 * feedWithIndex passes one frame to process, which keeps running state between calls and returns a
 * candidate only once the pitch has been steady and strong for enough frames. feed picks the
 * nearest configured frequency with hysteresis, while feedWithIndex supplies the index directly.
 * Eight rejected frames in a row, or a change of the supplied index, clear all state through
 * reset.
 */
package pitch;

/**
 * Follows a pitch over successive frames and maps a stable pitch to one of the given frequencies.
 */
public final class PitchTracker {

    public static final class PitchCandidate {
        public final int index;
        /**
         * Holds the smoothed frequency referencePitch at the moment of emission, not a clarity
         * value.
         */
        public final float confidence;

        PitchCandidate(final int index, final float confidence) {
            this.index = index;
            this.confidence = confidence;
        }
    }

    private static final double LOG_2 = Math.log(2.0);

    private final double[] frequencies;
    private final float minClarity;
    private final float decayRate;
    private final float minEnergy;
    private final float sensitivity;
    private final double minFrequency;
    private final double maxFrequency;

    /**
     * -2 matches no index, so the first frame always runs reset and records its index.
     */
    private int lastIndex = -2;
    private int currentIndex = -1;
    private int stableCount;
    private int framesSinceNote;
    private int silenceCount;

    private float instability;
    private float pendingStrength;
    private float pendingFrequency;
    private float referencePitch;
    private float lastFrequency;
    private float energy;
    /**
     * Running per-frame deviation in cents. It starts at 25, so at least one steady frame is
     * needed before it can pass the 20-cent emission limit.
     */
    private float averageDeviation = 25f;

    private boolean voiced;
    private boolean emitted;

    public PitchTracker(final double[] frequencies) {
        this(frequencies, 0.15f, 0.9f, 1f, 2.2f);
    }

    public PitchTracker(final double[] frequencies, final float minFrequency) {
        this(frequencies, 0.15f, 0.9f, 1f, 2.2f, minFrequency);
    }

    public PitchTracker(
            final double[] frequencies,
            final float minClarity,
            final float decayRate,
            final float minEnergy,
            final float sensitivity
    ) {
        this(frequencies, minClarity, decayRate, minEnergy, sensitivity, 0f);
    }

    private PitchTracker(
            final double[] frequencies,
            final float minClarity,
            final float decayRate,
            final float minEnergy,
            final float sensitivity,
            final float minimumFrequency
    ) {
        if (minimumFrequency < 0f || Float.isNaN(minimumFrequency) || Float.isInfinite(minimumFrequency)) {
            throw new IllegalArgumentException("Invalid minimum frequency");
        }
        this.frequencies = frequencies == null ? new double[0] : frequencies.clone();
        this.minClarity = minClarity;
        this.decayRate = decayRate;
        this.minEnergy = minEnergy;
        this.sensitivity = sensitivity;

        double minimum = Double.POSITIVE_INFINITY;
        double maximum = 0.0;
        for (double frequency : this.frequencies) {
            if (isValidFrequency(frequency)) {
                minimum = Math.min(minimum, frequency);
                maximum = Math.max(maximum, frequency);
            }
        }

        // Accepted range: 7 semitones below the lowest and 2.5 semitones above the highest frequency
        this.minFrequency = minimumFrequency > 0f
                ? minimumFrequency
                : minimum * Math.pow(2.0, -7.0 / 12.0);
        // Example: frequencies from 220 to 440 Hz give a range of about 146.8 to 508.4 Hz. With no
        // valid frequency the maximum stays 0, so every frame is rejected.
        this.maxFrequency = maximum * Math.pow(2.0, 2.5 / 12.0);
    }

    private static double toCents(final double ratio) {
        return 1200.0 * Math.log(ratio) / LOG_2;
    }

    private PitchCandidate process(
            final boolean hasPitch,
            final float frequency,
            final float clarity,
            final int providedIndex
    ) {
        if (lastIndex != providedIndex) {
            reset();
            lastIndex = providedIndex;
        }

        voiced = false;
        // Energy and instability decay on every frame, accepted or not. framesSinceNote counts the
        // frames since the last accepted one.
        energy *= decayRate;
        instability *= 0.9f;
        framesSinceNote++;

        if (
                !hasPitch
                        || !isValidFrequency(frequency)
                        || frequency < minFrequency
                        || frequency > maxFrequency
                        || !isValidFrequency(clarity)
                        || clarity < minClarity
                        || clarity > 1f
        ) {
            pendingStrength = 0f;
            pendingFrequency = 0f;
            silenceCount++;
            if (silenceCount >= 8) {
                reset();
            }
            return null;
        }

        silenceCount = 0;
        // The jump is the cents distance from the last accepted frame. Dividing it by
        // framesSinceNote turns it into a per-frame rate, so 100 cents over two frames counts as
        // 50.
        final float jump = lastFrequency > 0f
                ? (float) Math.abs(toCents(frequency / lastFrequency))
                : 0f;

        // A large jump starts a new note only once enough matching frames have accumulated
        if (lastFrequency > 0f && jump / framesSinceNote > 80f) {
            instability++;
            if (
                    pendingFrequency > 0f
                            && Math.abs(toCents(frequency / pendingFrequency)) <= 20.0
            ) {
                // Frames within 20 cents of the pending frequency add their clarity; any other
                // jump restarts the pending note.
                pendingStrength += clarity;
            } else {
                pendingFrequency = frequency;
                pendingStrength = clarity;
            }

            if (!emitted) {
                energy = 0f;
                stableCount = 0;
            }

            // With the defaults (minEnergy 1, sensitivity 2.2) and clarity 0.8, the bar is 1. A
            // 300-cent jump is held on its first frame, with strength 0.8. It is accepted on the
            // next matching frame, with strength 1.6, whose jump rate is 150.
            if (
                    pendingStrength < minEnergy
                            || pendingStrength < sensitivity * clarity / 2f
            ) {
                // Setting this to 1 means the next frame divides its jump by 2.
                framesSinceNote = 1;
                return null;
            }

            // Starts the new note. Energy keeps the earlier pending clarity, because this frame's
            // clarity is added again below, and the tracking state is cleared.
            energy = pendingStrength - clarity;
            referencePitch = 0f;
            lastFrequency = 0f;
            currentIndex = -1;
            averageDeviation = 25f;
            instability = 0f;
            emitted = false;
            stableCount = 0;
        }

        pendingStrength = 0f;
        pendingFrequency = 0f;

        if (lastFrequency == 0f || jump / framesSinceNote <= 20f) {
            // Capped at 3, so three steady frames in a row are needed before the first emission. A
            // jumpy frame sets it back to 1 only before any emission.
            stableCount = Math.min(3, stableCount + 1);
        } else if (!emitted) {
            stableCount = 1;
        }

        if (lastFrequency == 0f) {
            referencePitch = frequency;
        } else {
            averageDeviation += (jump / framesSinceNote - averageDeviation) * 0.3f;
            // Moves referencePitch geometrically toward the frame. After one frame the blend is
            // 0.4, so 440 pulled toward 450 gives about 443.97. Longer gaps give the new frame
            // more weight.
            final float blend = (float) (1.0 - Math.pow(0.6, framesSinceNote));
            referencePitch *= (float) Math.pow(frequency / referencePitch, blend);
        }

        lastFrequency = frequency;
        framesSinceNote = 0;
        energy += clarity;
        voiced = true;

        final int selectedIndex = providedIndex >= 0 ? providedIndex : findBestIndex(frequency);
        currentIndex = selectedIndex;
        // Example with the defaults and clarity 0.8 on steady frames: energy is 0.8 and then 1.52,
        // deviation falls to 17.5 on the second frame, and stableCount reaches 3 on the third
        // frame, which is the first one emitted.
        if (
                selectedIndex < 0
                        || (!emitted && stableCount < 3)
                        || energy < minEnergy
                        || averageDeviation > 20f
                        || instability > 2f
        ) {
            return null;
        }

        emitted = true;
        return new PitchCandidate(selectedIndex, referencePitch);
    }

    private int findBestIndex(final float frequency) {
        // Finds the nearest valid frequency in absolute cents. The strict comparison keeps the
        // lower index on ties, and -1 means there is no valid frequency.
        int best = -1;
        double distance = Double.POSITIVE_INFINITY;
        for (int index = 0; index < frequencies.length; index++) {
            if (!isValidFrequency(frequencies[index])) {
                continue;
            }
            final double candidateDistance = Math.abs(toCents(frequency / frequencies[index]));
            if (candidateDistance < distance) {
                best = index;
                distance = candidateDistance;
            }
        }
        // Stay on the current index unless the new one is clearly closer
        if (
                currentIndex >= 0
                        && best != currentIndex
                        && Math.abs(toCents(frequency / frequencies[currentIndex])) - distance <= 40.0
        ) {
            // Example: with the current index at 440 Hz and the best at 466.16 Hz, a 455 Hz frame
            // lies about 58 and 42 cents away. The 16-cent gain is under 40, so the index stays.
            return currentIndex;
        }
        return best;
    }

    private static boolean isValidFrequency(final double frequency) {
        return frequency > 0.0 && !Double.isNaN(frequency) && !Double.isInfinite(frequency);
    }

    public void reset() {
        lastIndex = -2;
        currentIndex = -1;
        stableCount = 0;
        framesSinceNote = 0;
        silenceCount = 0;
        instability = 0f;
        pendingStrength = 0f;
        pendingFrequency = 0f;
        referencePitch = 0f;
        lastFrequency = 0f;
        energy = 0f;
        averageDeviation = 25f;
        voiced = false;
        emitted = false;
    }

    public PitchCandidate feed(
            final boolean hasPitch,
            final float frequency,
            final float clarity
    ) {
        return process(hasPitch, frequency, clarity, -1);
    }

    public PitchCandidate feedWithIndex(
            final boolean hasPitch,
            final float frequency,
            final float clarity,
            final int index
    ) {
        // An index with no valid frequency behind it clears the state and yields nothing.
        if (index < 0 || index >= frequencies.length || !isValidFrequency(frequencies[index])) {
            reset();
            return null;
        }
        return process(hasPitch, frequency, clarity, index);
    }

    public boolean isVoiced() {
        // True only when the latest frame was accepted as part of a note, even if nothing was
        // emitted.
        return voiced;
    }
}
