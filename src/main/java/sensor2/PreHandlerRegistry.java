/*
 * Lazily created singleton that runs a fixed list of sensor pre-handlers in registration order. It
 * concatenates their outputs into one normalized feature list. The same handler instances serve
 * every call, so their fields are overwritten each time.
 */
package sensor2;

import cluster.ClusterLog;

import com.zaltatro.cluster.datacollect.NormCollectionBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 归一化预处理注册器
 * 用于注册需要预处理的逻辑
 **/
public class PreHandlerRegistry {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed registry
     * to other threads.
     */
    private static volatile PreHandlerRegistry instance;
    ArrayList<SensorPreHandler> preHandlers;


    private PreHandlerRegistry() {
        preHandlers = new ArrayList<>();
        // Registration order fixes where each handler's values sit in the result; inserting or
        // reordering shifts every later feature.
        preHandlers.add(new LinearAccelerationPreHandler());
        preHandlers.add(new GravityPreHandler());
        preHandlers.add(new GyroscopePreHandler());
        preHandlers.add(new JobGroup());
        preHandlers.add(new DialogOption());
        preHandlers.add(new ListenerGroup());
        preHandlers.add(new BluetoothNamePreHandler());
    }

    public static PreHandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (PreHandlerRegistry.class) {
                if (instance == null) {
                    instance = new PreHandlerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 采集的传感器数据预处理成为计算的标准数据
     */
    public ArrayList<Float> preHandle(NormCollectionBean normData) {
        ArrayList<Float> normalizedValues = new ArrayList<>();
        for (SensorPreHandler preHandler : preHandlers) {
            // A PreHandleException from any handler propagates out, so no partial list is
            // returned.
            float[] arrayFloat = preHandler.preHandle(normData);
            for (float v : arrayFloat) {
                normalizedValues.add(v);
            }
        }
        Object[] array = normalizedValues.toArray();
        String format = Arrays.toString((array));
        ClusterLog.logDebug("normDataPreHandle size:" + array.length + " values:" + format);
        return normalizedValues;
    }
}
