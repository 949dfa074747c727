/*
 * Produces two gyroscope features. After subsampling, StatsUtil.sumOfFloatArray reduces each
 * sample to one value. The mean of those values is normalized with StatsUtil.linearStep over
 * bounds 20 and -20, and their standard deviation over 20 and 0. The raw mean and deviation stay
 * in the fields until the next call.
 */
package sensor2;

import cluster.ClusterLog;

import com.zaltatro.cluster.datacollect.NormCollectionBean;

import java.util.ArrayList;
import java.util.List;

import stats.StatsUtil;

public class GyroscopePreHandler extends SensorPreHandler {

    float sumStdDev;
    float sumMean;

    @Override
    public float[] preHandle(NormCollectionBean normData) throws PreHandleException {
        List<float[]> gyroscopeValue = normData.getGyroscopeValue();
        // Null or empty input throws PreHandleException instead of returning default features.
        if (gyroscopeValue == null || gyroscopeValue.size() == 0) {
            throw new PreHandleException("GyroscopeValueDataPreHandle gyroscopeValue is empty");
        }
        int size = gyroscopeValue.size();
        gyroscopeValue = StatsUtil.subsampleFloatArrays(gyroscopeValue, 33);
        ClusterLog.logDebug("陀螺仪数据预处理:" + gyroscopeValue.size() + " origin_size:" + size);
        ArrayList<Float> result = new ArrayList<>();

        for (float[] floats : gyroscopeValue) {
            result.add(StatsUtil.sumOfFloatArray(floats));
        }
        sumMean = StatsUtil.meanOfFloats(result);
        sumStdDev = (float) StatsUtil.stdDevOfFloats(result);

        float norSumMean = StatsUtil.linearStep(sumMean, 20, -20);
        float norSumStdDev = StatsUtil.linearStep(sumStdDev, 20, 0);
        ClusterLog.logDebug("陀螺仪三轴总和平均值:" + sumMean + " 归一化:" + norSumMean);
        ClusterLog.logDebug("陀螺仪三轴总和标准差:" + sumStdDev + " 归一化:" + norSumStdDev);
        return new float[]{norSumMean, norSumStdDev};
    }
}
