/*
 * Packs one monitored component's descriptive fields and its nested MetricsEntity into an Android
 * Parcel and rebuilds them on the other side. writeToParcel and the Parcel constructor are a
 * matched pair: fields are written and read in one fixed order, which is not the declaration
 * order. Every overridden method first hands the call to SwordProxy when SwordSwitches.switches3
 * is non-null, and returns the proxied result instead if it is marked supported.
 */
package com.zaltatro.common.app.monitor.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.app.monitor.component.metrics.MetricsEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 一个监控组件的可序列化的对象
 */
public class CompInfo implements Parcelable {

    /**
     * 设备信息
     */
    private String deviceInfo = "deviceInfo";

    private String componentName;

    private int type;

    private int state;


    private int flags;

    private int priority;

    private long timestamp;

    private int level;


    private MetricsEntity metrics;

    public CompInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every later read. The parceled deviceInfo replaces the field's default.
     */
    public CompInfo(Parcel in) {
        componentName = in.readString();
        type = in.readInt();
        state = in.readInt();
        flags = in.readInt();
        priority = in.readInt();
        timestamp = in.readLong();
        deviceInfo = in.readString();
        level = in.readInt();
        // readParcelable resolves the class name that writeParcelable stored using this class
        // loader; a null metrics comes back as null.
        metrics = in.readParcelable(MetricsEntity.class.getClassLoader());
    }

    public static final Creator<CompInfo> CREATOR = new Creator<CompInfo>() {
        @Override
        public CompInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 216178589058588L);
                if (proxyResult.isSupported) {
                    return (CompInfo) proxyResult.result;
                }
            }
            return new CompInfo(in);
        }

        @Override
        public CompInfo[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 216182884025885L);
                if (proxyResult.isSupported) {
                    return (CompInfo[]) proxyResult.result;
                }
            }
            return new CompInfo[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 216264488406040L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 216268783373337L).isSupported) {
            return;
        }
        dest.writeString(componentName);
        dest.writeInt(type);
        dest.writeInt(state);
        // The flags parameter shadows the field of the same name, so this.flags is needed to write
        // the stored value; the parameter itself is passed on to the nested metrics.
        dest.writeInt(this.flags);
        dest.writeInt(priority);
        dest.writeLong(timestamp);
        dest.writeString(deviceInfo);
        dest.writeInt(level);
        dest.writeParcelable(metrics, flags);
    }
}
