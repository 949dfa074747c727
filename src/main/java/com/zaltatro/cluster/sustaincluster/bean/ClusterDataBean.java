/*
 * Holds one sample: its normalized feature vector, the cluster label it was assigned (-1 until
 * set), its true label, counters, a timestamp and free-form extra fields. Static helpers turn
 * float arrays into bytes and back through ByteBuffer's default big-endian order. A round trip
 * through floatsToBytes and bytesToFloats therefore gives back the same values, which is how the
 * vector can be kept as a byte blob and restored. Apart from these helpers and isClustered, the
 * members are plain accessors.
 */
package com.zaltatro.cluster.sustaincluster.bean;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class ClusterDataBean {
    /**
     * The start value -1 means "not clustered"; isClustered treats any negative label the same
     * way.
     */
    int label = -1;
    int clusterCount;//样本聚类次数
    float[] feature;//归一化后的向量
    String strExt1;
    String strExt2;
    int type;
    int intExt1;
    int intExt2;
    int realLabel;//真实类型
    long timestamp;//采样的时间
    int predictCount;//样本被预测的次数
    int state;
    int mixId;

    /**
     * Writes each float as 4 big-endian bytes, so 21 floats become 84 bytes. A null array gives an
     * empty byte array. The FloatBuffer is a view over the same backing array, so buffer.array()
     * already holds the written bytes.
     */
    public static byte[] floatsToBytes(@FloatRange(from = -Float.MAX_VALUE,
            to = Float.MAX_VALUE)
                                               float[] array) {
        if (array == null) {
            return new byte[0];
        }
        ByteBuffer buffer = ByteBuffer.allocate(4 * array.length);
        FloatBuffer fb = buffer.asFloatBuffer();
        fb.put(array);
        return buffer.array();
    }

    public byte[] getFeatureBytes() {
        return floatsToBytes(feature);
    }

    /**
     * Each element is unboxed, so a null element, or a null list, throws NullPointerException.
     */
    public static float[] toFloatArray(ArrayList<Float> arrayList) {
        float[] floatArray = new float[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            floatArray[i] = arrayList.get(i);
        }
        return floatArray;
    }

    /**
     * The float count is bytes.length / 4 rounded down, so 86 bytes give 21 floats and the last 2
     * bytes are ignored. Null or empty input gives an empty array.
     */
    public static float[] bytesToFloats(byte[] bytes) {
        if (bytes == null) {
            return new float[0];
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        float[] floats = new float[bytes.length / 4];
        FloatBuffer fb = buffer.asFloatBuffer();
        fb.get(floats);
        return floats;
    }

    public void setFeatureBytes(byte[] bytes) {
        feature = bytesToFloats(bytes);
    }

    public void setFeature(@FloatRange(from = Float.MIN_VALUE, to = Float.MAX_VALUE) float[] feature) {
        this.feature = feature;
    }

    public int getPredictCount() {
        return predictCount;
    }

    public int getState() {
        return state;
    }

    public int getClusterCount() {
        return clusterCount;
    }

    public int getType() {
        return type;
    }

    public int getIntExt1() {
        return intExt1;
    }

    public int getIntExt2() {
        return intExt2;
    }

    public void setRealLabel(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int realLabel) {
        this.realLabel = realLabel;
    }

    public void setStrExt1(String strExt1) {
        this.strExt1 = strExt1;
    }

    public void setStrExt2(String strExt2) {
        this.strExt2 = strExt2;
    }

    public void setTimestamp(@IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMixId(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int mixId) {
        this.mixId = mixId;
    }

    public int getLabel() {
        return label;
    }

    /**
     * Returns the stored array itself; ClusterDBSCANWorker puts this same array into its training
     * rows.
     */
    public float[] getFeature() {
        return feature;
    }

    public int getRealLabel() {
        return realLabel;
    }

    public String getStrExt1() {
        return strExt1;
    }

    public String getStrExt2() {
        return strExt2;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getMixId() {
        return mixId;
    }

    public boolean isClustered() {
        return label > -1;
    }

    public void setPredictCount(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int predictCount) {
        this.predictCount = predictCount;
    }

    public void setState(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int state) {
        this.state = state;
    }

    public void setClusterCount(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int clusterCount) {
        this.clusterCount = clusterCount;
    }

    public void setType(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int type) {
        this.type = type;
    }

    public void setIntExt1(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int intExt1) {
        this.intExt1 = intExt1;
    }

    public void setIntExt2(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int intExt2) {
        this.intExt2 = intExt2;
    }

    public void setLabel(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int label) {
        this.label = label;
    }

    /**
     * Has SOURCE retention, so it exists only at compile time and has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClusterType {
    }
}
