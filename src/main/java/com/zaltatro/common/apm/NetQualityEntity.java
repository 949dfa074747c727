/*
 * Parcelable pairing a ProbeSwitch network descriptor with an AbsNetQualityData sample. In the
 * parcel, the ProbeSwitch comes first as a Serializable; qualityData's own parcel data follows,
 * written by its writeToParcel and read back through AbsNetQualityData.CREATOR. The two
 * constructors differ only in where the fields come from. isAvailable decides whether a sample
 * counts: if SamplerUtil.isInnerTestHit is true for the quality data, a random hit decides;
 * otherwise the ProbeSwitch's enabled state does. toMap merges the quality data's map with the
 * network type under "type".
 */
package com.zaltatro.common.apm;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.apm.netquality.AbsNetQualityData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.HashMap;

import probe.ProbeSwitch;
import sampling.SamplerUtil;

public class NetQualityEntity implements Parcelable {

    public static final Creator<NetQualityEntity> CREATOR = new Creator<NetQualityEntity>() {
        @Override
        public NetQualityEntity createFromParcel(Parcel source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 187127431371792L);
                if (proxyResult.isSupported) {
                    return (NetQualityEntity) proxyResult.result;
                }
            }
            return new NetQualityEntity(source);
        }

        @Override
        public NetQualityEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 187131726339089L);
                if (proxyResult.isSupported) {
                    return (NetQualityEntity[]) proxyResult.result;
                }
            }
            return new NetQualityEntity[size];
        }
    };
    private ProbeSwitch netInfo;
    private AbsNetQualityData qualityData;

    /**
     * Stores both references as given; later getNetType, isAvailable and toMap dereference them
     * without null checks.
     */
    public NetQualityEntity(ProbeSwitch networkInfo, AbsNetQualityData data) {
        this.netInfo = networkInfo;
        this.qualityData = data;
    }

    public NetQualityEntity(Parcel parcel) {
        // A non-ProbeSwitch object in the stream makes the cast throw ClassCastException.
        Serializable serializable = parcel.readSerializable();
        this.netInfo = (ProbeSwitch) serializable;
        // Continues reading from where readSerializable stopped, so the quality data must follow
        // the ProbeSwitch directly.
        this.qualityData = AbsNetQualityData.CREATOR.createFromParcel(parcel);
    }

    public AbsNetQualityData getQualityData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 186723704439826L);
            if (proxyResult.isSupported) {
                return (AbsNetQualityData) proxyResult.result;
            }
        }
        return qualityData;
    }

    public int getNetType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 186719409472529L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return netInfo.getType();
    }

    public boolean isAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 186732294374420L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // An inner-test hit bypasses netInfo.isEnabled() completely; the outcome then depends only
        // on SamplerUtil.isRandomHit().
        boolean result = SamplerUtil.isInnerTestHit(qualityData);
        if (result) {
            return SamplerUtil.isRandomHit();
        }
        return netInfo.isEnabled();
    }

    public HashMap<String, Object> toMap() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 186727999407123L);
            if (proxyResult.isSupported) {
                return (HashMap) proxyResult.result;
            }
        }
        // The cast needs toMap() to return a HashMap, or it throws ClassCastException. "type" is
        // put last, so it overwrites any "type" key the quality data supplied.
        HashMap<String, Object> map = (HashMap<String, Object>) getQualityData().toMap();
        map.put("type", getNetType());
        return map;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 186736589341717L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, flags, this, 186740884309014L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Same order the Parcel constructor reads: serialized ProbeSwitch, then qualityData's own
        // fields.
        dest.writeSerializable(netInfo);
        this.qualityData.writeToParcel(dest, flags);
    }
}
