/*
 * Estimates the fundamental frequency of one frame with the YIN method, computing its difference
 * function through an FFT cross-correlation instead of a direct double loop. detectPitch resets
 * the shared result and buffers, rejects frames whose RMS is below 0.003, and scales quiet frames
 * up. It then runs computeDifference, normalizeCmnd, selectTau and interpolateTau in that order,
 * each reading what the previous step left in cmnd. The same result object and arrays are reused
 * on every call, so an earlier result is overwritten by the next detection.
 */
package app.pitch;

import com.zaltatro.kgnana.dsp.pitch.PitchDetector;
import dsp.ComplexFft;

import java.util.Arrays;

/**
 * 基于 FFT 的 YIN 音高检测器实现
 */
public final class FftYinPitchDetector implements PitchDetector {
    private final float sampleRate;      // 采样率
    private final double threshold;      // 阈值
    /**
     * Holds a gain-scaled copy of the input, zero-padded up to capacity; computeDifference reads
     * this buffer, not the caller's array.
     */
    private final float[] frame;         // 输入帧
    /**
     * Holds the raw difference function first and the normalized values after normalizeCmnd; its
     * length of capacity/2 bounds the longest period searched.
     */
    private final float[] cmnd;          // 累积均值归一化差值函数
    private final PitchResult result;    // 检测结果
    private final ComplexFft fft;        // FFT 工具
    /**
     * These interleaved real/imaginary buffers hold one complex slot per sample. fftInput keeps
     * the frame's spectrum after detection and is handed to the result.
     */
    private final float[] fftInput;      // FFT 输入
    private final float[] fftKernel;     // FFT 核
    private final float[] fftProduct;    // FFT 乘积

    /**
     * 构造函数，使用默认阈值
     */
    public FftYinPitchDetector(float sampleRate, int capacity) {
        this(sampleRate, capacity, 0.2);
    }

    /**
     * 构造函数，指定阈值
     */
    public FftYinPitchDetector(float sampleRate, int capacity, double threshold) {
        this.sampleRate = sampleRate;
        this.threshold = threshold;
        this.cmnd = new float[capacity / 2];
        this.frame = new float[capacity];
        // 为 FFT 分配缓存（实+虚交错）
        this.fftInput = new float[2 * capacity];
        this.fftKernel = new float[2 * capacity];
        this.fftProduct = new float[2 * capacity];
        this.fft = new ComplexFft(capacity);
        this.result = new PitchResult();
    }

    /**
     * 选择音高周期 tau
     */
    private int selectTau() {
        // Lags 0 and 1 are never considered, so 2 samples is the shortest period.
        int tau = 2; // 从2开始
        while (tau < cmnd.length) {
            if (cmnd[tau] < threshold) {
                // Once the curve dips below the threshold, the loop walks down to the bottom of
                // that dip. For example, with threshold 0.2 and values 0.15, 0.10, 0.12 at lags 5
                // to 7, it picks lag 6 with confidence 0.9.
                while (tau + 1 < cmnd.length && cmnd[tau + 1] < cmnd[tau]) {
                    ++tau;
                }
                result.setConfidence(1f - cmnd[tau]);
                break;
            }
            ++tau;
        }
        // 判断无效结果
        if (tau == cmnd.length || cmnd[tau] >= threshold || result.getConfidence() > 1.0) {
            result.setConfidence(0f);
            result.setVoiced(false);
            tau = -1;
        } else {
            result.setVoiced(true);
        }
        return tau;
    }

    /**
     * 计算归一化增益
     */
    private float computeGain(float rms) {
        if (rms <= 0.00001f || rms >= 0.02f) {
            return 1f;
        }
        // Between the bounds, the gain is 0.1/rms capped at 12: an RMS of 0.01 gives 10, while
        // 0.005 would give 20 and is limited to 12.
        return Math.min(12.0f, (0.05f / rms) * 2.0f);
    }

    /**
     * 计算 RMS（均方根）
     */
    private float computeRms(float[] input) {
        int length = Math.min(input.length, frame.length);
        float sum = 0f;
        for (int i = 0; i < length; ++i) {
            float v = input[i];
            sum += v * v;
        }
        return length != 0 ? (float)Math.sqrt(sum / (float)length) : 0f;
    }

    /**
     * 累积均值归一化差值函数归一化
     */
    private void normalizeCmnd() {
        // Each difference is divided by the mean of the differences from lag 1 up to it, d'(i) =
        // d(i)·i/Σd(1..i), so values near 0 mark strong periodicity.
        cmnd[0] = 1f;
        float sum = 0f;
        for (int i = 1; i < cmnd.length; ++i) {
            sum += cmnd[i];
            cmnd[i] = cmnd[i] * (i / sum);
        }
    }

    /**
     * 计算差值函数（通过 FFT 加速）
     */
    private void computeDifference(float[] input) {
        int length = cmnd.length;
        // partialForward[j] becomes the energy of the cmnd.length-sample window starting at j,
        // kept as a sliding sum that drops sample j-1 and adds sample j+length-1.
        float[] partialForward = new float[length];
        int halfLength = length;
        int kernelStart = halfLength;
        // 计算部分正向差值
        for (int i = 0; i < halfLength; ++i) {
            partialForward[0] += input[i] * input[i];
        }
        for (int j = 1; j < length; ++j) {
            partialForward[j] = partialForward[j - 1] - input[j - 1] * input[j - 1] + input[j + kernelStart - 1] * input[j + kernelStart - 1];
        }
        // 准备 FFT 输入
        for (int n = 0; n < input.length; ++n) {
            fftInput[n * 2] = input[n];
            fftInput[n * 2 + 1] = 0f;
        }
        fft.forward(fftInput);
        // 构造卷积核
        for (int k = 0; k < cmnd.length; ++k) {
            // The kernel is the first half of the frame, reversed and zero-padded, so multiplying
            // the two spectra correlates that half-window against the whole frame.
            fftKernel[2 * k] = input[cmnd.length - 1 - k];
            fftKernel[2 * k + 1] = 0f;
            fftKernel[2 * k + input.length] = 0f;
            fftKernel[2 * k + input.length + 1] = 0f;
        }
        fft.forward(fftKernel);
        // FFT 乘积
        for (int m = 0; m < input.length; ++m) {
            fftProduct[2 * m] = fftInput[2 * m] * fftKernel[2 * m] - fftInput[2 * m + 1] * fftKernel[2 * m + 1];
            fftProduct[2 * m + 1] = fftInput[2 * m + 1] * fftKernel[2 * m] + fftInput[2 * m] * fftKernel[2 * m + 1];
        }
        fft.inverse(fftProduct, true);
        // 计算差值函数
        for (int idx = 0; idx < cmnd.length; ++idx) {
            // Because the kernel is reversed, the correlation at lag idx sits at output index
            // idx+cmnd.length-1. The difference is energy(window at idx) + energy(window at 0) −
            // 2·correlation, which is the expanded Σ(x[j]−x[j+idx])².
            cmnd[idx] = partialForward[idx] + partialForward[0] - 2f * fftProduct[2 * (idx + cmnd.length - 1)];
        }
    }

    /**
     * 应用缩放帧
     */
    private void applyScaledFrame(float[] input, float scale) {
        int length = Math.min(input.length, frame.length);
        // Shorter input is zero-filled so samples from the previous call are not analysed.
        for (int i = 0; i < frame.length; ++i) {
            frame[i] = i < length ? input[i] * scale : 0f;
        }
    }

    /**
     * 插值 tau 以获得更精确的周期
     */
    private float interpolateTau(int tau) {
        // At the array ends a missing neighbour falls back to tau itself, and the lower of the two
        // available points is returned.
        int left = tau < 1 ? tau : tau - 1;
        int right = tau + 1 < cmnd.length ? tau + 1 : tau;
        if (left == tau) {
            return cmnd[tau] <= cmnd[right] ? tau : right;
        }
        if (right == tau) {
            return cmnd[tau] <= cmnd[left] ? tau : left;
        }
        // 抛物线插值
        return tau + (cmnd[right] - cmnd[left]) / (2.0f * (2.0f * cmnd[tau] - cmnd[right] - cmnd[left]));
    }

    /**
     * 重置结果和缓存
     */
    private void reset() {
        result.setPitch(-1f);
        result.setConfidence(0f);
        result.setVoiced(false);
        // The result is pointed at the working arrays before they are zeroed, so a frame rejected
        // for low RMS reports them all zero.
        result.setMagnitudes(fftInput);
        result.setHarmonics(cmnd);
        Arrays.fill(fftInput, 0f);
        Arrays.fill(cmnd, 0f);
    }

    /**
     * 检测音高，主流程
     */
    @Override
    public PitchResult detectPitch(float[] input) {
        reset(); // 重置结果
        float rms = computeRms(input);
        if (rms < 0.003f) {
            return result; // 信号过弱直接返回
        }
        float gain = computeGain(rms);
        applyScaledFrame(input, gain);
        computeDifference(frame);
        normalizeCmnd();
        int tau = selectTau();
        float pitch;
        if (tau != -1) {
            float interpTau = interpolateTau(tau);
            // Converts the fractional period to a frequency: at 44100 Hz a period of 100.5 samples
            // gives about 438.8 Hz.
            pitch = sampleRate / interpTau;
        } else {
            pitch = -1f;
        }
        result.setPitch(pitch);
        result.setMagnitudes(fftInput);
        result.setHarmonics(cmnd);
        return result;
    }
}
