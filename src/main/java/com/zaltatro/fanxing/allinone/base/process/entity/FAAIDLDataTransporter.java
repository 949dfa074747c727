/*
 * Carries one value of a small set of types across a Parcel as a tagged union. The constructor
 * picks a ResultType tag from the value's runtime class and stores the value in the matching
 * field. writeToParcel writes the tag followed by the value, and readFromParcel reads the tag and
 * then the value in the same way. getValue returns whichever field the tag selects, cast to the
 * caller's type. A null value, or an object that matches none of the types, leaves the tag at
 * DEFAULT, which writes no payload and reads back as null.
 */
package com.zaltatro.fanxing.allinone.base.process.entity;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FAAIDLDataTransporter implements Parcelable {
    /**
     * Selects which single value field is populated; stays 0 (DEFAULT) until the constructor or
     * readFromParcel sets it.
     */
    private int type;

    /**
     * These numbers are written into the parcel as tags, so the sending and receiving sides must
     * agree on them; DEFAULT means no value follows.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ResultType {
        int DEFAULT = 0;
        int BYTE = 1;
        int INT = 2;
        int FLOAT = 3;
        int DOUBLE = 4;
        int BOOL = 5;
        int STRING = 6;
        int PARCELABLE = 7;
        int SERIALIZABLE = 8;
        int BINDER = 9;
        int LONG = 10;
    }

    private Byte byteValue;
    private Integer intValue;
    private Float floatValue;
    private Double doubleValue;
    private Boolean boolValue;
    private String stringValue;
    private Parcelable parcelableValue;
    private Serializable serializableValue;
    private Long longValue;
    private IBinder binderValue;

    public FAAIDLDataTransporter() {
    }

    /**
     * Branch order matters. String and the boxed types are Serializable, so they must be matched
     * first, and a value that is both Parcelable and Serializable is sent as PARCELABLE. A Short
     * or Character falls through to SERIALIZABLE, and an IBinder is tagged BINDER only if it is
     * neither Parcelable nor Serializable.
     */
    public FAAIDLDataTransporter(Object value) {
        if (value instanceof Byte) {
            type = ResultType.BYTE;
            byteValue = (Byte) value;
        } else if (value instanceof Integer) {
            type = ResultType.INT;
            intValue = (Integer) value;
        } else if (value instanceof Long) {
            type = ResultType.LONG;
            longValue = (Long) value;
        } else if (value instanceof Float) {
            type = ResultType.FLOAT;
            floatValue = (Float) value;
        } else if (value instanceof Double) {
            type = ResultType.DOUBLE;
            doubleValue = (Double) value;
        } else if (value instanceof Boolean) {
            type = ResultType.BOOL;
            boolValue = (Boolean) value;
        } else if (value instanceof String) {
            type = ResultType.STRING;
            stringValue = (String) value;
        } else if (value instanceof Parcelable) {
            type = ResultType.PARCELABLE;
            parcelableValue = (Parcelable) value;
        } else if (value instanceof Serializable) {
            type = ResultType.SERIALIZABLE;
            serializableValue = (Serializable) value;
        } else if (value instanceof IBinder) {
            type = ResultType.BINDER;
            binderValue = (IBinder) value;
        }
    }

    /**
     * Used by CREATOR; fills the fields starting from the parcel's current read position.
     */
    public FAAIDLDataTransporter(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException only where the caller
     * assigns the result; for example, a transporter built from an Integer 5 and read into a Long
     * variable throws there.
     */
    public <T> T getValue() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262134739810840L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }

        switch (type) {
            case ResultType.BYTE:
                return (T) byteValue;
            case ResultType.INT:
                return (T) intValue;
            case ResultType.FLOAT:
                return (T) floatValue;
            case ResultType.DOUBLE:
                return (T) doubleValue;
            case ResultType.BOOL:
                return (T) boolValue;
            case ResultType.STRING:
                return (T) stringValue;
            case ResultType.PARCELABLE:
                return (T) parcelableValue;
            case ResultType.SERIALIZABLE:
                return (T) serializableValue;
            case ResultType.LONG:
                return (T) longValue;
            case ResultType.BINDER:
                return (T) binderValue;
        }
        // Reached for DEFAULT or for any tag outside the listed ones.
        return null;
    }

    /**
     * Required by Parcelable so that readParcelable can rebuild instances on the receiving side
     * through the Parcel constructor.
     */
    public static final Creator<FAAIDLDataTransporter> CREATOR = new Creator<FAAIDLDataTransporter>() {
        public FAAIDLDataTransporter createFromParcel(Parcel in) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 262113264973851L);
                if (result.isSupported) {
                    return (FAAIDLDataTransporter) result.result;
                }
            }

            return new FAAIDLDataTransporter(in);
        }

        public FAAIDLDataTransporter[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 262117559941148L);
                if (result.isSupported) {
                    return (FAAIDLDataTransporter[]) result.result;
                }
            }

            return new FAAIDLDataTransporter[size];
        }
    };

    /**
     * Must read exactly what writeToParcel wrote, in the same order; an unknown tag consumes
     * nothing after the tag and leaves every field null.
     */
    public void readFromParcel(Parcel in) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(in, this, 262121854908445L).isSupported) {
            return;
        }

        type = in.readInt();
        switch (type) {
            case ResultType.DEFAULT:
                break;
            case ResultType.BYTE:
                byteValue = in.readByte();
                break;
            case ResultType.INT:
                intValue = in.readInt();
                break;
            case ResultType.FLOAT:
                floatValue = in.readFloat();
                break;
            case ResultType.DOUBLE:
                doubleValue = in.readDouble();
                break;
            case ResultType.BOOL:
                // Booleans travel as an int; only 1 reads back as true.
                boolValue = in.readInt() == 1;
                break;
            case ResultType.STRING:
                stringValue = in.readString();
                break;
            case ResultType.PARCELABLE:
                // Loads the parcelable's class with the class loader that loaded this class.
                parcelableValue = in.readParcelable(this.getClass().getClassLoader());
                break;
            case ResultType.SERIALIZABLE:
                serializableValue = in.readSerializable();
                break;
            case ResultType.LONG:
                longValue = in.readLong();
                break;
            case ResultType.BINDER:
                binderValue = in.readStrongBinder();
                break;
        }
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262130444843039L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Zero flags no special contents, such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(out, flags, this, 262126149875742L).isSupported) {
            return;
        }

        out.writeInt(type);
        switch (type) {
            case ResultType.DEFAULT:
                break;
            case ResultType.BYTE:
                out.writeByte(byteValue);
                break;
            case ResultType.INT:
                out.writeInt(intValue);
                break;
            case ResultType.FLOAT:
                out.writeFloat(floatValue);
                break;
            case ResultType.DOUBLE:
                out.writeDouble(doubleValue);
                break;
            case ResultType.BOOL:
                // Written as 1 for true and 0 for false, which readFromParcel maps back.
                out.writeInt(boolValue ? 1 : 0);
                break;
            case ResultType.STRING:
                out.writeString(stringValue);
                break;
            case ResultType.PARCELABLE:
                out.writeParcelable(parcelableValue, flags);
                break;
            case ResultType.SERIALIZABLE:
                out.writeSerializable(serializableValue);
                break;
            case ResultType.LONG:
                out.writeLong(longValue);
                break;
            case ResultType.BINDER:
                out.writeStrongBinder(binderValue);
                break;
        }
    }
}
