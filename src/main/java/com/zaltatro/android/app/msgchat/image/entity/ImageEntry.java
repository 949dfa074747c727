/*
 * Carries one image's metadata for chat image handling: a local file path and size, selection
 * flags, a remote url with display width and height, a cached thumbnail url, text, a mark and raw
 * pixel dimensions. Raw dimensions are measured lazily from the file at mPath, either from decoded
 * bounds or from EXIF tags, and stay cached once both are positive. getThumbnail builds a
 * size-suffixed url from url, width and height and caches it in thumbnail. The entry moves between
 * components through Parcel, so writeToParcel and the Parcel constructor must keep one field
 * order. Every method except toString and the two constructors first hands the call to SwordProxy
 * while SwordSwitches.switches1 is non-null, and returns early when the proxy reports isSupported.
 */
package com.zaltatro.android.app.msgchat.image.entity;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.common.utils.BitmapUtil;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class ImageEntry implements Serializable, Parcelable, PtcBaseEntity {
    /**
     * Base for getThumbnail; when it is null or empty, getThumbnail returns an empty string.
     */
    public String url;// 图片文件url
    /**
     * Local file path read by isGifImg and both measure methods; the measure methods do nothing
     * while ImageUrlUtils.isEmpty reports it empty.
     */
    protected String mPath;
    protected long mSize;
    protected boolean isSelected;
    protected boolean isOriginalSelected;

    public String filename;
    /**
     * height and width are the display dimensions getThumbnail compares against 400; they are kept
     * apart from mRawWidth and mRawHeight.
     */
    public int height;
    public int width;
    /**
     * Cache for getThumbnail: once non-empty it is returned as is, even if url, width or height
     * change later.
     */
    public String thumbnail;
    public String text;
    public int mark;
    private int picId;
    protected boolean isTemptPath;

    public ImageEntry() {

    }

    public String getPath() {
        if (SwordSwitches.switches1 != null) {
            // While the proxy reports isSupported, its result is returned and mPath is not read;
            // the same pattern guards each accessor below.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 75982267565578L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return mPath;
    }

    public void setPath(String path) {
        // A supported proxy call replaces the assignment, so mPath keeps its old value.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(path, this, 75986562532875L).isSupported) {
            return;
        }

        this.mPath = path;
    }

    public long getSize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 75990857500172L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        return mSize;
    }

    public void setSize(long size) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(size, this, 75995152467469L).isSupported) {
            return;
        }

        this.mSize = size;
    }

    public boolean isGifImg() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 76008037369864L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Checks only the name, ignoring case and surrounding spaces: a path ending in ".GIF "
        // counts, while a GIF file named without that suffix does not.
        return (mPath != null) && mPath.toLowerCase().trim().endsWith(".gif");
    }

    public boolean isSelected() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 75973677630984L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isSelected, this, 75977972598281L).isSupported) {
            return;
        }

        this.isSelected = isSelected;
    }

    public boolean isOriginalSelected() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 75999447434766L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return isOriginalSelected;
    }

    public void setIsOriginalSelected(boolean isOriginalSelected) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(isOriginalSelected, this, 76003742402063L).isSupported) {
            return;
        }

        this.isOriginalSelected = isOriginalSelected;
    }

    /**
     * Lists only path, size, both selection flags, filename and url; dimensions, thumbnail, text
     * and mark are left out.
     */
    @Override
    public String toString() {
        return "ImageEntry{" +
                "mPath='" + mPath + '\'' +
                ", mSize=" + mSize +
                ", isSelected=" + isSelected +
                ", isOriginalSelected=" + isOriginalSelected +
                ", filename='" + filename + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public int getMark() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 75965087695886L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return mark;
    }

    public void setMark(int mark) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mark, this, 75969382663183L).isSupported) {
            return;
        }

        this.mark = mark;
    }

    /**
     * Raw pixel dimensions, 0 until measured; both measure methods act only while either one is <=
     * 0, and both values travel in the parcel, so a measured entry is not measured again after
     * being passed on.
     */
    protected int mRawWidth = 0;
    protected int mRawHeight = 0;

    public int getRawHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 76016627304458L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Measures on demand; if decoding fails the value stays 0 and every later call tries the
        // file again.
        initMeasure();
        return mRawHeight;
    }

    public int getRawWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 76012332337161L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        initMeasure();
        return mRawWidth;
    }

    /**
     * Fills the raw dimensions from outWidth and outHeight of the BitmapFactory.Options returned
     * by BitmapUtil.decodeBounds, with no EXIF rotation applied, unlike
     * initMeasureCalculationExif.
     */
    public void initMeasure() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 76020922271755L).isSupported) {
            return;
        }

        if (!ImageUrlUtils.isEmpty(mPath)) {
            // If either value is <= 0, both are overwritten, so a half-set pair is replaced as a
            // whole; once both are positive nothing is read.
            if (mRawWidth <= 0 || mRawHeight <= 0) {
                BitmapFactory.Options opt = BitmapUtil.decodeBounds(mPath);
                // A null result leaves the fields unchanged, keeping the entry unmeasured.
                if (opt != null) {
                    mRawWidth = opt.outWidth;
                    mRawHeight = opt.outHeight;
                }
            }
        }
    }

    /**
     * Fills the raw dimensions from the EXIF width and length tags, turned to the displayed
     * orientation: width 4000, length 3000 and orientation 6 give mRawWidth 3000 and mRawHeight
     * 4000.
     */
    public void initMeasureCalculationExif() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 76025217239052L).isSupported) {
            return;
        }

        if (!ImageUrlUtils.isEmpty(mPath)) {
            if (mRawWidth <= 0 || mRawHeight <= 0) {
                try {
                    ExifInterface exif = new ExifInterface(mPath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    int rotate = 0;
                    // Orientation 3, 6 and 8 are the EXIF values for 180, 90 and 270 degree
                    // rotation; any other value, including the mirrored ones and the default 1,
                    // leaves rotate at 0.
                    switch (orientation) {
                        case 3:
                            rotate = 180;
                            break;
                        case 8:
                            rotate = 270;
                            break;
                        case 6:
                            rotate = 90;
                            break;
                    }
                    int rawWidth, rawHeight;
                    // Missing tags read as 0, which leaves the entry unmeasured, so initMeasure
                    // can still fill it later.
                    rawWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    rawHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    // Only quarter turns swap the axes; 180 degrees keeps width and height as
                    // read.
                    if (rotate == 90 || rotate == 270) {
                        mRawWidth = rawHeight;
                        mRawHeight = rawWidth;
                    } else {
                        mRawWidth = rawWidth;
                        mRawHeight = rawHeight;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns url with a size suffix that fits the longer side to 400, or url itself when width
     * and height are both at most 400; for url "x/a.jpg", width 800 and height 600 it builds
     * "x/a.jpg_400x300.jpg".
     */
    public String getThumbnail() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 76029512206349L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        if (url != null) {
            if (!TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(thumbnail)) {
                    return thumbnail;
                } else {
                    // A result from this branch is stored in thumbnail; the small-image branch
                    // returns url without caching it.
                    if (width > 400 || height > 400) {
                        // The suffix runs from the last '.' to the end, dot included, so url must
                        // contain a '.': otherwise lastIndexOf gives -1 and substring throws.
                        String fix = url.substring(url.lastIndexOf("."), url.length());
                        if (height > width) {
                            // Portrait case: width 600 and height 1200 give 400f / 1200 * 600 =
                            // 200, so "_200x400"; the int cast truncates, so 171.4 becomes 171.
                            thumbnail = url + '_' + ((int) (400f / height * width)) + "x400" + fix;
                        } else if (height < width) {
                            thumbnail = url + "_400x" + ((int) (400f / width * height)) + fix;
                        } else {
                            // Square images above 400 use a fixed 400x400 suffix.
                            thumbnail = url + "_400x400" + fix;
                        }
                    } else {
                        return url;
                    }
                    return thumbnail;
                }
            }
        }
        return "";
    }


    public String getText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 75956497761292L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return text;
    }

    public void setText(String text) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 75960792728589L).isSupported) {
            return;
        }

        this.text = text;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 76033807173646L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 76038102140943L).isSupported) {
            return;
        }

        dest.writeString(mPath);
        dest.writeLong(mSize);
        dest.writeInt(mRawWidth);
        dest.writeInt(mRawHeight);
        dest.writeByte((byte) (isOriginalSelected ? 1 : 0));
        dest.writeString(filename);
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(thumbnail);
        dest.writeString(text);
        dest.writeInt(mark);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isTemptPath ? 1 : 0));
    }

    /**
     * Reads fields in the order writeToParcel writes them and treats any non-zero byte as true;
     * unlike the other methods it has no SwordProxy check.
     */
    public ImageEntry(Parcel in) {
        mPath = in.readString();
        mSize = in.readLong();
        mRawWidth = in.readInt();
        mRawHeight = in.readInt();
        isOriginalSelected = in.readByte() != 0;
        filename = in.readString();
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        thumbnail = in.readString();
        text = in.readString();
        mark = in.readInt();
        isSelected = in.readByte() != 0;
        isTemptPath = in.readByte() != 0;
    }

    /**
     * Used by Parcel to rebuild entries: createFromParcel defers to the Parcel constructor, and
     * newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ImageEntry> CREATOR = new Parcelable.Creator<ImageEntry>() {
        @Override
        public ImageEntry createFromParcel(Parcel source) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 75947907826698L);
                if (result.isSupported) {
                    return (ImageEntry) result.result;
                }
            }

            return new ImageEntry(source);
        }

        @Override
        public ImageEntry[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 75952202793995L);
                if (result.isSupported) {
                    return (ImageEntry[]) result.result;
                }
            }

            return new ImageEntry[size];
        }
    };
}
