/*
 * Parcelable reply to a cross-process call, made of an int status code, a message, a Bundle and an
 * optional FAAIDLDataTransporter value. writeToParcel and readFromParcel handle the fields in one
 * fixed order: code, message, bundle, data. CREATOR rebuilds an instance from a Parcel through the
 * Parcel constructor, and the getters return the stored values unchanged.
 */
package com.zaltatro.fanxing.allinone.base.process.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FAAIDLProcessResponse implements Parcelable {
    private int code;
    private String message;
    private Bundle bundle;
    private FAAIDLDataTransporter data;

    /**
     * Keeps the given references; a null bundle or data is allowed and round-trips as null.
     */
    public FAAIDLProcessResponse(int code, String msg, Bundle bundle, FAAIDLDataTransporter data) {
        this.code = code;
        this.message = msg;
        this.bundle = bundle;
        this.data = data;
    }

    public FAAIDLProcessResponse(Parcel in) {
        readFromParcel(in);
    }

    public int getCode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262190574386205L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return code;
    }

    public String getMessage() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262194869353502L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return message;
    }

    public Bundle getBundle() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262199164320799L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }

        return bundle;
    }

    public FAAIDLDataTransporter getData() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262203459288600L);
            if (result.isSupported) {
                return (FAAIDLDataTransporter) result.result;
            }
        }

        return data;
    }

    /**
     * Lets Parcel readers rebuild responses through the Parcel constructor.
     */
    public static final Creator<FAAIDLProcessResponse> CREATOR = new Creator<FAAIDLProcessResponse>() {
        public FAAIDLProcessResponse createFromParcel(Parcel in) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 262173394517017L);
                if (result.isSupported) {
                    return (FAAIDLProcessResponse) result.result;
                }
            }

            return new FAAIDLProcessResponse(in);
        }

        public FAAIDLProcessResponse[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 262177689484314L);
                if (result.isSupported) {
                    return (FAAIDLProcessResponse[]) result.result;
                }
            }

            return new FAAIDLProcessResponse[size];
        }
    };

    /**
     * Zero flags no special contents, such as file descriptors.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262207754255897L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return 0;
    }

    public void readFromParcel(Parcel in) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(in, this, 262186279418908L).isSupported) {
            return;
        }

        code = in.readInt();
        message = in.readString();
        // Read with this class's loader, then given the transporter's loader so the Bundle's
        // Parcelable entries can be unparcelled later; the null check covers a Bundle that was
        // written as null.
        bundle = in.readParcelable(FAAIDLProcessResponse.class.getClassLoader());
        if (bundle != null) {
            bundle.setClassLoader(FAAIDLDataTransporter.class.getClassLoader());
        }
        // Null when the response carried no data.
        data = in.readParcelable(FAAIDLDataTransporter.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(out, flags, this, 262181984451611L).isSupported) {
            return;
        }

        // The order code, message, bundle, data must match readFromParcel; reordering either
        // method breaks decoding on the other side.
        out.writeInt(code);
        out.writeString(message);
        out.writeParcelable(bundle, flags);
        out.writeParcelable(data, flags);
    }
}
