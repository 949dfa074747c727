/*
 * Reads or writes one typed value against a Parcel, a JSONObject or a ContentValues, so a single
 * routine can serve both directions of a field's serialization. The runtime type of value picks
 * the branch: String, Long, Integer, Boolean and Double are handled, and on a read the passed
 * value only serves as that type marker. Parcel access ignores the key and is positional, so
 * fields must be read in the same order and with the same types as they were written. Reads that
 * match no branch are logged and hand the passed value back.
 */
package app.parcel;

import android.content.ContentValues;
import android.os.Parcel;

import com.zaltatro.common.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

abstract class KeyValueAccessor {

    <T> T firstNonNull(T first, T second) {
        // Returns second only when first is null, which gives ContentValues reads a default for a
        // missing key.
        return first != null ? first : second;
    }

    <T> T readOrWriteValue(Object container, String key, T value, boolean isRead) {
        // Parcel
        {
            // A null value, an unsupported type or an unknown container matches no branch and
            // drops to the end of the method.
            if (container instanceof Parcel) {
                Parcel parcel = (Parcel) container;

                // String
                if (value instanceof String) {
                    if (isRead) {
                        return (T) parcel.readString();
                    } else {
                        parcel.writeString((String) value);
                        return value;
                    }
                }
                // long
                else if (value instanceof Long) {
                    if (isRead) {
                        return (T) Long.valueOf(parcel.readLong());
                    } else {
                        parcel.writeLong((Long) value);
                        return value;
                    }
                }
                // int
                else if (value instanceof Integer) {
                    if (isRead) {
                        return (T) Integer.valueOf(parcel.readInt());
                    } else {
                        parcel.writeInt((Integer) value);
                        return value;
                    }
                }
                // boolean
                else if (value instanceof Boolean) {
                    if (isRead) {
                        // Booleans travel as one byte: true is written as 1, and any nonzero byte
                        // reads back as true.
                        return (T) Boolean.valueOf(parcel.readByte() != 0);
                    } else {
                        parcel.writeByte((byte) (((Boolean) value) ? 1 : 0));
                        return value;
                    }
                }
                // double
                else if (value instanceof Double) {
                    if (isRead) {
                        return (T) Double.valueOf(parcel.readDouble());
                    } else {
                        parcel.writeDouble((Double) value);
                        return value;
                    }
                }
            }
        }

        // JSON
        {
            if (container instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) container;

                try {
                    // string
                    if (value instanceof String) {
                        if (isRead) {
                            // Missing keys fall back to the org.json opt defaults: empty string,
                            // 0, false, or NaN for doubles.
                            return (T) jsonObject.optString(key);
                        }
                        // Writes do not return inside this block; they fall through to the final
                        // return of value, without logging since isRead is false.
                        jsonObject.put(key, (String) value);
                    }
                    // long
                    else if (value instanceof Long) {
                        if (isRead) {
                            return (T) Long.valueOf(jsonObject.optLong(key));
                        }
                        jsonObject.put(key, ((Long) value).longValue());
                    }
                    // int
                    else if (value instanceof Integer) {
                        if (isRead) {
                            return (T) Integer.valueOf(jsonObject.optInt(key));
                        }
                        jsonObject.put(key, ((Integer) value).intValue());
                    }
                    // boolean
                    else if (value instanceof Boolean) {
                        if (isRead) {
                            return (T) Boolean.valueOf(jsonObject.optBoolean(key));
                        }
                        jsonObject.put(key, ((Boolean) value).booleanValue());
                    }
                    // double
                    else if (value instanceof Double) {
                        if (isRead) {
                            return (T) Double.valueOf(jsonObject.optDouble(key));
                        }
                        jsonObject.put(key, ((Double) value).doubleValue());
                    }
                } catch (JSONException e) {
                    // A put failure, such as a non-finite double, is only printed, and value is
                    // still returned.
                    e.printStackTrace();
                }
            }
        }

        // contentValues
        {
            if (container instanceof ContentValues) {
                ContentValues contentValues = (ContentValues) container;

                // String
                if (value instanceof String) {
                    if (isRead) {
                        // getAsString and the other getters return null for an absent key, so
                        // reads default to "", 0L, 0, false or 0.0; for example a missing long key
                        // reads as 0L.
                        return (T) firstNonNull(contentValues.getAsString(key), "");
                    }
                    contentValues.put(key, (String) value);
                }
                // long
                else if (value instanceof Long) {
                    if (isRead) {
                        return (T) firstNonNull(contentValues.getAsLong(key), 0L);
                    }
                    contentValues.put(key, (Long) value);
                }
                // int
                else if (value instanceof Integer) {
                    if (isRead) {
                        return (T) firstNonNull(contentValues.getAsInteger(key), 0);
                    }
                    contentValues.put(key, (Integer) value);
                }
                // boolean
                else if (value instanceof Boolean) {
                    if (isRead) {
                        return (T) firstNonNull(contentValues.getAsBoolean(key), Boolean.FALSE);
                    }
                    contentValues.put(key, (Boolean) value);
                }
                // double
                else if (value instanceof Double) {
                    if (isRead) {
                        return (T) firstNonNull(contentValues.getAsDouble(key), 0.0);
                    }
                    contentValues.put(key, (Double) value);
                }
            }
        }

        // Reaching here on a read means no branch returned, so the caller gets its own value back
        // as the result.
        if (isRead) {
            DebugLog.logError("", "container is null, parcel error with key:" + key);
        }

        return value;
    }
}
