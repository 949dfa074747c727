/*
 * Parcelable bundle of values passed as one object: surface width and height, paths to several
 * images, running totals for steps, distance, video time and step time, an array of note image
 * paths, a music name, an index that defaults to -1, a typeface path and a millisecond offset.
 * Callers create it with the no-argument constructor and assign the public fields directly. Parcel
 * order deliberately differs from declaration order in one place, and writeToParcel and the Parcel
 * constructor must keep matching.
 */
package com.zaltatro.modulesv.syvenor.entity.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class KgMapParam implements BaseEntity, Parcelable {
    // 需要获取surface 宽高
    public int mSurfaceWidth;

    public int mSurfaceHeight;
    // 00:00
    public String mDurationTimeImgPath = null;
    // 0.0 m/s 平均速度
    public String mSpeedImgPath = null;
    // 🎵：0:00:2 🚀：0.15 🕺：15步
    public String mStepSpeedImgPath = null;

    public String mSpeedContent = null;

    // 走了多少步
    public int mSumStep = 0;

    public float mSumDistance = 0;

    public float mSumVideoTime = 0;

    public long mSumStepTime = 0;

    public String[] mNoteImgPathArray = null;

    public String mMusicName = null;

    /**
     * Starts at -1 rather than 0; the Parcel carries whatever value is set, unchanged.
     */
    public int mInvalidVideoIndex = -1;

    public String mTypefacePath = null;

    public float mOffsetTimeMs = 0;

    /**
     * Leaves every field at its declared default: nulls, zeros and -1 for mInvalidVideoIndex.
     */
    public KgMapParam() {
    }

    /**
     * Reads in writeToParcel's order, which differs from declaration order: mOffsetTimeMs comes
     * right after mSumVideoTime and before mSumStepTime. Changing one side alone would read the
     * long step time's bytes as floats.
     */
    protected KgMapParam(Parcel in) {
        mSurfaceWidth = in.readInt();
        mSurfaceHeight = in.readInt();
        mDurationTimeImgPath = in.readString();
        mSpeedImgPath = in.readString();
        mStepSpeedImgPath = in.readString();
        mSpeedContent = in.readString();
        mSumStep = in.readInt();
        mSumDistance = in.readFloat();
        mSumVideoTime = in.readFloat();
        mOffsetTimeMs = in.readFloat();
        mSumStepTime = in.readLong();
        // createStringArray pairs with writeStringArray, so a null array comes back null and an
        // empty array comes back empty.
        mNoteImgPathArray = in.createStringArray();
        mMusicName = in.readString();
        mInvalidVideoIndex = in.readInt();
        mTypefacePath = in.readString();
    }

    public static final Creator<KgMapParam> CREATOR = new Creator<KgMapParam>() {
        @Override
        public KgMapParam createFromParcel(Parcel in) {
            return new KgMapParam(in);
        }

        @Override
        public KgMapParam[] newArray(int size) {
            return new KgMapParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSurfaceWidth);
        dest.writeInt(mSurfaceHeight);
        dest.writeString(mDurationTimeImgPath);
        dest.writeString(mSpeedImgPath);
        dest.writeString(mStepSpeedImgPath);
        dest.writeString(mSpeedContent);
        dest.writeInt(mSumStep);
        dest.writeFloat(mSumDistance);
        dest.writeFloat(mSumVideoTime);
        // The offset is written between the two float totals and the long step time; keep this
        // position in step with the constructor's read.
        dest.writeFloat(mOffsetTimeMs);
        dest.writeLong(mSumStepTime);
        dest.writeStringArray(mNoteImgPathArray);
        dest.writeString(mMusicName);
        dest.writeInt(mInvalidVideoIndex);
        dest.writeString(mTypefacePath);
    }
}
