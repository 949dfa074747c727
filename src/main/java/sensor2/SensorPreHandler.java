/*
 * Contract for turning collected sensor data into a float feature array, with failures reported
 * through the unchecked PreHandleException.
 */
package sensor2;

import com.zaltatro.cluster.datacollect.NormCollectionBean;

public abstract class SensorPreHandler{


    /**
     * 预处理数据
     */
    public abstract float[] preHandle(NormCollectionBean normData) throws PreHandleException;

    /**
     * 预处理数据异常
     */
    public static class PreHandleException extends RuntimeException {
        public PreHandleException(String msg){
            super(msg);
        }

    }
}
