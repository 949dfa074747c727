/*
 * Parcelable describing a split-screen layout: how many equal parts the video is cut into, a pixel
 * anchor point and a scale for the selected region. The default partCount of -1 means no split.
 * The Parcel constructor reads partCount, anchorPointX, anchorPointY and scale in the order
 * writeToParcel writes them, so the two must change together.
 */
package com.zaltatro.shortvideo.media.api.effect;

import android.os.Parcel;
import android.os.Parcelable;

public class SplitScreenParamNode implements Parcelable {
    /**
     * 视频等分的个数, 若为-1,则不分屏
     */
    public int partCount = -1;

    /**
     * 选中点X, 像素值
     */
    public int anchorPointX = 0;

    /**
     * 选中点Y, 像素值
     */
    public int anchorPointY = 0;

    /**
     * 选中区域缩放的系数
     */
    public float scale = 1.0f;

    public SplitScreenParamNode() {

    }

    /**
     * The field order here must stay identical to writeToParcel: three ints, then a float.
     */
    protected SplitScreenParamNode(Parcel in) {
        this.partCount = in.readInt();
        this.anchorPointX = in.readInt();
        this.anchorPointY = in.readInt();
        this.scale = in.readFloat();
    }

    public static final Creator<SplitScreenParamNode> CREATOR = new Creator<SplitScreenParamNode>() {
        @Override
        public SplitScreenParamNode createFromParcel(Parcel in) {
            return new SplitScreenParamNode(in);
        }

        @Override
        public SplitScreenParamNode[] newArray(int size) {
            return new SplitScreenParamNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.partCount);
        dest.writeInt(this.anchorPointX);
        dest.writeInt(this.anchorPointY);
        dest.writeFloat(this.scale);
    }
}
