/*
 * Carries a push message as three strings (module, message object and send number) and flattens
 * them into an Android Parcel and back. CREATOR rebuilds an instance through the private Parcel
 * constructor, which must read the fields in the order writeToParcel writes them. Only
 * messageObject and sendNumber have getters, so module is reachable only through toString and the
 * parcel.
 */
package com.zaltatro.common.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PushMessage implements Parcelable {

    public PushMessage(String module, String messageObject, String sendNumber) {
        this.module = module;
        this.messageObject = messageObject;
        this.sendNumber = sendNumber;
    }

    private String module;

    private String messageObject;

    private String sendNumber;

    /**
     * Parcelable needs this public static field. createFromParcel and newArray first offer the
     * call to SwordProxy and use the plain behaviour when the proxy does not take it.
     */
    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {

        @Override
        public PushMessage createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 157170034035729L);
                if (result.isSupported) {
                    return (PushMessage) result.result;
                }
            }
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 157174329003026L);
                if (result.isSupported) {
                    return (PushMessage[]) result.result;
                }
            }
            return new PushMessage[size];
        }
    };

    /**
     * Reads module, messageObject and sendNumber in exactly the order writeToParcel writes them.
     * Swapping either side shifts each value into the wrong field, so module would receive the
     * message object.
     */
    private PushMessage(Parcel parcel) {
        module = parcel.readString();
        messageObject = parcel.readString();
        sendNumber = parcel.readString();
    }

    /**
     * Like the other methods, this returns the proxy's result when SwordSwitches.switches2 is set
     * and the proxy reports the call as supported. Otherwise it returns the stored field.
     */
    public String getMessageObject() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157122789394454L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return messageObject;
    }

    public String getSendNumber() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157127084361751L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return sendNumber;
    }

    /**
     * 0 means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157131379329552L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "module='" + module + '\'' +
                ", messageObject='" + messageObject + '\'' +
                ", sendNumber='" + sendNumber + '\'' +
                '}';
    }

    /**
     * When the proxy takes the call, nothing is written here and the parcel gets none of the
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 157135674296849L).isSupported) {
            return;
        }
        dest.writeString(module);
        dest.writeString(messageObject);
        dest.writeString(sendNumber);
    }
}
