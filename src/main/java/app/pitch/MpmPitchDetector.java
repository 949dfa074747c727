/*
 * Estimates pitch with a normalized autocorrelation over every lag, taking the single highest
 * maximum from each positive lobe of the curve. computeAutocorrelation must run first because it
 * sets the size field that collectPeaks and interpolatePeak depend on. interpolatePeak passes its
 * output back through the peakPosition and peakHeightValue fields. detectPitch keeps the first
 * refined peak whose height reaches thresholdRatio of the tallest, converts its lag to a
 * frequency, and discards results at or below 80 Hz.
 */
package app.pitch;

import com.zaltatro.kgnana.dsp.pitch.PitchDetector;

import java.util.ArrayList;
import java.util.List;

public final class MpmPitchDetector implements PitchDetector {
    private final float[] acf;                      // 自相关数组
    private final float sampleRate;                 // 采样率
    /**
     * These lists are cleared and rebuilt on each detectPitch call; indices are added in ascending
     * lag order.
     */
    private final List<Integer> peakIndices = new ArrayList<>(); // 峰值索引列表
    private final List<Float> peakPositions = new ArrayList<>(); // 峰值位置列表
    private final List<Float> peakHeights = new ArrayList<>();   // 峰值高度列表
    private final double thresholdRatio;            // 峰值阈值比率
    private final PitchResult result;               // 检测结果
    private float peakPosition;                     // 当前峰值位置
    private float peakHeightValue;                  // 当前峰值高度
    private int size;                               // 有效数据长度

    /**
     * 构造函数，使用默认阈值
     */
    public MpmPitchDetector(float sampleRate, int bufferSize) {
        this(sampleRate, bufferSize, 0.9);
    }

    /**
     * 构造函数，指定阈值
     */
    public MpmPitchDetector(float sampleRate, int bufferSize, double threshold) {
        this.sampleRate = sampleRate;
        this.acf = new float[bufferSize];
        this.thresholdRatio = threshold;
        this.result = new PitchResult();
    }

    /**
     * 计算自相关函数
     */
    private void computeAutocorrelation(float[] buffer) {
        size = Math.min(buffer.length, acf.length);
        for (int lag = 0; lag < size; ++lag) {
            float corr = 0f;
            float normal = 0f;
            for (int i = 0; i < size - lag; ++i) {
                float sample = buffer[i];
                float laggedSample = buffer[i + lag];
                corr += sample * laggedSample;   // 相关性
                normal += sample * sample + laggedSample * laggedSample; // 归一化
            }
            // Lag 0 yields 1 for any non-silent input, and a silent overlap yields 0.
            acf[lag] = (normal == 0f) ? 0f : (2f * corr / normal);
        }
    }

    /**
     * 插值计算峰值位置和高度（抛物线插值）
     */
    private void interpolatePeak(int index) {
        // Edge indices lack a neighbour, so the integer index and its raw value are used as they
        // are.
        if (index <= 0 || index >= size - 1) {
            peakPosition = index;
            peakHeightValue = (index >= 0 && index < size) ? acf[index] : 0f;
            return;
        }
        float left = acf[index - 1];
        float center = acf[index];
        float right = acf[index + 1];
        float denominator = 2f * (right + left - 2f * center);
        if (denominator == 0f) {
            peakPosition = index;
            peakHeightValue = center;
        } else {
            // Values 0.8, 0.9, 0.85 give an offset of +0.167 and a height of about 0.902.
            peakPosition = index + (left - right) / (2f * (right + left - 2f * center));
            peakHeightValue = center - (left - right) * (left - right) / (8f * (right + left - 2f * center));
        }
    }

    /**
     * 采集自相关峰值
     */
    private void collectPeaks() {
        if (size < 3) return;
        int maxLag = size - 1;
        int startIdx = 0;
        // 跳过初始大于零的部分
        for (int i = 0; i < maxLag / 3 && acf[i] > 0f; ++i) {
            ++startIdx;
        }
        // 跳过小于等于零的部分
        for (int j = startIdx; j < maxLag && acf[j] <= 0f; ++j) {
            ++startIdx;
        }
        // Keeps the scan at lag 1 or later so acf[i − 1] is always valid.
        if (startIdx == 0) {
            startIdx = 1;
        }
        int peak = 0; // 临时峰值索引
        int i = startIdx;
        while (i > 0 && i < maxLag) {
            // 局部最大值判断
            if (acf[i] > acf[i - 1] && acf[i] >= acf[i + 1] && (peak == 0 || acf[i] > acf[peak])) {
                peak = i;
            }
            // 发现峰值并添加到列表
            if (++i < maxLag && acf[i] <= 0f) {
                if (peak > 0) {
                    peakIndices.add(peak);
                    peak = 0;
                }
                // 跳过负值区
                while (i < maxLag && acf[i] <= 0f) {
                    ++i;
                }
            }
        }
        // A lobe still open at the end of the range also contributes its peak.
        if (peak > 0) {
            peakIndices.add(peak);
        }
    }

    /**
     * 检测音频信号的基频
     */
    @Override
    public PitchResult detectPitch(float[] buffer) {
        if (buffer == null || buffer.length < 3) {
            result.setConfidence(0f);
            result.setPitch(-1f);
            result.setVoiced(false);
            return result;
        }
        peakIndices.clear();
        peakPositions.clear();
        peakHeights.clear();
        computeAutocorrelation(buffer);
        collectPeaks();
        double maxHeight = 0.0;
        // 插值所有峰值
        for (Integer idx : peakIndices) {
            maxHeight = Math.max(maxHeight, acf[idx]);
            // Only peaks with a raw value above 0.5 and two neighbours are refined and become
            // candidates; weaker peaks can still raise maxHeight.
            if (idx > 0 && idx < size - 1 && acf[idx] > 0.5) {
                interpolatePeak(idx);
                peakHeights.add(peakHeightValue);
                peakPositions.add(peakPosition);
                maxHeight = Math.max(maxHeight, peakHeightValue);
            }
        }
        float pitch = -1f;
        if (!peakPositions.isEmpty()) {
            double threshold = maxHeight * thresholdRatio;
            // If no height reaches the threshold, the first candidate at index 0 is used.
            int bestIdx = 0;
            for (int i = 0; i < peakHeights.size(); ++i) {
                if (peakHeights.get(i) >= threshold) {
                    bestIdx = i;
                    break;
                }
            }
            double period = peakPositions.get(bestIdx);
            // Converts the period to a frequency: at 44100 Hz a period of 220.5 gives 200 Hz.
            pitch = (float) (sampleRate / period);
            // 最低频率阈值
            if (pitch <= 80f) {
                pitch = -1f;
            }
        }
        // The confidence is the tallest peak height, reported even when the pitch is rejected.
        result.setConfidence((float) maxHeight);
        result.setPitch(pitch);
        result.setVoiced(pitch != -1f);
        return result;
    }
}
