/*
 * Parcelable model carrying an autoplay flag, a listened flag and a Bundle of extras. Every
 * Parcelable method first offers the call to SwordProxy with its arguments and returns the proxy's
 * result when it is supported. Otherwise the method logs its own name under the "cleancode" tag
 * and returns null, 0 or nothing, so unparcelling yields a model only through the proxy.
 */
package com.zaltatro.common.musicfees;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * model信息
 */
public class ListenTraceModel implements Parcelable {
    private boolean autoPlay = false;
    private boolean hasListened = false;
    /**
     * Created per instance, so each model starts with its own empty Bundle.
     */
    private Bundle extras = new Bundle();

    public static final Creator<ListenTraceModel> CREATOR = new Creator<ListenTraceModel>() {
        @Override
        public ListenTraceModel createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                // The Creator, not a model, is passed as the proxy's owner, because no model
                // exists yet while unparcelling.
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 164630392339986L);
                if (result.isSupported) {
                    return (ListenTraceModel) result.result;
                }
            }
            KGLog.e("cleancode", "UnknownClass#createFromParcel");
            return null;
        }

        @Override
        public ListenTraceModel[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 164634687307283L);
                if (result.isSupported) {
                    return (ListenTraceModel[]) result.result;
                }
            }
            KGLog.e("cleancode", "UnknownClass#newArray");
            return null;
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 162925290297877L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        KGLog.e("cleancode", "ListenTraceModel#describeContents");
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        KGLog.e("cleancode", "ListenTraceModel#toString");
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        // The int flags go to the proxy together with the target Parcel and this model.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, parcelableFlags, this, 162920995330580L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "ListenTraceModel#writeToParcel");
    }
}
