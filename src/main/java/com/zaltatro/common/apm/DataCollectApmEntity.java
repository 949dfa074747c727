/*
 * Parcelable carrier of an APM type code, an error code and a string-to-string parameter map. The
 * Parcel constructor reads apmType, errorCode and then the map, and writeToParcel writes them in
 * the same order; changing one order without the other would shift every field. getParams hands
 * out a fresh HashMap<String, Object> copy, so callers can add or change entries without touching
 * the entity.
 */
package com.zaltatro.common.apm;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class DataCollectApmEntity implements Parcelable {

    public static final Creator<DataCollectApmEntity> CREATOR = new Creator<DataCollectApmEntity>() {
        @Override
        public DataCollectApmEntity createFromParcel(Parcel source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 185877595869717L);
                if (proxyResult.isSupported) {
                    return (DataCollectApmEntity) proxyResult.result;
                }
            }
            return new DataCollectApmEntity(source);
        }

        @Override
        public DataCollectApmEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 185881890837014L);
                if (proxyResult.isSupported) {
                    return (DataCollectApmEntity[]) proxyResult.result;
                }
            }
            return new DataCollectApmEntity[size];
        }
    };
    /**
     * Starts at 0; the Parcel constructor overwrites it. getTab returns this value.
     */
    private int apmType = 0;
    private int errorCode;
    /**
     * Initialized at declaration so readMap has a map to fill in the constructor.
     */
    private HashMap<String, String> params = new HashMap<>();

    public DataCollectApmEntity(Parcel in) {
        this.apmType = in.readInt();
        this.errorCode = in.readInt();
        // The class loader is only used to resolve Parcelable values inside the map; string
        // entries need none.
        in.readMap(this.params, this.params.getClass().getClassLoader());
    }

    public int getTab() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187161791110672L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return apmType;
    }

    public int getCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187170381045266L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return errorCode;
    }


    /**
     * Each call builds a new map with the same entries, values widened to Object. For example,
     * params {"a": "1"} yields a separate {"a": "1"}, and an empty params yields an empty map.
     */
    public HashMap<String, Object> getParams() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187183265947157L);
            if (proxyResult.isSupported) {
                return (HashMap) proxyResult.result;
            }
        }
        HashMap<String, Object> data = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            data.put(entry.getKey(), entry.getValue());
        }
        return data;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187157496142871L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, flags, this, 187153201175574L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The order must match the Parcel constructor: apmType, errorCode, params.
        dest.writeInt(this.apmType);
        dest.writeInt(this.errorCode);
        dest.writeMap(this.params);
    }

}
