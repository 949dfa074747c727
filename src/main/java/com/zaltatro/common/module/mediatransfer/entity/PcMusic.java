/*
 * Holds a file's record (id, name, path, size, bitrate, type, two timestamps and status) and
 * carries it across Android Parcels. writeToParcel and CREATOR.createFromParcel move the nine
 * fields in one fixed order, so a field added to one must be added at the same position in the
 * other. Equality and hashing look only at id, name, path and type. Copies that differ in size,
 * bitrate, status or times therefore count as the same entry in sets and maps.
 */
package com.zaltatro.common.module.mediatransfer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PcMusic implements Parcelable {

    public static final Creator<PcMusic> CREATOR = new Creator<PcMusic>() {
        @Override
        public PcMusic createFromParcel(Parcel source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 114589727628311L);
                if (result.isSupported) {
                    return (PcMusic) result.result;
                }
            }
            // Reads fields in exactly the order writeToParcel writes them; any mismatch would
            // shift every later value into the wrong field.
            PcMusic mp = new PcMusic();
            mp.id = source.readLong();
            mp.name = source.readString();
            mp.path = source.readString();
            mp.size = source.readLong();
            mp.bitrate = source.readInt();
            mp.type = source.readInt();
            mp.dateAdded = source.readLong();
            mp.status = source.readInt();
            mp.modifiedTime = source.readLong();
            return mp;
        }

        @Override
        public PcMusic[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 114594022596112L);
                if (result.isSupported) {
                    return (PcMusic[]) result.result;
                }
            }
            return new PcMusic[size];
        }
    };

    public long id;
    /**
     * Name and path start as empty strings, yet a parcel written with a null string restores null
     * into them, which equals and hashCode both handle.
     */
    public String name = "";
    public String path = "";
    public long size;
    public int bitrate;
    public int type;

    /**
     * The two timestamps start at -1 until assigned or read from a parcel, and status starts at 1.
     */
    public long dateAdded = -1;
    public int status = 1;
    public long modifiedTime = -1;

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114598317563409L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // Equality uses only type, id, name and path; size, bitrate, times and status are ignored,
        // matching the fields hashed below. A null name or path equals only another null, as
        // hashCode treats it as zero.
        if (o instanceof PcMusic) {
            PcMusic mp = (PcMusic) o;
            if (this.type == mp.type && this.id == mp.id
                    && (name == null ? mp.name == null : name.equals(mp.name))
                    && (path == null ? mp.path == null : path.equals(mp.path))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields that equals compares, so equal objects hash alike. The long
        // id is reduced to an int by XOR of its high and low halves. Example: id 5, null name and
        // path and type 0 give (((17*37+5)*37+0)*37+0)*37+0 = 32,114,002.
        int hash = 17;
        hash = hash * 37 + (int) (id ^ (id >>> 32));
        hash = hash * 37 + (name == null ? 0 : name.hashCode());
        hash = hash * 37 + (path == null ? 0 : path.hashCode());
        hash = hash * 37 + type;
        return hash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 114602612530706L).isSupported) {
            return;
        }
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeInt(bitrate);
        dest.writeInt(type);
        dest.writeLong(dateAdded);
        dest.writeInt(status);
        dest.writeLong(modifiedTime);
    }
}
