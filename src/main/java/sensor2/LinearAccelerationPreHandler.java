/*
 * Turns linear-acceleration samples into five features. After subsampling, detectPeaks stores in
 * the instance fields the mean and deviation of each sample's vector magnitude, the count of local
 * peaks above a threshold, and the spacing between those peaks. preHandle then normalizes these
 * fields with StatsUtil, scales them, and logs them, including to the shared
 * ClusterEntrance.logBuffer. The fields are overwritten on every call.
 */
package sensor2;

import cluster.ClusterEntrance;
import cluster.ClusterLog;

import com.zaltatro.cluster.datacollect.NormCollectionBean;

import java.util.ArrayList;
import java.util.List;

import stats.StatsUtil;

/**
 * 标准化数据
 **/
public class LinearAccelerationPreHandler extends SensorPreHandler {

    //波峰数量
    int peakCount;
    //波峰平均间隔
    float peakMeanInterval;
    float peakIntervalStdDev;

    float euclideanMean;
    float euclideanStdDev;

    @Override
    public float[] preHandle(NormCollectionBean normData) throws PreHandleException {
        List<float[]> linear_accelerationValue = normData.getLinear_accelerationValue();
        // Only null is rejected here; an empty list continues into subsampling and detectPeaks.
        if (linear_accelerationValue == null) {
            throw new PreHandleException("linear_accelerationValue is null");
        }
        ClusterLog.logDebug("LinearAccelerationDataPreHandle getPreHandleRes" + " linear_accelerationValue count : " + linear_accelerationValue.size());
        linear_accelerationValue = StatsUtil.subsampleFloatArrays(linear_accelerationValue, 40);
        ClusterLog.logDebug("LinearAccelerationDataPreHandle performSampling" + " linear_accelerationValue count : " + linear_accelerationValue.size());
        // Fills the instance fields read below. If detectPeaks fails part-way, preHandle throws
        // PreHandleException instead of returning values.
        detectPeaks(linear_accelerationValue);
        // Divides by 20 without clamping: 10 peaks give 0.5, or 2.5 after the scaling below, while
        // 30 peaks exceed 1 even before scaling.
        float normPeakCount = peakCount / 20f;

        float normPeakMeanInterval = StatsUtil.linearStep(peakMeanInterval, 10, 0);
        float normPeakIntervalStdDev = StatsUtil.linearStep(peakIntervalStdDev, 5, 0);

        //平均欧式距离
        float normEuclideanMean = StatsUtil.linearStep(euclideanMean, 40, 0);

        float normEuclideanStdDev = StatsUtil.linearStep(euclideanStdDev, 25, 0);

        //归一化后数据放大5
        normPeakCount = normPeakCount * 5;
        normPeakMeanInterval = normPeakMeanInterval * 5;
        normPeakIntervalStdDev = normPeakIntervalStdDev * 5;
        normEuclideanMean = normEuclideanMean * 5;
        normEuclideanStdDev = normEuclideanStdDev * 5;

        ClusterLog.logDebug("波峰数量:" + peakCount + " 归一化:" + normPeakCount);
        ClusterLog.logDebug("波峰平均间隔:" + peakMeanInterval + " 归一化:" + normPeakMeanInterval);
        ClusterLog.logDebug("波峰间隔标准差:" + peakIntervalStdDev + " 归一化:" + normPeakIntervalStdDev);
        ClusterLog.logDebug("欧氏距离平均值:" + euclideanMean + " 归一化:" + normEuclideanMean);
        ClusterLog.logDebug("欧氏距离标准差:" + euclideanStdDev + " 归一化:" + normEuclideanStdDev);
        // logBuffer is static on ClusterEntrance, so each call adds five lines to text shared by
        // all callers.
        ClusterEntrance.logBuffer.append("波峰数量:").append(peakCount).append(" 归一化:").append(normPeakCount).append("\r\n");
        ClusterEntrance.logBuffer.append("波峰平均间隔:").append(peakMeanInterval).append(" 归一化:").append(normPeakMeanInterval).append("\r\n");
        ClusterEntrance.logBuffer.append("波峰间隔标准差:").append(peakIntervalStdDev).append(" 归一化:").append(normPeakIntervalStdDev).append("\r\n");
        ClusterEntrance.logBuffer.append("欧氏距离平均值:").append(euclideanMean).append(" 归一化:").append(normEuclideanMean).append("\r\n");
        ClusterEntrance.logBuffer.append("欧氏距离标准差:").append(euclideanStdDev).append(" 归一化:").append(normEuclideanStdDev).append("\r\n");
        // Position in the registry's combined vector depends on this order: count, mean interval,
        // interval deviation, magnitude mean, magnitude deviation.
        return new float[]{normPeakCount, normPeakMeanInterval, normPeakIntervalStdDev, normEuclideanMean, normEuclideanStdDev};
    }


    public void detectPeaks(List<float[]> data) {
        List<Integer> peaks = new ArrayList<>();
        List<Integer> intervals = new ArrayList<>();
        try {
            int dataSize = data.size();
            // Each sample's magnitude is sqrt(x²+y²+z²), and elements past index 2 are ignored. A
            // shorter array throws, and the catch turns that into PreHandleException.
            float[] euclideanDist = new float[dataSize];

            for (int i = 0; i < dataSize; i++) {
                double x = data.get(i)[0];
                double y = data.get(i)[1];
                double z = data.get(i)[2];
                euclideanDist[i] = (float) Math.sqrt(x * x + y * y + z * z);
            }

            float mean = StatsUtil.meanOfFloatArray(euclideanDist);
            float stdDev = (float) StatsUtil.stdDevOfFloatArray(euclideanDist);
            // These are set before the peak search, so if a later step throws they already hold
            // new values while the peak fields keep old ones.
            euclideanMean = mean;
            euclideanStdDev = stdDev;
            // Only interior samples can be peaks: strictly above both neighbours and above 0.267.
            // For magnitudes 0.1, 0.5, 0.2, 0.3, 0.9, 0.4, peaks fall at 1 and 4; index 3 fails
            // because 0.9 follows it.
            for (int i = 1; i < dataSize - 1; i++) {
                if (euclideanDist[i] > euclideanDist[i - 1] && euclideanDist[i] > euclideanDist[i + 1] && euclideanDist[i] > 0.267) {
                    peaks.add(i);
                }
            }
            // Fewer than two peaks leave intervals empty; with peaks at 1 and 4 it holds the
            // single gap 3.
            for (int i = 0; i < peaks.size() - 1; i++) {
                intervals.add(peaks.get(i + 1) - peaks.get(i));
            }
            peakMeanInterval = StatsUtil.meanOfIntegers(intervals);
            peakIntervalStdDev = (float) StatsUtil.stdDevOfIntegers(intervals);
            peakCount = peaks.size();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PreHandleException("detectPeaks failed: " + e);
        }
    }


}
