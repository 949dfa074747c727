/*
 * Parcelable time range, startTime to endTime, paired with a filter type code. Unlike the other
 * nodes, nothing here sets a -1 default, so a freshly built node holds 0 in all three fields. The
 * Parcel constructor reads float, float, int in the same order writeToParcel writes them.
 */
package com.zaltatro.shortvideo.media.api.effect;

import android.os.Parcel;
import android.os.Parcelable;

public class TranslateParamNode implements Parcelable {

    public float startTime;
    public float endTime;
    public int filterType;

    public TranslateParamNode() {

    }

    protected TranslateParamNode(Parcel in) {
        this.startTime = in.readFloat();
        this.endTime = in.readFloat();
        this.filterType = in.readInt();
    }

    public static final Creator<TranslateParamNode> CREATOR = new Creator<TranslateParamNode>() {
        @Override
        public TranslateParamNode createFromParcel(Parcel in) {
            return new TranslateParamNode(in);
        }

        @Override
        public TranslateParamNode[] newArray(int size) {
            return new TranslateParamNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(this.startTime);
        out.writeFloat(this.endTime);
        out.writeInt(this.filterType);
    }
}
