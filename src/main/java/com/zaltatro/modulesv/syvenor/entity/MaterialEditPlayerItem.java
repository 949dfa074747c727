/*
 * Extends a media item with where it sits on an edit timeline (start, end, valid duration), a clip
 * range inside it, and an index, loop count, image flag and rotated-image path. Instances cross
 * Android Parcel boundaries: writeToParcel writes the superclass state and then these fields, the
 * Parcel constructor reads them back in the same order, and CREATOR connects that constructor to
 * the framework. equals and hashCode cover the superclass state plus the timing fields, the loop
 * count, the image flag and clipPath. The clip getters fall back to the whole-item end time and
 * valid duration while their own value is zero.
 */
package com.zaltatro.modulesv.syvenor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class MaterialEditPlayerItem extends MaterialItem implements Cloneable, BaseEntity{
    private long startTime;
    private long endTime;
    private long validDuration;
    /**
     * The three clip values start at zero, and zero means "not set": getClipEndTime and
     * getClipValidDuration then fall back to endTime and validDuration.
     */
    private long clipStartTime;
    private long clipEndTime;
    private long clipValidDuration;
    private int index;
    private float loopCount;
    public boolean isImageType;
    public String clipPath;
    private String mImageRotatePath;

    public MaterialEditPlayerItem(String path, String mimeType, long size, int width, int height, long duration) {
        super(path, mimeType, size, width, height, duration);
    }

    @Override
    public MaterialEditPlayerItem clone(){
        // If super.clone throws, the exception is printed and null is returned, so callers must
        // handle a null copy instead of catching an exception.
        MaterialEditPlayerItem materialEditPlayerItem = null;
        try {
            materialEditPlayerItem = (MaterialEditPlayerItem)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return materialEditPlayerItem;
    }

    @Override
    public String toString() {
        // The text covers this class's fields except mImageRotatePath, and none of the superclass
        // state.
        return "MaterialEditPlayerItem{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", validDuration=" + validDuration +
                ", clipStartTime=" + clipStartTime +
                ", clipEndTime=" + clipEndTime +
                ", clipValidDuration=" + clipValidDuration +
                ", index=" + index +
                ", loopCount=" + loopCount +
                ", isImageType=" + isImageType +
                ", clipPath='" + clipPath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state is written first because the Parcel constructor calls super(in)
        // before reading the fields below, so both sides consume the same bytes in the same order.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // clipValidDuration is written before validDuration, and clipStartTime and clipEndTime
        // come last; the constructor reads in exactly this order, so any reordering or new field
        // must be applied to both methods together.
        dest.writeLong(this.clipValidDuration);
        dest.writeLong(this.validDuration);
        dest.writeInt(this.index);
        dest.writeFloat(this.loopCount);
        // A Parcel has no boolean writer here, so the flag goes out as byte 1 or 0 and is read
        // back as "not zero".
        dest.writeByte(this.isImageType ? (byte) 1 : (byte) 0);
        dest.writeString(this.mImageRotatePath);
        dest.writeLong(this.clipStartTime);
        dest.writeLong(this.clipEndTime);
    }

    /**
     * Mirrors writeToParcel field by field; a mismatch would shift every value read after it.
     */
    protected MaterialEditPlayerItem(Parcel in) {
        super(in);
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.clipValidDuration = in.readLong();
        this.validDuration = in.readLong();
        this.index = in.readInt();
        this.loopCount = in.readFloat();
        this.isImageType = in.readByte() != 0;
        this.mImageRotatePath = in.readString();
        this.clipStartTime = in.readLong();
        this.clipEndTime = in.readLong();
    }

    public static final Parcelable.Creator<MaterialEditPlayerItem> CREATOR = new Parcelable.Creator<MaterialEditPlayerItem>() {
        @Override
        public MaterialEditPlayerItem createFromParcel(Parcel source) {
            return new MaterialEditPlayerItem(source);
        }

        @Override
        public MaterialEditPlayerItem[] newArray(int size) {
            return new MaterialEditPlayerItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses, unlike the exact-class check in MaterialUploadItem.
        if (!(o instanceof MaterialEditPlayerItem)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        MaterialEditPlayerItem item = (MaterialEditPlayerItem) o;

        // The comparisons go through the getters, so getClipEndTime may store endTime into
        // clipEndTime on either object while comparing. The clip fallbacks also affect the result:
        // an item with clipValidDuration 0 and validDuration 500 matches one with
        // clipValidDuration 500 and validDuration 500, because both getters return 500.
        if (this.getStartTime() != item.getStartTime()) {
            return false;
        }
        if (this.getEndTime() != item.getEndTime()) {
            return false;
        }
        if (this.getValidDuration() != item.getValidDuration()) {
            return false;
        }
        if (this.getClipStartTime() != item.getClipStartTime()) {
            return false;
        }
        if (this.getClipEndTime() != item.getClipEndTime()) {
            return false;
        }
        if (this.getClipValidDuration() != item.getClipValidDuration()) {
            return false;
        }
        if (this.getIndex() != item.getIndex()) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and treats -0.0f and +0.0f as different, unlike
        // ==.
        if (Float.compare(item.getLoopCount(), this.getLoopCount()) != 0) {
            return false;
        }
        if (isImageType != item.isImageType) {
            return false;
        }
        // Null-safe: two null clipPath values count as equal.
        return clipPath != null ? clipPath.equals(item.clipPath) : item.clipPath == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each long is folded to an int by XOR-ing its high 32 bits into its low 32 bits, which
        // gives the same result as Long.hashCode.
        result = 31 * result + (int) (getStartTime() ^ (getStartTime() >>> 32));
        result = 31 * result + (int) (getEndTime() ^ (getEndTime() >>> 32));
        result = 31 * result + (int) (getValidDuration() ^ (getValidDuration() >>> 32));
        result = 31 * result + (int) (getClipStartTime() ^ (getClipStartTime() >>> 32));
        result = 31 * result + (int) (getClipEndTime() ^ (getClipEndTime() >>> 32));
        result = 31 * result + (int) (getClipValidDuration() ^ (getClipValidDuration() >>> 32));
        result = 31 * result + (int) getIndex();
        // -0.0f == +0.0f is true, so both zeros hash to 0; any other value uses its raw float
        // bits.
        result = 31 * result + (getLoopCount() != +0.0f ? Float.floatToIntBits(getLoopCount()) : 0);
        result = 31 * result + (isImageType ? 1 : 0);
        result = 31 * result + (clipPath != null ? clipPath.hashCode() : 0);
        return result;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setValidDuration(long validDuration) {
        this.validDuration = validDuration;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLoopCount(float loopCount) {
        this.loopCount = loopCount;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getValidDuration() {
        return this.validDuration;
    }

    public int getIndex() {
        return this.index;
    }

    public float getLoopCount() {
        return this.loopCount;
    }

    public void setClipStartTime(long clipStartTime) {
        this.clipStartTime = clipStartTime;
    }

    public void setClipEndTime(long clipEndTime) {
        this.clipEndTime = clipEndTime;
    }

    public void setClipValidDuration(long clipValidDuration) {
        this.clipValidDuration = clipValidDuration;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public long getClipEndTime() {
        // The getter writes as well as reads: with endTime 3000 and clipEndTime 0 it stores and
        // returns 3000, and a later setEndTime(5000) no longer changes the result, which stays
        // 3000.
        if (this.clipEndTime == 0) {
            this.clipEndTime = this.endTime;
        }
        return clipEndTime;
    }

    public long getClipValidDuration() {
        // Unlike getClipEndTime, nothing is stored here, so while clipValidDuration is 0 the
        // result keeps following validDuration.
        if (this.clipValidDuration == 0) {
            return validDuration;
        }
        return clipValidDuration;
    }

    /**
     * The rotated-image path is parceled, but it is left out of equals, hashCode and toString.
     */
    public void setImageRotatePath(String imageRotatePath) {
        this.mImageRotatePath = imageRotatePath;
    }

    public String getImageRotatePath() {
        return this.mImageRotatePath;
    }
}
