/*
 * Holds a set of playback values and parcels them in one fixed field order. They are a token, a
 * primary and secondary state, position, duration, update time, five boolean flags, quality, play
 * speed and a KGMusicWrapper. createFromParcel rebuilds an entity by calling each setter in that
 * same order. Booleans travel as 1 or 0 ints, and the wrapper goes last as a nested Parcelable.
 * Every method except toString is first offered to SwordProxy when SwordSwitches.switches2 is
 * non-null. If the proxy reports isSupported, the body is skipped and any proxy result is
 * returned, so a proxied setter leaves its field at the default shown here.
 */
package com.zaltatro.common.player.manager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util10.AudioQuality;

public class KGPlayerSessionEntity
        implements Parcelable {

    /**
     * Starts at -1 until setToken or parcel data replaces it; position and duration below use the
     * same -1 start, updateTime uses 0.
     */
    private int token = -1;
    private int state = 0;
    private int secondaryState = 0;
    private long position = -1L;
    private long duration = -1L;
    private long updateTime = 0L;
    private boolean usingDlna = false;
    private boolean ready = false;
    private boolean muted = false;
    private boolean longAudioMode = false;
    private boolean buffering = false;

    /**
     * Defaults to the int value of AudioQuality.QUALITY_NONE rather than to 0.
     */
    private int quality = AudioQuality.QUALITY_NONE.getValue();
    /**
     * Defaults to 1.0F and is parcelled as a float, not an int.
     */
    private float playSpeed = 1.0F;
    /**
     * May be null: it is null until set, and stays null if reading it from a parcel throws.
     */
    private KGMusicWrapper wrapper;

    public static final Creator<KGPlayerSessionEntity> CREATOR = new Creator<KGPlayerSessionEntity>() {

        @Override
        public KGPlayerSessionEntity createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 135278585401872L);
                if (result.isSupported) {
                    return (KGPlayerSessionEntity) result.result;
                }
            }
            // Read order matches writeToParcel exactly: three ints, three longs, five boolean
            // ints, quality, speed, then the wrapper.
            KGPlayerSessionEntity entity = new KGPlayerSessionEntity();
            entity.setToken(parcel.readInt());
            entity.setState(parcel.readInt());
            entity.setSecondaryState(parcel.readInt());
            entity.setPosition(parcel.readLong());
            entity.setDuration(parcel.readLong());
            entity.setUpdateTime(parcel.readLong());
            // Only the value 1 reads as true; 0 or any other int gives false, matching the 1/0
            // writes.
            entity.setUsingDlna(parcel.readInt() == 1);
            entity.setReady(parcel.readInt() == 1);
            entity.setMuted(parcel.readInt() == 1);
            entity.setLongAudioMode(parcel.readInt() == 1);
            entity.setBuffering(parcel.readInt() == 1);
            entity.setQuality(parcel.readInt());
            entity.setPlaySpeed(parcel.readFloat());
            // KGMusicWrapper's class loader is used to instantiate the nested Parcelable; on any
            // exception the trace is printed and the entity is still returned with wrapper null.
            try {
                entity.setWrapper((KGMusicWrapper) parcel.readParcelable(KGMusicWrapper.class.getClassLoader()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return entity;
        }

        @Override
        public KGPlayerSessionEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 135282880369169L);
                if (result.isSupported) {
                    return (KGPlayerSessionEntity[]) result.result;
                }
            }
            return new KGPlayerSessionEntity[size];
        }

    };

    public void setToken(int token) {
        // Like every setter here, returns without assigning when the proxy reports isSupported.
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(token, this, 135789686517271L).isSupported)) {
            return;
        }
        this.token = token;
    }

    public void setState(int state) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(state, this, 135755326778391L).isSupported)) {
            return;
        }
        this.state = state;
    }

    public void setSecondaryState(int secondaryState) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(secondaryState, this, 135798276452369L).isSupported)) {
            return;
        }
        this.secondaryState = secondaryState;
    }

    public void setPosition(long position) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(position, this, 135763916713489L).isSupported)) {
            return;
        }
        this.position = position;
    }

    public void setDuration(long duration) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(duration, this, 135772506648083L).isSupported)) {
            return;
        }
        this.duration = duration;
    }

    public void setUpdateTime(long updateTime) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(updateTime, this, 135781096582677L).isSupported)) {
            return;
        }
        this.updateTime = updateTime;
    }

    public void setReady(boolean ready) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(ready, this, 135815456321557L).isSupported)) {
            return;
        }
        this.ready = ready;
    }

    public void setUsingDlna(boolean usingDlna) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(usingDlna, this, 135806866386963L).isSupported)) {
            return;
        }
        this.usingDlna = usingDlna;
    }

    public void setMuted(boolean muted) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(muted, this, 135824046256151L).isSupported)) {
            return;
        }
        this.muted = muted;
    }

    public void setLongAudioMode(boolean longAudioMode) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(longAudioMode, this, 135832636191249L).isSupported)) {
            return;
        }
        this.longAudioMode = longAudioMode;
    }

    public void setWrapper(KGMusicWrapper wrapper) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(wrapper, this, 135849816060437L).isSupported)) {
            return;
        }
        this.wrapper = wrapper;
    }

    public void setBuffering(boolean buffering) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(buffering, this, 135871290897426L).isSupported)) {
            return;
        }
        this.buffering = buffering;
    }

    /**
     * The annotation's lower bound is Integer.MIN_VALUE, so any int, negatives included, passes
     * the range check.
     */
    public void setQuality(@IntRange(from = Integer.MIN_VALUE) int quality) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(quality, this, 135879880832020L).isSupported)) {
            return;
        }
        this.quality = quality;
    }

    public void setPlaySpeed(float playSpeed) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(playSpeed, this, 135841226125843L).isSupported)) {
            return;
        }
        this.playSpeed = playSpeed;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 135854111027734L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Reads wrapper once into a local so the null check and getDisplayName use the same
        // reference.
        KGMusicWrapper currentWrapper = wrapper;

        // ready and muted are not included in this text.
        return "KGPlayerSessionEntity [ Token=" + token + ", State=" + state + ", State2=" + secondaryState + ", Position=" + position + ", Duration=" + duration + ", UpdateTime=" + updateTime + ", playspeed=" + String.valueOf(playSpeed) + ", isUsingDLNAPlayer=" + usingDlna + ", isLongAudioMode=" + longAudioMode + ",quality=" + quality + ",isBuffering=" + buffering + ", wrapper=" + (currentWrapper == null ? "null" : currentWrapper.getDisplayName()) + " ]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy2Arg(parcel, flags, this, 135858405995031L).isSupported)) {
            return;
        }
        // This order is the wire format; a new field must be added at the same position in
        // createFromParcel.
        parcel.writeInt(token);
        parcel.writeInt(state);
        parcel.writeInt(secondaryState);
        parcel.writeLong(position);
        parcel.writeLong(duration);
        parcel.writeLong(updateTime);
        // Booleans go out as 1 or 0 ints, the encoding createFromParcel tests with == 1.
        parcel.writeInt(usingDlna ? 1 : 0);
        parcel.writeInt(ready ? 1 : 0);
        parcel.writeInt(muted ? 1 : 0);
        parcel.writeInt(longAudioMode ? 1 : 0);
        parcel.writeInt(buffering ? 1 : 0);
        parcel.writeInt(quality);
        parcel.writeFloat(playSpeed);
        // Written last with flags 0; a null wrapper is written as a null Parcelable and reads back
        // as null.
        parcel.writeParcelable(wrapper, 0);
    }
}
