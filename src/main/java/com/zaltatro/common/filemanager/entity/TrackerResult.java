/*
 * Carries a tracker's outcome: the tracker's name, a message and an integer result code. It
 * parcels them as two Strings followed by an int. An instance can be built directly from the three
 * values or rebuilt from a Parcel through CREATOR. Only the tracker name has a getter here.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TrackerResult implements Parcelable
{
    /**
     * Parcel finds this field by the name CREATOR, so the field must stay public and static.
     */
    public static final Creator<TrackerResult> CREATOR = new Creator<TrackerResult>()
    {
        @Override
        public TrackerResult createFromParcel(Parcel in)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 143632296917009L);
                if (proxyResult.isSupported)
                {
                    return (TrackerResult) proxyResult.result;
                }
            }
            // Decoding is left entirely to the Parcel constructor below.
            return new TrackerResult(in);
        }

        @Override
        public TrackerResult[] newArray(int size)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 143636591884306L);
                if (proxyResult.isSupported)
                {
                    return (TrackerResult[]) proxyResult.result;
                }
            }
            return new TrackerResult[size];
        }
    };
    private String trackerName;
    private String message;
    /**
     * Travels as the last int in the parcel, after the two Strings.
     */
    private int resultCode;

    /**
     * Stores the values as given; null Strings are accepted and parcel back as null.
     */
    public TrackerResult(String trackerName, String message, int resultCode)
    {
        this.trackerName = trackerName;
        this.message = message;
        this.resultCode = resultCode;
    }

    public String getTrackerName()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 141738216311312L);
            if (proxyResult.isSupported)
            {
                return (String) proxyResult.result;
            }
        }
        // Returns the stored name unless the proxy supplies one.
        return this.trackerName;
    }

    /**
     * Reads the name, then the message, then the code, matching writeToParcel; swapping the two
     * String reads would silently exchange name and message.
     */
    public TrackerResult(Parcel in)
    {
        trackerName = in.readString();
        message = in.readString();
        resultCode = in.readInt();
    }

    public int describeContents()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 141759691147797L);
            if (proxyResult.isSupported)
            {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Returns 0, meaning no file descriptors, unless the proxy answers.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(dest, flags, this, 141763986115094L).isSupported)
        {
            return;
        }
        // Writes nothing when the proxy handles the call; otherwise it writes the three fields in
        // the constructor's read order.
        dest.writeString(this.trackerName);
        dest.writeString(this.message);
        dest.writeInt(this.resultCode);
    }

}
