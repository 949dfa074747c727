/*
 * Turns the vehicle Bluetooth name into one feature, its position in a persisted history of names
 * seen so far. Each call reloads the comma-joined history from SpHelper, finds the name, and
 * appends and saves it if new. computeWeight then maps the index to a weight in [0, 1]. Earlier
 * names keep their index because new names only go at the end.
 */
package sensor2;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import cluster.ClusterLog;

import com.zaltatro.cluster.datacollect.NormCollectionBean;
import com.zaltatro.common.utils.SpHelper;

import java.util.ArrayList;
import java.util.Collections;

public class BluetoothNamePreHandler extends SensorPreHandler {

    ArrayList<String> historyNames = new ArrayList<>();

    @Override
    public float[] preHandle(NormCollectionBean normData) throws PreHandleException {
        String bluetoothName = normData.getVhBlueToothName();
        ClusterLog.logDebug("蓝牙名称预处理 bluetoothName:" + bluetoothName);
        //获取历史蓝牙名称
        initHistoryBTNames();
        //查找当前名称在历史中第几个下标
        int nameIndex = historyNames.lastIndexOf(bluetoothName);
        ClusterLog.logDebug("蓝牙名称index :" + nameIndex);

        if (nameIndex == -1) {
            //新名称，存到历史，同时取列表最后一个下标值,即重放新名称的下标值
            saveHistoryName(bluetoothName);
            nameIndex = historyNames.size() - 1;
        }

        float linearStepWeight = computeWeight(nameIndex);
        ClusterLog.logDebug("蓝牙名称 bluetoothName:" + bluetoothName + " 归一化：" + linearStepWeight + " 放大权重:" + (linearStepWeight * 5));
        // Returns the unscaled weight; the factor 5 appears only in the log line above.
        return new float[]{linearStepWeight};
    }


    public void initHistoryBTNames() {
        //获取历史蓝牙名称
        String historyBTNames = SpHelper.getDefault().getString("BlueToothNamePreHandle_historyBTNames");
        ClusterLog.logDebug("蓝牙名称 initHistoryBTName:" + historyBTNames);
        // An empty or missing stored value leaves the in-memory list as it was instead of clearing
        // it.
        if (!TextUtils.isEmpty(historyBTNames)) {
            String[] split = historyBTNames.split(",");
            historyNames.clear();
            Collections.addAll(historyNames, split);
        }
    }


    /**
     * 根据下标计算归一化权重
     *
     * @param x 列表中目标数据的顺序，基于0的顺序
     * @return 权重值
     */
    public float computeWeight(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int x) {
        if (x == 0) {
            return 0;
        }
        if (x == 1) {
            return 1;
        }
        // Indexes 0 and 1 give 0 and 1. From index 2 on, the leading zeros of x-1 pick a
        // power-of-two level, and the formula takes odd multiples of that step: 1/2, 1/4, 3/4,
        // 1/8, 3/8 and so on. For index 4, x becomes 3 and nz is 30, so 1/4 * ((3 - 3 + 2) * 2 -
        // 1) = 3/4.
        x -= 1;
        int nz = Integer.numberOfLeadingZeros(x);
        return (float) (1 / (Math.pow(2, 32 - nz)) * (((x - ((int) Math.pow(2, 31 - nz) + 1)) + 2) * 2 - 1));
    }


    public void saveHistoryName(String newBTName) {
        // Duplicates return without writing, so the stored list has no repeats.
        if (historyNames.contains(newBTName)) {
            return;
        }
        historyNames.add(newBTName);
        StringBuilder stringBuilder = new StringBuilder();
        for (String btName : historyNames) {
            stringBuilder.append(btName).append(",");
        }
        // Drops the trailing comma; the list is non-empty because a name was just added.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        ClusterLog.logDebug("蓝牙名称 saveHistoryBTName:" + stringBuilder);
        SpHelper.getDefault().putString("BlueToothNamePreHandle_historyBTNames", stringBuilder.toString());
    }
}
