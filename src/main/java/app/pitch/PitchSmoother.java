package app.pitch;

/**
 * 基于 YIN 算法的平滑器，用于处理音频帧并估算音高
 */
final class PitchSmoother {
    // 音频缓冲区长度 (英文: analysis buffer length)
    private static final int BUFFER_SIZE = 2048;
    // 采样率除数，用于降采样 (英文: decimation factor, for downsampling)
    private final int decimation;
    // 平滑系数 (英文: smoothing coefficient)
    private final double smoothing;
    // 相关系数数组，用于YIN算法 (英文: correlation array for YIN)
    private final double[] correlation;
    // 原始音频缓冲区 (英文: raw audio buffer)
    private final float[] ringBuffer = new float[BUFFER_SIZE];
    // 分析窗口 (英文: analysis window)
    private final float[] window = new float[BUFFER_SIZE];
    // 采样率 (英文: sample rate after decimation)
    private final float sampleRate;
    // 最大音高周期，根据最小频率计算 (英文: maximum lag/period)
    private final int maxLag;
    // 降采样计数器 (英文: decimation counter)
    private int decimationCounter;
    // 第一级低通状态 (英文: first lowpass stage state)
    private double lowpassState;
    // 估计的音高频率 (英文: estimated pitch frequency)
    float pitch;
    // YIN置信度 (英文: YIN confidence)
    float confidence;
    // 缓冲区写指针 (英文: write index in buffer)
    private int writeIndex;
    // 当前缓冲区样本数 (英文: count of samples in buffer)
    private int count;
    // 是否已处理过首帧 (英文: first frame already processed)
    private boolean primed;
    // 平滑状态 (英文: smoothed state)
    private double smoothedState;

    /**
     * 构造函数，初始化平滑器参数
     * @param inputSampleRate 输入信号采样率
     * @param cutoffFreq 最低检测频率
     */
    PitchSmoother(float inputSampleRate, float cutoffFreq) {
        // 计算降采样因子，保证目标采样率 (英文: compute decimation factor for target sample rate)
        this.decimation = Math.max(1, Math.round(inputSampleRate / 12000.0F));
        // 计算降采样后的采样率 (英文: compute sample rate after decimation)
        this.sampleRate = inputSampleRate / (float)this.decimation;
        // 计算最大音高周期 (英文: compute max lag/period)
        this.maxLag = Math.min(1023, (int)Math.ceil((double)(this.sampleRate / cutoffFreq)));
        // 初始化相关系数数组 (英文: initialize correlation array)
        this.correlation = new double[this.maxLag + 1];
        // 计算平滑系数 (英文: compute smoothing coefficient)
        double calc = 5654.8667764616275D;
        // The coefficient uses the input rate because filtering runs before decimation. Example:
        // at 48000 Hz, 1 - exp(-5654.87 / 48000) is about 0.111.
        this.smoothing = 1.0 - Math.exp(-calc / (double)inputSampleRate);
    }

    /**
     * 处理音频帧，进行降采样、平滑和音高检测
     * @param samples 输入音频帧
     * @param samplesPerFrame 每帧样本数
     */
    void process(float[] samples, int samplesPerFrame) {
        int start = 0;
        // 判断是否需要处理部分帧 (英文: process only part if primed)
        if (this.primed) {
            // After the first call, only the trailing samplesPerFrame values are filtered, and the
            // leading ones count as already fed. If samplesPerFrame exceeds the length, the whole
            // array is used.
            start = Math.max(0, samples.length - samplesPerFrame);
        }
        this.primed = true;
        // 遍历输入样本，依次处理降采样和平滑 (英文: iterate input samples, process decimation and smoothing)
        for (int i = start; i < samples.length; ++i) {
            // 应用一阶低通滤波 (英文: apply first-order lowpass)
            this.lowpassState += ((double)samples[i] - this.lowpassState) * this.smoothing;
            // 更新平滑后的状态 (英文: update smoothed state)
            this.smoothedState += this.smoothing * (this.lowpassState - this.smoothedState);
            // 自增降采样计数器 (英文: increment decimation counter)
            ++this.decimationCounter;
            // Two cascaded one-pole lowpass stages run at the input rate, and only every
            // decimation-th output is stored. Example: 48000 Hz gives decimation 4 and 12000 Hz;
            // 44100 gives round(3.675) = 4 and 11025 Hz.
            if (this.decimationCounter >= this.decimation) {
                // 重置计数器，并将平滑后的样本写入环形缓冲区 (英文: reset counter, write smoothed sample to ring buffer)
                this.decimationCounter = 0;
                this.ringBuffer[this.writeIndex] = (float)this.smoothedState;
                // count saturates at 2048, after which writeIndex points at the oldest sample.
                this.writeIndex = (1 + this.writeIndex) % 2048;
                this.count = Math.min(2048, 1 + this.count);
            }
        }
        // 重置音高和置信度 (英文: reset pitch and confidence)
        this.pitch = 0.0F;
        // Zero pitch and confidence mean there is no estimate for this call.
        this.confidence = 0.0F;
        // A full window of 2048 stored samples is required, e.g. 8192 input samples at decimation
        // 4.
        if (this.count < 2048) {
            // 样本不足直接返回 (英文: not enough samples, return)
            return;
        }
        // 将环形缓冲区内容拷贝到分析窗口 (英文: copy ring buffer to analysis window)
        for (int i = 0; i < 2048; ++i) {
            // Unrolls the ring so that window[0] is the oldest sample.
            this.window[i] = this.ringBuffer[(i + this.writeIndex) % 2048];
        }
        // runningSum accumulates raw differences over lags 1..lag, giving the cumulative mean
        // normalised value. A near-zero sum yields 1, meaning no dip.
        double runningSum = 0.0D;
        // 计算YIN相关函数 (英文: compute YIN correlation)
        for (int lag = 1; lag <= this.maxLag; ++lag) {
            double sumSquares = 0.0D;
            // 计算窗口差平方和 (英文: compute sum of squared differences)
            for (int i = 0; i < 1024; ++i) {
                // The integration window is 1024 samples, and maxLag is capped at 1023, so i + lag
                // stays below 2048.
                double diff = (double)this.window[i] - (double)this.window[i + lag];
                sumSquares += diff * diff;
            }
            // 更新运行和 (英文: update running sum)
            runningSum += sumSquares;
            // 归一化相关系数 (英文: normalize correlation)
            this.correlation[lag] = runningSum > 1.0E-12D ? lag * sumSquares / runningSum : 1.0D;
        }
        // 计算最小滞后阈值 (英文: compute minimum lag threshold)
        int minLag = Math.max(2, (int)(this.sampleRate / 600.0F));
        // 遍历寻找局部最小值，确定音高估计值 (英文: find local minimum for pitch estimate)
        while (minLag < this.maxLag) {
            // The search starts at sampleRate / 600, e.g. 20 at 12000 Hz, so nothing above 600 Hz
            // is reported. Stopping before maxLag keeps minLag + 1 in range.
            double value = this.correlation[minLag];
            // The first dip below 0.1 that is a local minimum is taken, not the deepest one, which
            // favours the shortest period.
            if (value < 0.1D && value < this.correlation[minLag - 1] && value <= this.correlation[minLag + 1]) {
                double left = this.correlation[minLag - 1];
                double center = this.correlation[minLag];
                double right = this.correlation[minLag + 1];
                double denom = left - 2.0D * center + right;
                // 进行插值估计最小值 (英文: interpolate to estimate minimum)
                double offset = 0.0D;
                if (Math.abs(denom) >= 1.0E-12D) {
                    // This is the vertex offset of the parabola through the three points, clamped
                    // to half a sample. It stays 0 when the points are collinear.
                    offset = Math.max(-0.5D, Math.min(0.5D, (left - right) * 0.5D / denom));
                }
                // 计算最终音高频率和置信度 (英文: compute final pitch frequency and confidence)
                this.pitch = (float)((double)this.sampleRate / ((double)minLag + offset));
                // value is below 0.1 and never negative, so confidence lies in (0.9, 1].
                this.confidence = (float)(1.0D - value);
                return;
            }
            ++minLag;
        }
    }
}
