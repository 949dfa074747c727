/*
 * Extends the file key with a music hash and a bitrate. Its parcel layout is the parent's key
 * String followed by musicHash and bitrate. Its own CREATOR makes Parcel rebuild a KGMusicFileKey
 * rather than a plain KGFileKey when the stream names this class.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGMusicFileKey extends KGFileKey
{
    public KGMusicFileKey()
    {
    }

    public int describeContents()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143993074174997L);
            if (proxyResult.isSupported)
            {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Returns 0 unless the proxy answers, so no file descriptors are declared.
        return 0;
    }

    public KGMusicFileKey(Parcel in)
    {
        // Must run before the two reads below, because it consumes the key String that the parent
        // wrote first.
        super(in);
        musicHash = in.readString();
        bitrate = in.readInt();
    }

    public static final Parcelable.Creator<KGMusicFileKey> CREATOR = new Parcelable.Creator<KGMusicFileKey>()
    {

        public KGMusicFileKey createFromParcel(Parcel in)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 143623706981911L);
                if (proxyResult.isSupported)
                {
                    return (KGMusicFileKey) proxyResult.result;
                }
            }
            // Rebuilding through the subclass constructor keeps the parent-then-child read order.
            return new KGMusicFileKey(in);
        }

        public KGMusicFileKey[] newArray(int size)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 143628001949712L);
                if (proxyResult.isSupported)
                {
                    return (KGMusicFileKey[]) proxyResult.result;
                }
            }
            return new KGMusicFileKey[size];
        }

    };

    /**
     * The String is written after the key and read back right after it.
     */
    private String musicHash;

    /**
     * Parceled as an int directly after musicHash.
     */
    private int bitrate;

    public void writeToParcel(Parcel dest, int flags)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(dest, flags, this, 143997369142294L).isSupported)
        {
            return;
        }
        // The parent's key is written first so that the offsets match the Parcel constructor,
        // which calls super(in) before its own reads.
        super.writeToParcel(dest, flags);
        dest.writeString(musicHash);
        dest.writeInt(bitrate);
    }
}
