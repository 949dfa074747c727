/*
 * Parcelable holder for motion animation timelines, kept as parallel arrays of type, start and
 * duration plus a separate zoom timeline. The Parcel constructor reads the six arrays in exactly
 * the order writeToParcel writes them. A new field must go into both at the same position, and
 * into copyValueFrom as well. copyValueFrom deep-copies each non-empty array from the source. A
 * null or empty array in the source leaves this node's array unchanged rather than clearing it.
 */
package com.zaltatro.shortvideo.media.api.effect;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.shortvideo.media.effect.BaseParam;

public class MotionParamNode extends BaseParam implements Parcelable {
    public int type[];
    public float start[];
    public float duration[];
    // 放缩的timeline信息
    public float zoomStartTime[];
    public float zoomDurationTime[];
    public float zooomParam[];

    // 新增字段需要在copyValueFrom中手动添加

    public final static Creator<MotionParamNode> CREATOR = new Creator<MotionParamNode>() {
        @Override
        public MotionParamNode createFromParcel(Parcel in) {
            return new MotionParamNode(in);
        }

        @Override
        public MotionParamNode[] newArray(int size) {
            return new MotionParamNode[size];
        }
    };

    /**
     * Parcel.createIntArray and createFloatArray return null for an array written as null, so null
     * fields survive the round trip.
     */
    protected MotionParamNode(Parcel in) {
        this.type = in.createIntArray();
        this.start = in.createFloatArray();
        this.duration = in.createFloatArray();

        this.zoomStartTime = in.createFloatArray();
        this.zoomDurationTime = in.createFloatArray();
        this.zooomParam = in.createFloatArray();
    }

    public MotionParamNode() {
    }

    /**
     * Named motion codes kept as plain ints rather than an enum.
     */
    public static class MOTION_TYPE {
        public final static int LeftToRightBounce = 0;
        public final static int ParabolicFly = 1;
        public final static int LinearTopToBottom = 2;
        public final static int ROTATION = 3; // 各种旋转
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(this.type);
        dest.writeFloatArray(this.start);
        dest.writeFloatArray(this.duration);

        dest.writeFloatArray(this.zoomStartTime);
        dest.writeFloatArray(this.zoomDurationTime);
        dest.writeFloatArray(this.zooomParam);
    }

    public void copyValueFrom(MotionParamNode params) {
        // The do/while(false) lets a null source exit without touching any field.
        do {
            if (null == params) {
                break;
            }

            // Each array is copied into a fresh array, so later edits to the source do not reach
            // this node. Because skipped arrays keep their old contents, copying a node whose
            // start is null keeps the previous start, which may no longer match the new type and
            // duration lengths.
            if (null != params.type && params.type.length > 0) {
                this.type = new int[params.type.length];
                System.arraycopy(params.type, 0, this.type, 0, params.type.length);
            }

            if (null != params.start && params.start.length > 0) {
                this.start = new float[params.start.length];
                System.arraycopy(params.start, 0, this.start, 0, params.start.length);
            }

            if (null != params.duration && params.duration.length > 0) {
                this.duration = new float[params.duration.length];
                System.arraycopy(params.duration, 0, this.duration, 0, params.duration.length);
            }

            if (null != params.zoomStartTime && params.zoomStartTime.length > 0) {
                this.zoomStartTime = new float[params.zoomStartTime.length];
                System.arraycopy(params.zoomStartTime, 0, this.zoomStartTime, 0, params.zoomStartTime.length);
            }

            if (null != params.zoomDurationTime && params.zoomDurationTime.length > 0) {
                this.zoomDurationTime = new float[params.zoomDurationTime.length];
                System.arraycopy(params.zoomDurationTime, 0, this.zoomDurationTime, 0, params.zoomDurationTime.length);
            }


            if (null != params.zooomParam && params.zooomParam.length > 0) {
                this.zooomParam = new float[params.zooomParam.length];
                System.arraycopy(params.zooomParam, 0, this.zooomParam, 0, params.zooomParam.length);
            }
        } while (false);

    }

}
