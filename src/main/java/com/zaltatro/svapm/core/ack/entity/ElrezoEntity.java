/*
 * Parcelable holder for four public, mutable strings: domain, type, ip and port. The parcel
 * carries them in the order domain, ip, port, type, which is not the constructor's argument order.
 * createFromParcel therefore reads them back in parcel order and then passes them to the
 * constructor by position.
 */
package com.zaltatro.svapm.core.ack.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ElrezoEntity implements Parcelable {

    public String domain;
    public String type;
    public String ip;
    public String port;

    public ElrezoEntity(String domain, String type, String ip, String port) {
        this.domain = domain;
        this.type = type;
        this.ip = ip;
        this.port = port;
    }

    public static final Parcelable.Creator<ElrezoEntity> CREATOR = new Parcelable.Creator<ElrezoEntity>() {
        public ElrezoEntity createFromParcel(Parcel source) {
            // Reads must follow writeToParcel's order exactly, because swapping two would silently
            // swap field values.
            String d = source.readString();
            String ip = source.readString();
            String port = source.readString();
            String type = source.readString();

            return new ElrezoEntity(d, type, ip, port);
        }

        public ElrezoEntity[] newArray(int size) {
            return new ElrezoEntity[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "[" + type + ", " + domain + ", " + ip + ", " + port + "]";
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(domain);
        dest.writeString(ip);
        dest.writeString(port);
        dest.writeString(type);
    }

}
