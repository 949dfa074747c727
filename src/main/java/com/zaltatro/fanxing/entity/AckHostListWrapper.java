/*
 * Parcelable holder that carries a list of host entries through a Parcel. writeToParcel writes the
 * list with writeTypedList, and the Parcel constructor, reached through CREATOR, reads it back
 * with readTypedList in the same form, rebuilding each element with the entity's own CREATOR.
 */
package com.zaltatro.fanxing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.network.elrezo.AckHostConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class AckHostListWrapper implements Parcelable {
    private List<AckHostConfigEntity.UrlHostEntity> hostList;

    protected AckHostListWrapper(Parcel in) {
        ArrayList<AckHostConfigEntity.UrlHostEntity> tmp = new ArrayList<>();
        // readTypedList fills the list passed in, so a fresh ArrayList is made first.
        in.readTypedList(tmp, AckHostConfigEntity.UrlHostEntity.CREATOR);
        hostList = tmp;
    }

    @Override
    public int describeContents() {
        // Zero, since the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(hostList);
    }

    public static final Creator<AckHostListWrapper> CREATOR = new Creator<AckHostListWrapper>() {
        @Override
        public AckHostListWrapper createFromParcel(Parcel in) {
            return new AckHostListWrapper(in);
        }

        @Override
        public AckHostListWrapper[] newArray(int size) {
            return new AckHostListWrapper[size];
        }
    };
}
