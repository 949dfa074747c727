/*
 * Carries one bridge event as a name, a raw params string and a string-to-string callback map, and
 * moves it across a Parcel. writeToParcel and the Parcel constructor share one field order (name,
 * params, entry count, then key and value pairs), and the accessors hand out params either parsed
 * as JSON or as a non-null raw string.
 */
package com.zaltatro.android.app.miniapp.engine.entity;

import com.zaltatro.common.base.INoProguard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析jsbridge传递的bean
 */
public final class JSEvent implements Parcelable, INoProguard {

    public static final Creator<JSEvent> CREATOR = new Creator<JSEvent>() {
        @Override
        public JSEvent createFromParcel(Parcel in) {
            return new JSEvent(in);
        }

        @Override
        public JSEvent[] newArray(int size) {
            return new JSEvent[size];
        }
    };
    private String name;
    private String params;
    private Map<String, String> callbackMap;

    public JSEvent(String name, String params, Map<String, String> callbackMap) {
        this.name = name;
        this.params = params;
        this.callbackMap = callbackMap;
    }

    protected JSEvent(Parcel in) {
        name = in.readString();
        params = in.readString();
        // The count written by writeToParcel sizes the map and bounds the loop, so exactly that
        // many key and value pairs are consumed; a repeated key keeps only its last value.
        int size = in.readInt();
        callbackMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            callbackMap.put(in.readString(), in.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(params);
        // This write order must mirror the reads in the Parcel constructor exactly, or later
        // strings land in the wrong fields.
        dest.writeInt(callbackMap.size());
        for (Map.Entry<String, String> entry : callbackMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public Map<String, String> getCallbackMap() {
        return callbackMap;
    }

    public String getName() {
        return name;
    }

    /**
     * Both empty and unparseable params fall through to a fresh empty JSONObject, so this never
     * returns null.
     */
    public JSONObject getParams() {
        if (!TextUtils.isEmpty(params)) {
            try {
                return new JSONObject(params);
            } catch (JSONException e) {

            }
        }

        return new JSONObject();
    }

    public String getSyncParams() {
        // Null or empty params is replaced by an empty string in the field itself, so later reads
        // see that same value.
        return params = TextUtils.isEmpty(params) ? "" : params;
    }
}
