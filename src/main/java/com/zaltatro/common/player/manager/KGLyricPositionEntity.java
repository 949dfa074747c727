/*
 * Holds a lyric type int and a long offset, both defaulting to 0, and parcels them as an int
 * followed by a long. createFromParcel builds an empty entity and fills it through the setters, so
 * a setter handled by the proxy leaves its field at 0. Every method except toString first tries
 * SwordProxy when SwordSwitches.switches2 is non-null. The method returns early, or returns the
 * proxy's result, when the proxy reports isSupported.
 */
package com.zaltatro.common.player.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KGLyricPositionEntity
        implements Parcelable
{
    private int lyricType = 0;
    private long offset = 0L;

    public static final Creator<KGLyricPositionEntity> CREATOR = new Creator<KGLyricPositionEntity>()
    {
        @Override
        public KGLyricPositionEntity createFromParcel(Parcel parcel)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 135536283443220L);
                if (result.isSupported) {
                    return (KGLyricPositionEntity) result.result;
                }
            }
            // Reads int then long, mirroring writeToParcel; swapping the order would read bytes at
            // the wrong widths and corrupt both fields.
            KGLyricPositionEntity entity = new KGLyricPositionEntity();
            entity.setLyricType(parcel.readInt());
            entity.setOffset(parcel.readLong());
            return entity;
        }

        @Override
        public KGLyricPositionEntity[] newArray(int size)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 135540578410517L);
                if (result.isSupported)
                {
                    return (KGLyricPositionEntity[]) result.result;
                }
            }
            return new KGLyricPositionEntity[size];
        }
    };

    public void setLyricType(int lyricType)
    {
        // When the proxy handles the call the assignment is skipped and the previous value stays.
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(lyricType, this, 135549168345111L).isSupported)) {
            return;
        }
        this.lyricType = lyricType;
    }

    public void setOffset(long offset)
    {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(offset, this, 135557758280209L).isSupported)) {
            return;
        }
        this.offset = offset;
    }

    @Override
    public int describeContents()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 135562053247506L);
            if (result.isSupported)
            {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public String toString()
    {
        return "KGLyricPositionEntity [ LyricType=" + lyricType + ", Offset=" + offset + " ]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy2Arg(parcel, flags, this, 135566348214803L).isSupported)) {
            return;
        }
        // Int then long is the exact layout createFromParcel expects to read back.
        parcel.writeInt(lyricType);
        parcel.writeLong(offset);
    }

    /**
     * Source-retention annotation with no elements; the compiler discards it, and nothing here
     * applies it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KGLyricType {

    }
}
