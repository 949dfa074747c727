/*
 * Holds one alarm's settings and passes them between components as an Android Parcelable.
 * writeToParcel writes thirteen values in a fixed order, and CREATOR.createFromParcel reads them
 * back in that same order through the package-private static setters. Adding, removing or
 * reordering a field therefore means changing both sides together. Booleans travel as ints 1 or 0,
 * and the repeat value travels as a plain int that is rewrapped in an IntHolder. Most methods
 * first offer the call to SwordProxy when SwordSwitches.switches1 is non-null, and they return the
 * proxy's result instead of running their own body when it reports the call supported.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Calendar;

public class KGAlarm implements Parcelable {
    public static final Parcelable.Creator<KGAlarm> CREATOR = new Parcelable.Creator<KGAlarm>() {
        // Starts from a default-constructed alarm, so the current time and default ringtone are
        // computed and then overwritten. Every field is then replaced by a read in writeToParcel's
        // order. Only an int equal to 1 becomes true, so a stored 0 or 2 both read as false.
        @Override
        public KGAlarm createFromParcel(Parcel source) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 73508366366218L);
                if (result.isSupported) {
                    return (KGAlarm) result.result;
                }
            }
            KGAlarm alarm = new KGAlarm();
            KGAlarm.setAlarmId(alarm, source.readInt());
            KGAlarm.setEnabled(alarm, source.readInt() == 1);
            KGAlarm.setHour(alarm, source.readInt());
            KGAlarm.setMinute(alarm, source.readInt());
            KGAlarm.setRepeat(alarm, new IntHolder(source.readInt()));
            KGAlarm.setTimeMillis(alarm, source.readLong());
            KGAlarm.setWeekEnabled(alarm, source.readInt() == 1);
            KGAlarm.setLabel(alarm, source.readString());
            KGAlarm.setRingtone(alarm, (Uri) source.readParcelable(null));
            KGAlarm.setRepeating(alarm, source.readInt() == 1);
            KGAlarm.setType(alarm, source.readInt());
            KGAlarm.setSnooze(alarm, source.readInt());
            KGAlarm.setVibrate(alarm, source.readInt() == 1);
            return alarm;
        }

        // Sizes the typed array the Parcelable framework fills when it reads several alarms.
        @Override
        public KGAlarm[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 73512661333515L);
                if (result.isSupported) {
                    return (KGAlarm[]) result.result;
                }
            }
            return new KGAlarm[size];
        }
    };
    private boolean enabled;
    private long timeMillis;
    private String label;
    private boolean repeating;
    private boolean vibrate;
    /**
     * Starts at -1 and keeps that value until setAlarmId assigns one, and the value survives a
     * parcel round trip.
     */
    private int alarmId = -1;
    private int hour;
    private int minute;
    private boolean weekEnabled;
    /**
     * The constructor sets this to a non-null holder, and writeToParcel reads it through getValue
     * with no null check.
     */
    private IntHolder repeatHolder;
    private Uri ringtone;
    private int type;
    private int snooze;

    /**
     * These static setters let the parcel reader, and other code in this package, write the
     * private fields of a given alarm without public instance setters.
     */
    static void setEnabled(KGAlarm alarm, boolean value) {
        alarm.enabled = value;
    }

    static void setHour(KGAlarm alarm, int value) {
        alarm.hour = value;
    }

    static void setMinute(KGAlarm alarm, int value) {
        alarm.minute = value;
    }

    static void setRepeat(KGAlarm alarm, IntHolder value) {
        alarm.repeatHolder = value;
    }

    static void setAlarmId(KGAlarm alarm, int value) {
        alarm.alarmId = value;
    }

    static void setTimeMillis(KGAlarm alarm, long value) {
        alarm.timeMillis = value;
    }

    static void setWeekEnabled(KGAlarm alarm, boolean value) {
        alarm.weekEnabled = value;
    }

    static void setLabel(KGAlarm alarm, String value) {
        alarm.label = value;
    }

    static void setRingtone(KGAlarm alarm, Uri value) {
        alarm.ringtone = value;
    }

    static void setRepeating(KGAlarm alarm, boolean value) {
        alarm.repeating = value;
    }

    static void setType(KGAlarm alarm, int value) {
        alarm.type = value;
    }

    static void setSnooze(KGAlarm alarm, int value) {
        alarm.snooze = value;
    }

    static void setVibrate(KGAlarm alarm, boolean value) {
        alarm.vibrate = value;
    }

    /**
     * Defaults to the current hour of day and minute (Calendar fields 11 and 12), weekEnabled on,
     * a repeat holder of 0, the default alarm ringtone (RingtoneManager type 4), type 1 and snooze
     * 0. Enabled, repeating and vibrate stay false and label stays null. For example, an alarm
     * built at 07:45 gets hour 7 and minute 45.
     */
    public KGAlarm() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        this.hour = cal.get(11);
        this.minute = cal.get(12);
        this.weekEnabled = true;
        this.repeatHolder = new IntHolder(0);
        this.ringtone = RingtoneManager.getDefaultUri(4);
        this.type = 1;
        this.snooze = 0;
    }

    /**
     * Returns 0 on the local path, which declares no special objects such as file descriptors in
     * the parcel.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 73499776431624L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }

    /**
     * The flags are passed on to the nested ringtone Uri write. The order of writes here is the
     * layout that createFromParcel relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(dest, flags, this, 73504071398921L).isSupported) {
            dest.writeInt(this.alarmId);
            dest.writeInt(this.enabled ? 1 : 0);
            dest.writeInt(this.hour);
            dest.writeInt(this.minute);
            dest.writeInt(this.repeatHolder.getValue());
            dest.writeLong(this.timeMillis);
            dest.writeInt(this.weekEnabled ? 1 : 0);
            dest.writeString(this.label);
            dest.writeParcelable(this.ringtone, flags);
            dest.writeInt(this.repeating ? 1 : 0);
            dest.writeInt(this.type);
            dest.writeInt(this.snooze);
            dest.writeInt(this.vibrate ? 1 : 0);
        }
    }

    /**
     * Wraps the repeat setting's int. getValue is its only read path, and a parcel round trip
     * builds a new holder from that int.
     */
    public static final class IntHolder {
        private int value;

        public IntHolder(int initialValue) {
            this.value = initialValue;
        }

        public int getValue() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 73400992182281L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            return this.value;
        }
    }
}
