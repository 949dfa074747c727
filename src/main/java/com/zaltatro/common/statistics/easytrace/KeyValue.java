/*
 * Holds one string key and a changeable string value, and lets the pair cross an Android Parcel.
 * writeToParcel writes the key and then the value. CREATOR reads them back through the protected
 * constructor in that same order, so the two sides must change together.
 */
package com.zaltatro.common.statistics.easytrace;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 参数
 */
public class KeyValue implements Parcelable {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads key before value to match the order used by writeToParcel; swapping either side would
     * mix up the two strings.
     */
    protected KeyValue(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        @Override
        public KeyValue createFromParcel(Parcel in) {
            return new KeyValue(in);
        }

        @Override
        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns this so calls can be chained; the key has no setter, so it stays as given to the
     * constructor.
     */
    public KeyValue setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "KeyValue{" + "mKey='" + key + '\'' + ", mValue='" + value + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

}
