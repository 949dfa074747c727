package com.zaltatro.common.network.elrezo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One host entry of the ACK config: its key, the host and its value in the host map, and the version
 * that decides whether a newer config replaces the cached one. It is cached as the JSON of toJson.
 */
public class AckHostConfigEntity {

    public String key;
    public String host;
    public int value;
    public int version;

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("host", host);
            json.put("value", value);
            json.put("version", version);
            return json.toString();
        } catch (Exception e) {
            // fromJson reads this back as null, since it has no key.
            return "{}";
        }
    }

    /** The entry in this JSON, or null when the text is empty, no JSON object, or has no key. */
    public static AckHostConfigEntity fromJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            AckHostConfigEntity entity = new AckHostConfigEntity();
            // optString gives "" for a missing key, so a missing key is caught by the isEmpty
            // check below.
            entity.key = json.optString("key");
            entity.host = json.optString("host");
            // A missing value reads as 0.
            entity.value = json.optInt("value");
            // -1 marks an entry without a version, so it sits below any version of 0 or more.
            entity.version = json.optInt("version", -1);
            return TextUtils.isEmpty(entity.key) ? null : entity;
        } catch (Exception e) {
            return null;
        }
    }

    /** A host a request may be sent to in place of the one in its URL. */
    public static class UrlHostEntity implements Parcelable {
        public String host;
        public int port;
        /** 1 forces https, 2 keeps the entry out of host selection. */
        public int protocolType;
        /** How often a request is retried on this host; 0 leaves the host out of the retries. */
        public int retryCount;

        public UrlHostEntity() {
        }

        /**
         * Must read the fields in the same order writeToParcel writes them: host, port,
         * protocolType, retryCount.
         */
        protected UrlHostEntity(Parcel in) {
            host = in.readString();
            port = in.readInt();
            protocolType = in.readInt();
            retryCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the read order of the Parcel constructor; change both together.
            dest.writeString(host);
            dest.writeInt(port);
            dest.writeInt(protocolType);
            dest.writeInt(retryCount);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written.
            return 0;
        }

        public static final Creator<UrlHostEntity> CREATOR = new Creator<UrlHostEntity>() {
            @Override
            public UrlHostEntity createFromParcel(Parcel in) {
                return new UrlHostEntity(in);
            }

            @Override
            public UrlHostEntity[] newArray(int size) {
                return new UrlHostEntity[size];
            }
        };
    }

    /** A header that requests to a host carry. */
    public static class HeaderParam {
        public String name;
        public String value;
    }
}
