/*
 * Parcelable key that wraps a name which is never null; equality and hashing use only that name,
 * so keys built from equal strings match in maps and after parceling.
 */
package com.zaltatro.common.config;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigKey implements Parcelable {
    public final String name;

    public ConfigKey(String name) {
        // A null name becomes the empty string, so equals and hashCode never dereference null.
        if (name == null) {
            this.name = "";
        } else {
            this.name = name;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof ConfigKey)) {
            return this.name.equals(((ConfigKey) obj).name);
        } else {
            // For null or any object that is not a ConfigKey, Object.equals compares identity,
            // which yields false.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    public static final Creator<ConfigKey> CREATOR = new Creator<ConfigKey>() {
        @Override
        public ConfigKey createFromParcel(Parcel source) {
            // A null string read from the parcel passes through the constructor and becomes an
            // empty name.
            return new ConfigKey(source.readString());
        }

        @Override
        public ConfigKey[] newArray(int size) {
            return new ConfigKey[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
