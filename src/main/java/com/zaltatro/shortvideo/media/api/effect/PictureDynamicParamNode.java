/*
 * Parcelable carrying one picture effect choice: its type, speed and duration. A default of -1 in
 * each field marks it as not set. The Parcel constructor reads type, speed and duration in the
 * same order writeToParcel writes them, so adding a field means updating both at the same
 * position.
 */
package com.zaltatro.shortvideo.media.api.effect;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureDynamicParamNode implements Parcelable {
    /**
     * 图片特效的种类, 见CommonType的 PICTURE_EFFECT_*
     */
    public int type = -1;

    /**
     * 特效的速度
     */
    public int speed = -1;

    /**
     * 特效的持续时限
     */
    public long duration = -1L;

    public PictureDynamicParamNode() {

    }

    /**
     * Reads in write order: int, int, then long. Any mismatch would shift every later value.
     */
    protected PictureDynamicParamNode(Parcel in) {
        this.type = in.readInt();
        this.speed = in.readInt();
        this.duration = in.readLong();
    }

    public static final Creator<PictureDynamicParamNode> CREATOR = new Creator<PictureDynamicParamNode>() {
        @Override
        public PictureDynamicParamNode createFromParcel(Parcel in) {
            return new PictureDynamicParamNode(in);
        }

        @Override
        public PictureDynamicParamNode[] newArray(int size) {
            return new PictureDynamicParamNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.speed);
        dest.writeLong(this.duration);
    }
}
