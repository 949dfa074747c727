package com.zaltatro.common.apm.netquality;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * One network quality record sent as an APM entry of the given type. The parcel carries the type
 * first, then the subclass's own fields; NetQualityData is the record that crosses processes.
 */
public abstract class AbsNetQualityData implements Parcelable {

    public static final Creator<AbsNetQualityData> CREATOR = new Creator<AbsNetQualityData>() {
        @Override
        public AbsNetQualityData createFromParcel(Parcel source) {
            // Every record read back from a parcel becomes a NetQualityData, whichever subclass
            // wrote it.
            return new NetQualityData(source);
        }

        @Override
        public AbsNetQualityData[] newArray(int size) {
            return new AbsNetQualityData[size];
        }
    };

    protected final int type;

    protected AbsNetQualityData(int type) {
        this.type = type;
    }

    protected AbsNetQualityData(Parcel in) {
        // Reads the type first. A subclass reads its own fields after super(in), in the order it
        // wrote them.
        this.type = in.readInt();
    }

    public abstract Map<String, Object> toMap();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this first, so the type leads the parcel.
        dest.writeInt(type);
    }
}
