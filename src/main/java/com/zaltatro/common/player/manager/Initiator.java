/*
 * Carries an id, a label, a detail and a source string, plus a two-slot side array, and parcels
 * the four fields. Instances come only from the static factories or CREATOR because both
 * constructors are private. create sets id and label. fromId also derives source from the id.
 * fromSpec fills every field from a PageKey and stores its page path through withValue. Every
 * method except toString and the constructors first offers the call to SwordProxy when
 * SwordSwitches.switches2 is non-null. If the proxy reports isSupported, its result is returned or
 * the body is skipped.
 */
package com.zaltatro.common.player.manager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.page4.PageKey;
import app.page3.PagePathBuilder;

public class Initiator implements Parcelable {

    public long id;
    public String label;
    public String detail;
    public String source;

    /**
     * Only withValue writes this array, always into slot 0; writeToParcel and copyFrom carry just
     * the four public fields.
     */
    private Object[] values = new Object[2];

    public static final Creator<Initiator> CREATOR = new Creator<Initiator>() {
        @Override
        public Initiator createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 135269995466774L);
                if (result.isSupported) {
                    return (Initiator) result.result;
                }
            }
            return new Initiator(in);
        }

        @Override
        public Initiator[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 135274290434071L);
                if (result.isSupported) {
                    return (Initiator[]) result.result;
                }
            }
            return new Initiator[size];
        }
    };

    private Initiator() {
    }

    /**
     * Reads id, label, detail, source in exactly the order writeToParcel writes them; changing one
     * side alone shifts every later field.
     */
    private Initiator(Parcel parcel) {
        id = parcel.readLong();
        label = parcel.readString();
        detail = parcel.readString();
        source = parcel.readString();
    }

    public static Initiator create(long id, String label) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(id, label, null, 135381664618512L);
            if (result.isSupported) {
                return (Initiator) result.result;
            }
        }
        // detail, source and both value slots stay null until a caller sets them.
        Initiator initiator = new Initiator();
        initiator.id = id;
        initiator.label = label;
        return initiator;
    }

    public static Initiator fromSpec(@NonNull PageKey spec) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(spec, null, 135373074683414L);
            if (result.isSupported) {
                return (Initiator) result.result;
            }
        }
        // Page id becomes id, page stack becomes label, hierarchy becomes source, and the page
        // path goes to values[0]; the same instance is returned.
        Initiator initiator = create(spec.getPageId(), spec.getPageStack());
        initiator.source = spec.getPageHierarchy();
        return initiator.withValue(spec.getPagePath());
    }

    public static Initiator fromId(long id) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id, null, 135368779716117L);
            if (result.isSupported) {
                return (Initiator) result.result;
            }
        }
        // label stays null here; only source is derived, from formatSceneCode(id).
        Initiator initiator = create(id, null);
        initiator.source = PagePathBuilder.formatSceneCode(id);
        return initiator;
    }

    /**
     * Overwrites any earlier slot-0 value and returns this, so it chains after a factory call as
     * fromSpec does.
     */
    public Initiator withValue(String value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, this, 135360189781523L);
            if (result.isSupported) {
                return (Initiator) result.result;
            }
        }
        values[0] = value;
        return this;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 135403139454997L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    public void copyFrom(Initiator src) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(src, this, 135394549520403L).isSupported) {
            return;
        }
        // A null src leaves this object unchanged; values is not copied either way.
        if (src != null) {
            this.id = src.id;
            this.label = src.label;
            this.detail = src.detail;
            this.source = src.source;
        }
    }

    @Override
    public String toString() {
        return "[" + id + "; " + label + "; " + detail + ";" + source + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 135407434422294L).isSupported) {
            return;
        }
        // This write order is the wire format read back by the private Parcel constructor.
        dest.writeLong(id);
        dest.writeString(label);
        dest.writeString(detail);
        dest.writeString(source);
    }

}
