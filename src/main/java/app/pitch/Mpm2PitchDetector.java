/*
 * Estimates pitch with a McLeod-style normalized square difference, restricted to lags that
 * correspond to a configured frequency band. detectPitch resets the reused result, gates on RMS,
 * fills acf only between the minimum and maximum lag, and lists the local maxima into peakIndices.
 * It picks the earliest peak within 85% of the highest, tries to move it to a shorter lag that the
 * chosen one is a multiple of, and refines it with a parabola. The refined height becomes the
 * confidence, and the pitch is accepted only if it meets the clarity threshold and lies inside the
 * band.
 */
package app.pitch;

import com.zaltatro.kgnana.dsp.pitch.PitchDetector;

import java.util.Arrays;

/**
 * MPM（McLeod 音高方法）音高检测器的另一种实现
 */
public final class Mpm2PitchDetector implements PitchDetector {

    /**
     * 抛物线插值点，包含峰值位置和数值
     */
    private static class ParabolaPoint {
        /**
         * Stores the fractional lag of a refined peak and its height; parabolicPeak clamps the
         * height to the range 0 to 1.
         */
        private float position;  // 峰值位置
        private float value;     // 峰值数值

        // 获取峰值数值
        static float getValue(ParabolaPoint point) {
            return point.value;
        }

        // 获取峰值位置
        static float getPosition(ParabolaPoint point) {
            return point.position;
        }

        // 设置峰值数值
        static void setValue(ParabolaPoint point, float value) {
            point.value = value;
        }

        // 设置峰值位置
        static void setPosition(ParabolaPoint point, float position) {
            point.position = position;
        }
    }

    /**
     * Indexed by lag, with two slots beyond bufferSize. Only entries between minIdx and maxIdx are
     * written on each call; the rest stay zero from reset.
     */
    private final float acf[];            // 自相关数组
    /**
     * At most one peak is recorded per scanned lag, so this array always has room for every peak.
     */
    private final int[] peakIndices;      // 峰值索引缓存
    private final PitchResult result;     // 检测结果
    private final float sampleRate;       // 采样率
    private final float minFrequency;     // 最小音高频率
    private final float maxFrequency;     // 最大音高频率
    private final float clarityThreshold; // 峰值清晰度阈值
    private final float rmsThreshold;     // RMS能量阈值

    /**
     * 构造函数，使用默认频率和阈值
     */
    public Mpm2PitchDetector(float sampleRate, int bufferSize) {
        // The defaults are a 55–420 Hz band, clarity 0.9 and an RMS gate of 0.003.
        this(sampleRate, bufferSize, 55.0F, 420.0F, 0.9F, 0.003F);
    }

    /**
     * 构造函数，指定频率和阈值
     */
    public Mpm2PitchDetector(float sampleRate, int bufferSize, float minFrequency, float maxFrequency,
                             float clarityThreshold, float rmsThreshold) {
        this.sampleRate = sampleRate;
        this.minFrequency = minFrequency;
        this.maxFrequency = maxFrequency;
        this.clarityThreshold = clarityThreshold;
        this.rmsThreshold = rmsThreshold;
        this.acf = new float[bufferSize + 2];
        this.peakIndices = new int[bufferSize + 2];
        this.result = new PitchResult();
    }

    /**
     * 计算自相关归一化结果
     */
    private void computeAutocorrelation(float[] buffer, int size, int minIdx, int maxIdx) {
        for (int lag = minIdx; lag <= maxIdx; lag++) {
            int limit = size - lag;
            float sumLag = 0.0F, sumSquare = 0.0F;
            for (int i = 0; i < limit; i++) {
                float sample = buffer[i];
                float laggedSample = buffer[i + lag];
                sumLag += sample * laggedSample;
                sumSquare += sample * sample + laggedSample * laggedSample;
            }
            // Each value is 2·Σx[i]x[i+lag] / Σ(x[i]²+x[i+lag]²), which lies between −1 and 1 and
            // reaches 1 for a perfect repeat at that lag. An all-zero overlap yields 0.
            acf[lag] = (sumSquare > 0.0F) ? (2.0F * sumLag / sumSquare) : 0.0F;
        }
    }

    /**
     * 计算输入信号的RMS
     */
    private float computeRms(float[] buffer, int size) {
        float sumSquare = 0.0F;
        for (int i = 0; i < size; i++) {
            sumSquare += buffer[i] * buffer[i];
        }
        return (size != 0) ? (float) Math.sqrt(sumSquare / size) : 0.0F;
    }

    /**
     * 寻找第一个超过阈值的峰值
     */
    private int findFirstPeak(int peakCount, float maxValue) {
        // Taking the first peak above 85% of the maximum favours the shortest period over a
        // slightly higher peak at a multiple of it.
        float threshold = maxValue * 0.85F;
        for (int i = 0; i < peakCount; i++) {
            int idx = peakIndices[i];
            if (acf[idx] >= threshold) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * 进行抛物线插值，估算峰值位置和数值
     */
    private ParabolaPoint parabolicPeak(int peakIndex) {
        ParabolaPoint point = new ParabolaPoint();
        // Callers pass only peaks strictly between minIdx and maxIdx, so both neighbours were
        // computed.
        float left = acf[peakIndex - 1];
        float center = acf[peakIndex];
        float right = acf[peakIndex + 1];
        float a = (left + right - 2.0F * center) / 2.0F;
        float b = (right - left) / 2.0F;
        // Takes the vertex of the parabola through the three points. For example, 0.8, 0.9, 0.85
        // give a = −0.075 and b = 0.025, so the position is index + 0.167 and the height about
        // 0.902. A flat triple (a = 0) keeps the integer index and the centre value.
        float pos = peakIndex + (a != 0.0F ? -b / (2.0F * a) : 0.0F);
        float val = (a != 0.0F) ? (center - b * b / (4.0F * a)) : center;
        ParabolaPoint.setPosition(point, pos);
        ParabolaPoint.setValue(point, val);
        ParabolaPoint.setValue(point, Math.max(0.0F, Math.min(1.0F, ParabolaPoint.getValue(point))));
        return point;
    }

    /**
     * 修正倍频/分频错误
     */
    private int correctOctave(int peakIndex, int peakCount) {
        for (int i = 0; i < peakCount; i++) {
            int testIdx = peakIndices[i];
            // peakIndices is in ascending lag order, so only candidates with a shorter lag are
            // checked.
            if (testIdx >= peakIndex) break;
            // For example, with peakIndex 300 and testIdx 101, the ratio is round(2.97) = 3 and
            // |303 − 300| = 3 ≤ 3. Lag 101 is then returned if its value is at least 80% of the
            // value at 300.
            int ratio = Math.round((float) peakIndex / testIdx);
            if (ratio >= 2 && ratio <= 5) {
                int diff = Math.abs(testIdx * ratio - peakIndex);
                if (diff <= ratio && acf[testIdx] >= 0.8F * acf[peakIndex]) {
                    return testIdx;
                }
            }
        }
        return peakIndex;
    }

    /**
     * 重置结果和缓存
     */
    private void reset() {
        result.setPitch(-1.0F);
        result.setConfidence(0.0F);
        result.setVoiced(false);
        result.setHarmonics(acf);
        Arrays.fill(acf, 0.0F);
    }

    /**
     * 主流程，检测输入音频的音高
     */
    @Override
    public PitchResult detectPitch(float[] buffer) {
        reset();
        if (buffer == null || buffer.length < 3) {
            return result;
        }
        // acf.length − 2 equals bufferSize, so longer buffers are truncated to it.
        int size = Math.min(buffer.length, acf.length - 2);
        float rms = computeRms(buffer, size);

        // 能量低于阈值直接返回
        if (rms < rmsThreshold) {
            return result;
        }

        // Lag bounds come from the frequency band. At 44100 Hz with the defaults, minIdx is 105
        // and maxIdx is ceil(801.8) = 802, capped at size−1.
        int minIdx = Math.max(2, (int)Math.floor(sampleRate / maxFrequency));
        int maxIdx = Math.min(size - 1, (int)Math.ceil(sampleRate / minFrequency));

        // At least three lags must lie between the bounds for a peak to have two neighbours.
        if (maxIdx <= minIdx + 2) {
            return result;
        }

        // 计算自相关
        computeAutocorrelation(buffer, size, minIdx, maxIdx);

        int peakCount = 0;
        float maxAcfValue = 0.0F;

        // 寻找峰值
        for (int i = minIdx + 1; i < maxIdx; i++) {
            // A plateau counts at its last sample, because the left test is non-strict and the
            // right one strict; only positive maxima qualify.
            if (acf[i] > 0.0F && acf[i] >= acf[i - 1] && acf[i] > acf[i + 1]) {
                peakIndices[peakCount++] = i;
                if (acf[i] > maxAcfValue) {
                    maxAcfValue = acf[i];
                }
            }
        }

        // 没有峰值直接返回
        if (peakCount == 0 || maxAcfValue <= 0.0F) {
            return result;
        }

        // 找到首个合适的峰值
        int bestPeak = findFirstPeak(peakCount, maxAcfValue);
        if (bestPeak < 1) {
            return result;
        }

        int correctedPeak = correctOctave(bestPeak, peakCount);
        ParabolaPoint pp = parabolicPeak(correctedPeak);

        if (ParabolaPoint.getPosition(pp) <= 0.0F) {
            return result;
        }

        float pitch = sampleRate / ParabolaPoint.getPosition(pp);

        // The confidence is stored before the acceptance checks, so a rejected frame still reports
        // its clarity while pitch stays −1 and voiced stays false.
        result.setConfidence(ParabolaPoint.getValue(pp));

        // 清晰度或频率范围不合格，返回无效
        if (ParabolaPoint.getValue(pp) < clarityThreshold ||
                pitch < minFrequency ||
                pitch > maxFrequency) {
            return result;
        }

        result.setPitch(pitch);
        result.setVoiced(true);

        return result;
    }
}
