/*
 * Produces two gravity features: the axis with the largest total absolute value, and the axis with
 * the largest jump between consecutive samples. After subsampling via StatsUtil, both axis indexes
 * are normalized with StatsUtil.linearStepInt. They also stay in the fields until the next call.
 */
package sensor2;

import cluster.ClusterLog;

import com.zaltatro.cluster.datacollect.NormCollectionBean;

import java.util.List;

import stats.StatsUtil;

public class GravityPreHandler extends SensorPreHandler {

    int maxChangeAxis;
    int maxAxis;

    @Override
    public float[] preHandle(NormCollectionBean normData) throws PreHandleException {
        ClusterLog.logDebug("GravityValueDataPreHandle");
        List<float[]> GvalueArr = normData.getGravityValue();
        // Null or empty input throws instead of returning default features.
        if (GvalueArr == null || GvalueArr.size() == 0) {
            throw new PreHandleException("GravityValueDataPreHandle data is empty");
        }
        int size = GvalueArr.size();
        GvalueArr = StatsUtil.subsampleFloatArrays(GvalueArr, 40);
        ClusterLog.logDebug("重力数据预处理:" + GvalueArr.size() + " origin_size:" + size);
        float[] sumArr = new float[3];
        // Each sample is read as x, y, z at indexes 0 to 2; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (float[] floats : GvalueArr) {
            sumArr[0] += Math.abs(floats[0]);
            sumArr[1] += Math.abs(floats[1]);
            sumArr[2] += Math.abs(floats[2]);
        }
        double maxValue = sumArr[0];
        int maxIndex = 0;
        // Strict comparison keeps the lowest index on ties: sums 5, 9, 9 select axis 1.
        for (int i = 1; i < 3; i++) {
            if (sumArr[i] > maxValue) {
                maxIndex = i;
                maxValue = sumArr[i];
            }
        }
        maxAxis = maxIndex;
        // Holds, per axis, the largest absolute difference between neighbouring samples. With a
        // single sample all stay 0 and axis 0 is chosen.
        double[] sumVarianceArr = new double[3];
        for (int i = 1; i < GvalueArr.size(); i++) {
            float[] first = GvalueArr.get(i - 1);
            float[] second = GvalueArr.get(i);
            for (int j = 0; j < 3; j++) {
                double v = Math.abs(second[j] - first[j]);
                if (v > sumVarianceArr[j]) {
                    sumVarianceArr[j] = v;
                }
            }
        }
        maxValue = sumVarianceArr[0];
        maxIndex = 0;
        for (int i = 1; i < 3; i++) {
            if (sumVarianceArr[i] > maxValue) {
                maxValue = sumVarianceArr[i];
                maxIndex = i;
            }
        }
        maxChangeAxis = maxIndex;
        float linearStepMaxAxis = StatsUtil.linearStepInt(maxAxis, 2, 0);
        float linearStepMaxChangeAxis = StatsUtil.linearStepInt(maxChangeAxis, 2, 0);
        ClusterLog.logDebug("G均值最大的轴索引: " + maxAxis + " 归一化：" + linearStepMaxAxis);
        ClusterLog.logDebug("变化幅度最大的轴索引: " + maxChangeAxis + " 归一化：" + linearStepMaxChangeAxis);
        return new float[]{linearStepMaxAxis, linearStepMaxChangeAxis};
    }

}
