/*
 * Moves typed field values into or out of three kinds of containers — Parcel, JSONObject and
 * ContentValues — through one method. The runtime type of defaultValue selects the branch, so it
 * must be non-null and one of String, Long, Integer, Boolean or Double. Parcel access ignores the
 * key and relies on position, so fields must be read back in exactly the order they were written.
 * JobGroup calls this for each of its flags in a fixed order.
 */
package com.zaltatro.crash;

import android.content.ContentValues;
import android.os.Parcel;

import app.crash3.CrashLog;

import com.zaltatro.common.utils.KGLog;

import org.json.JSONException;
import org.json.JSONObject;

abstract class DialogOption {

    <T> T valueOrDefault(T key, T defaultValue) {
        // Returns the fallback only when the value is null; for example valueOrDefault(null, 0L)
        // gives 0L.
        return key == null ? defaultValue : key;

    }

    /**
     * booleans are written as one byte; any non-zero byte reads back as true.
     * After a write, or when nothing could be read, defaultValue is returned.
     */
    <T> T transferField(Object parcel, String key, T defaultValue, boolean isRead) {

        // A Parcel read returns straight from its branch. A write falls through to the end, which
        // returns defaultValue unchanged.
        if (parcel instanceof Parcel) {
            Parcel rawContainer = (Parcel) parcel;
            if (defaultValue instanceof String) {
                if (isRead) {
                    return (T) rawContainer.readString();
                } else {
                    rawContainer.writeString((String) defaultValue);
                }
            } else if (defaultValue instanceof Long) {
                if (isRead) {
                    return (T) Long.valueOf(rawContainer.readLong());
                } else {
                    rawContainer.writeLong((Long) defaultValue);
                }
            } else if (defaultValue instanceof Integer) {
                if (isRead) {
                    return (T) Integer.valueOf(rawContainer.readInt());
                } else {
                    rawContainer.writeInt((Integer) defaultValue);
                }
            } else if (defaultValue instanceof Boolean) {
                if (isRead) {
                    // Written as 1 or 0, but any non-zero byte reads back as true, for example 2.
                    int anInt = rawContainer.readByte();
                    return (T) Boolean.valueOf(anInt != 0);
                } else {
                    byte each = (byte) ((Boolean) defaultValue ? 1 : 0);
                    rawContainer.writeByte(each);
                }
            } else if (defaultValue instanceof Double) {
                if (isRead) {
                    return (T) Double.valueOf(rawContainer.readDouble());
                } else {
                    rawContainer.writeDouble((Double) defaultValue);
                }
            }
        } else if (parcel instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) parcel;

            // The opt getters never throw on a missing key: optString gives an empty string, and
            // optLong, optInt and optBoolean give 0 or false. A JSONException from put is reported
            // and the write is skipped.
            try {
                if (defaultValue instanceof String) {
                    if (isRead) {
                        return (T) jsonObject.optString(key);
                    } else {
                        jsonObject.put(key, (String) defaultValue);
                    }
                } else if (defaultValue instanceof Long) {
                    if (isRead) {
                        return (T) Long.valueOf(jsonObject.optLong(key));
                    } else {
                        jsonObject.put(key, ((Long) defaultValue).longValue());
                    }
                } else if (defaultValue instanceof Integer) {
                    if (isRead) {
                        return (T) Integer.valueOf(jsonObject.optInt(key));
                    } else {
                        jsonObject.put(key, ((Integer) defaultValue).intValue());
                    }
                } else if (defaultValue instanceof Boolean) {
                    if (isRead) {
                        return (T) Boolean.valueOf(jsonObject.optBoolean(key));
                    } else {
                        jsonObject.put(key, ((Boolean) defaultValue).booleanValue());
                    }
                } else if (defaultValue instanceof Double) {
                    // optDouble returns NaN for a missing key, unlike the zero defaults of the
                    // other JSON reads.
                    if (isRead) {
                        return (T) Double.valueOf(jsonObject.optDouble(key));
                    } else {
                        jsonObject.put(key, ((Double) defaultValue).doubleValue());
                    }
                }
            } catch (JSONException e) {
                KGLog.reportError(e);
            }

        } else if (parcel instanceof ContentValues) {
            ContentValues cv = (ContentValues) parcel;
            if (defaultValue instanceof String) {
                if (isRead) {
                    // A ContentValues read falls back to the type's zero value, not to
                    // defaultValue: a missing String gives "" and a missing Long gives 0L.
                    return (T) valueOrDefault(cv.getAsString(key), "");
                } else {
                    cv.put(key, (String) defaultValue);
                }
            } else if (defaultValue instanceof Long) {
                if (isRead) {
                    return (T) valueOrDefault(cv.getAsLong(key), 0L);
                } else {
                    cv.put(key, (Long) defaultValue);
                }
            } else if (defaultValue instanceof Integer) {
                if (isRead) {
                    return (T) valueOrDefault(cv.getAsInteger(key), 0);
                } else {
                    cv.put(key, (Integer) defaultValue);
                }
            } else if (defaultValue instanceof Boolean) {
                if (isRead) {
                    return (T) valueOrDefault(cv.getAsBoolean(key), false);
                } else {
                    cv.put(key, (Boolean) defaultValue);
                }
            } else if (defaultValue instanceof Double) {
                if (isRead) {
                    return (T) valueOrDefault(cv.getAsDouble(key), 0d);
                } else {
                    cv.put(key, (Double) defaultValue);
                }
            }
        }
        // A read reaches this point when the container is null or of another type, or when
        // defaultValue has an unsupported type. defaultValue is then returned and the key is
        // logged.
        if (isRead) {
            CrashLog.logCrashError("container is null, parcel error with key:" + key);
        }
        return defaultValue;
    }

}
