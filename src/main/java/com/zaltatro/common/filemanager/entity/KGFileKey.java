/*
 * Wraps a single String key and parcels just that String. KGMusicFileKey extends this class and
 * appends its own fields after the key, in both reading and writing.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGFileKey implements Parcelable
{
    public KGFileKey()
    {
    }

    /**
     * Returns 0 unless the proxy answers; 0 means the parcel holds no file descriptors.
     */
    public int describeContents()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 141944374744592L);
            if (proxyResult.isSupported)
            {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 0;
    }

    /**
     * Reads only the key String; the subclass constructor calls this first so that its own reads
     * start right after the key.
     */
    public KGFileKey(Parcel in)
    {
        keyValue = in.readString();
    }

    public static final Creator<KGFileKey> CREATOR = new Creator<KGFileKey>()
    {

        public KGFileKey createFromParcel(Parcel in)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 142996641747477L);
                if (proxyResult.isSupported)
                {
                    return (KGFileKey) proxyResult.result;
                }
            }
            return new KGFileKey(in);
        }

        public KGFileKey[] newArray(int size)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 143000936714774L);
                if (proxyResult.isSupported)
                {
                    return (KGFileKey[]) proxyResult.result;
                }
            }
            return new KGFileKey[size];
        }

    };

    /**
     * Has no setter or getter here, so it is set only from a Parcel; a default-constructed key
     * writes and reads back null.
     */
    private String keyValue;

    public void writeToParcel(Parcel dest, int flags)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(dest, flags, this, 141948669711889L).isSupported)
        {
            return;
        }
        // The subclass calls this before writing its own fields, so the key String always comes
        // first in the parcel.
        dest.writeString(keyValue);
    }
}
