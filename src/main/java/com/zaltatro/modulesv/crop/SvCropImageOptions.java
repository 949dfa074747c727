package com.zaltatro.modulesv.crop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a caller asks of the crop screen (SvCropImage.activity's builder), handed over in the
 * launch bundle under "CROP_IMAGE_EXTRA_OPTIONS".
 */
public class SvCropImageOptions implements Parcelable {
    public SvCropImageView.Guidelines guidelines = SvCropImageView.Guidelines.ON_TOUCH;
    public SvCropImageView.CropShape cropShape = SvCropImageView.CropShape.RECTANGLE;
    public CharSequence activityTitle = "";
    public CharSequence cropButtonTitle;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    /**
     * Both stay 0 unless setRequestedSize is called.
     */
    public int outputRequestWidth;
    public int outputRequestHeight;

    public SvCropImageOptions() {
    }

    /**
     * Reads must follow writeToParcel field for field and in the same order. A new field goes into
     * both at the same position.
     */
    protected SvCropImageOptions(Parcel in) {
        // Enums travel as ordinals, so reordering or inserting constants changes what an existing
        // parcel means. An out-of-range ordinal throws ArrayIndexOutOfBoundsException.
        guidelines = SvCropImageView.Guidelines.values()[in.readInt()];
        cropShape = SvCropImageView.CropShape.values()[in.readInt()];
        // Titles come back as plain Strings, so any styling spans on the CharSequence are lost.
        // Null stays null.
        activityTitle = in.readString();
        cropButtonTitle = in.readString();
        fixAspectRatio = in.readByte() != 0;
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        outputRequestWidth = in.readInt();
        outputRequestHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guidelines.ordinal());
        dest.writeInt(cropShape.ordinal());
        dest.writeString(activityTitle == null ? null : activityTitle.toString());
        dest.writeString(cropButtonTitle == null ? null : cropButtonTitle.toString());
        // The boolean is written as one byte, 1 or 0, and read back as "not 0".
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SvCropImageOptions> CREATOR = new Creator<SvCropImageOptions>() {
        @Override
        public SvCropImageOptions createFromParcel(Parcel in) {
            return new SvCropImageOptions(in);
        }

        @Override
        public SvCropImageOptions[] newArray(int size) {
            return new SvCropImageOptions[size];
        }
    };
}
