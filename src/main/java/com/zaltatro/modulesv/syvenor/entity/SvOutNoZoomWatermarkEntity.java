/*
 * Describes a watermark bitmap placed at a pixel offset on a render surface, with start and end
 * presentation times. The path, offset and name are final and all values are exposed only through
 * getters, so an instance does not change after it is built. Values come from one of two
 * constructors or from a Parcel, and writeToParcel and the Parcel constructor handle the same
 * eight fields in the same order.
 */
package com.zaltatro.modulesv.syvenor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class SvOutNoZoomWatermarkEntity implements BaseEntity,Parcelable {
    private final String bitmapPath;//位图路径
    private final int left;//视频左上角为0,0时，图片起点坐标
    private final int top;
    private final String name;
    /**
     * These initial values are always overwritten: the six-argument constructor assigns 720x1280
     * again, and the other constructors take the surface size and times from their arguments.
     */
    private int surfaceWidth = 720;
    private int surfaceHeight = 1280;
    private long mStartPts = -1;
    private long mEndPts = -1;

    /**
     * When no surface size is given, left and top are taken relative to a fixed 720x1280 surface.
     */
    public SvOutNoZoomWatermarkEntity(String bitmapPath, int left, int top, String name, long mStartPts,long mEndPts) {
        surfaceWidth = 720;
        surfaceHeight = 1280;
        this.bitmapPath = bitmapPath;
        this.left = left;
        this.top = top;
        this.name = name;
        this.mStartPts = mStartPts;
        this.mEndPts = mEndPts;
    }

    public SvOutNoZoomWatermarkEntity(String bitmapPath, int left, int top, String name, int surfaceWidth, int surfaceHeight, long mStartPts,long mEndPts) {
        this.bitmapPath = bitmapPath;
        this.left = left;
        this.top = top;
        this.name = name;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        this.mStartPts = mStartPts;
        this.mEndPts = mEndPts;
    }

    /**
     * Java allows the final fields to be assigned here because this is a constructor, and the read
     * order must match writeToParcel.
     */
    protected SvOutNoZoomWatermarkEntity(Parcel in) {
        bitmapPath = in.readString();
        left = in.readInt();
        top = in.readInt();
        name = in.readString();
        surfaceWidth = in.readInt();
        surfaceHeight = in.readInt();
        mStartPts = in.readLong();
        mEndPts = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these eight writes is the format that the Parcel constructor reads.
        dest.writeString(bitmapPath);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeString(name);
        dest.writeInt(surfaceWidth);
        dest.writeInt(surfaceHeight);
        dest.writeLong(mStartPts);
        dest.writeLong(mEndPts);
    }

    public static final Creator<SvOutNoZoomWatermarkEntity> CREATOR = new Creator<SvOutNoZoomWatermarkEntity>() {
        @Override
        public SvOutNoZoomWatermarkEntity createFromParcel(Parcel in) {
            return new SvOutNoZoomWatermarkEntity(in);
        }

        @Override
        public SvOutNoZoomWatermarkEntity[] newArray(int size) {
            return new SvOutNoZoomWatermarkEntity[size];
        }
    };

    public String getBitmapPath() {
        return bitmapPath;
    }
    
    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public String getName() {
        return name;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public long getEndPts() {
        return mEndPts;
    }

    public long getStartPts() {
        return mStartPts;
    }
}
