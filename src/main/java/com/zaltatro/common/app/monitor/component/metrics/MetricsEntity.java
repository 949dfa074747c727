/*
 * Parcels a metrics summary (identifiers, sample count, average and maximum) together with a list
 * of per-code sample arrays held in the nested FMetricEntity. The outer writeToParcel writes its
 * scalars and then the list as a typed list. The Parcel constructor reads them back in the same
 * order and rebuilds each list element through FMetricEntity.CREATOR. Every Parcelable method on
 * both classes first defers to SwordProxy when SwordSwitches.switches3 is non-null and the proxy
 * reports the call as supported.
 */
package com.zaltatro.common.app.monitor.component.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class MetricsEntity implements Parcelable {

    private int id;
    private int sampleType;
    private int count;
    private float averageValue;
    private float maxValue;
    private List<FMetricEntity> entries;

    public MetricsEntity() {
    }

    /**
     * Must mirror writeToParcel field for field: three ints, two floats, then the typed list.
     */
    public MetricsEntity(Parcel in) {
        id = in.readInt();
        sampleType= in.readInt();
        count = in.readInt();
        averageValue = in.readFloat();
        maxValue = in.readFloat();
        // The typed list carries no per-element class names, so it can only be read back with
        // FMetricEntity.CREATOR; a null list written by writeTypedList comes back as null.
        entries =in.createTypedArrayList(FMetricEntity.CREATOR);
    }

    public static final Creator<MetricsEntity> CREATOR = new Creator<MetricsEntity>() {
        @Override
        public MetricsEntity createFromParcel(Parcel in) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 216273078340634L);
                if (proxyResult.isSupported) {
                    return (MetricsEntity) proxyResult.result;
                }
            }
            return new MetricsEntity(in);
        }

        @Override
        public MetricsEntity[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 216277373307931L);
                if (proxyResult.isSupported) {
                    return (MetricsEntity[]) proxyResult.result;
                }
            }
            // Returns an array of the requested size whose slots are all null.
            return new MetricsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 216333207883800L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 216337502851097L).isSupported) {
            return;
        }
        dest.writeInt(id);
        dest.writeInt(sampleType);
        dest.writeInt(count);
        dest.writeFloat(averageValue);
        dest.writeFloat(maxValue);
        dest.writeTypedList(entries);
    }

    /**
     * One element of the typed list: an int code and its raw sample values.
     */
    public static class FMetricEntity implements Parcelable{
        public int code;
        public long []samples;

        public FMetricEntity() {
        }

        /**
         * Reads code, then the sample array; createLongArray returns null when a null array was
         * written.
         */
        public FMetricEntity(Parcel in) {
            code = in.readInt();
            samples = in.createLongArray();
        }

        public static final Creator<FMetricEntity> CREATOR = new Creator<FMetricEntity>() {
            @Override
            public FMetricEntity createFromParcel(Parcel in) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 216281668275228L);
                    if (proxyResult.isSupported) {
                        return (FMetricEntity) proxyResult.result;
                    }
                }
                return new FMetricEntity(in);
            }

            @Override
            public FMetricEntity[] newArray(int size) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 216285963242525L);
                    if (proxyResult.isSupported) {
                        return (FMetricEntity[]) proxyResult.result;
                    }
                }
                return new FMetricEntity[size];
            }
        };

        @Override
        public int describeContents() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 216290258209822L);
                if (proxyResult.isSupported) {
                    return (int) proxyResult.result;
                }
            }
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 216294553177119L).isSupported) {
                return;
            }
            dest.writeInt(code);
            // writeLongArray stores the length ahead of the values, so arrays of any size
            // round-trip; the order here must match the Parcel constructor.
            dest.writeLongArray(samples);
        }
    }
}
