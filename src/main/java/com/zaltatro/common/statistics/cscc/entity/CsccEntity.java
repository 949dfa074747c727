package com.zaltatro.common.statistics.cscc.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.AppState;
import timing.TimingState;

/**
 * One statistics record: a tab-separated header (length, code, type, time, network, relative time)
 * followed by a JSON body of its parameters (type 3) or a binary body (type 4). CsccEncoder joins
 * the records of one upload after its own header.
 */
public class CsccEntity implements Parcelable {

    /** Private mode adds two columns to the header. */
    private static final int PRIVATE_MODE = 0;

    private int type = 4;
    private int mode = 1;
    private int id;
    private int netType;
    private long timestamp;
    private long time;
    private boolean valid;
    private Map<String, Object> params;
    private byte[] body;
    private boolean async;
    private ICsccCallback callback;

    public CsccEntity(int code, ICsccCallback callback, Map<String, Object> params, boolean isAsync, int mode) {
        this(callback);
        this.type = 3;
        this.id = code;
        this.params = params;
        this.async = isAsync;
        this.mode = mode;
    }

    public CsccEntity(int code, ICsccCallback callback, Map<String, Object> params, boolean isAsync) {
        this(code, callback, params, isAsync, 1);
    }

    public CsccEntity(int code, ICsccCallback callback, byte[] body, boolean isAsync, int mode) {
        this(callback);
        this.type = 4;
        this.id = code;
        this.body = body;
        this.async = isAsync;
        this.mode = mode;
    }

    private CsccEntity(ICsccCallback callback) {
        this.callback = callback;
        this.valid = true;
        this.time = System.currentTimeMillis();
        String net = SystemUtils.getNetworkType(AppState.getContext());
        // wifi 1, 2G 2, 3G 3, 4G and newer 4, no or unknown network 0
        if ("wifi".equals(net)) {
            this.netType = 1;
        } else if ("2G".equals(net)) {
            this.netType = 2;
        } else if ("3G".equals(net)) {
            this.netType = 3;
        } else if ("4G".equals(net) || "5G".equals(net)) {
            this.netType = 4;
        } else {
            this.netType = 0;
        }
        this.timestamp = TimingState.getElapsedMillis();
    }

    private CsccEntity() {
    }

    public static final Creator<CsccEntity> CREATOR = new Creator<CsccEntity>() {
        @Override
        public CsccEntity[] newArray(int size) {
            return new CsccEntity[size];
        }

        @Override
        @SuppressWarnings("unchecked")
        public CsccEntity createFromParcel(Parcel source) {
            CsccEntity cc = new CsccEntity();
            cc.type = source.readInt();
            cc.id = source.readInt();
            cc.time = source.readLong();
            cc.netType = source.readInt();
            cc.timestamp = source.readLong();
            cc.mode = source.readInt();
            int len = source.readInt();
            if (len >= 0) {
                cc.body = new byte[len];
                source.readByteArray(cc.body);
            }
            cc.async = source.readInt() == 1;
            cc.valid = source.readInt() == 1;
            Bundle bundle = source.readBundle(CsccEntity.class.getClassLoader());
            cc.params = bundle == null ? null : (Map<String, Object>) bundle.getSerializable("param");
            return cc;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeLong(time);
        dest.writeInt(netType);
        dest.writeLong(timestamp);
        dest.writeInt(mode);
        if (body == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(body.length);
            dest.writeByteArray(body);
        }
        dest.writeInt(async ? 1 : 0);
        dest.writeInt(valid ? 1 : 0);
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putSerializable("param", params instanceof Serializable ? (Serializable) params : new HashMap<>(params));
        }
        dest.writeBundle(bundle);
    }

    private String buildHeader(int payloadLen) {
        StringBuilder sb = new StringBuilder();
        sb.append(payloadLen).append("\t");
        sb.append(id).append("\t");
        sb.append(type).append("\t");
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time))).append("\t");
        sb.append(netType).append("\t");
        if (mode == PRIVATE_MODE) {
            sb.append(timestamp).append("\t0\t0\r\n");
        } else {
            sb.append(timestamp).append("\r\n");
        }
        return sb.toString();
    }

    private byte[] join(byte[] payload) {
        byte[] header = buildHeader(payload.length).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[header.length + payload.length];
        System.arraycopy(header, 0, out, 0, header.length);
        System.arraycopy(payload, 0, out, header.length, payload.length);
        return out;
    }

    private byte[] buildJsonPayload() {
        JSONObject jo = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // entries with an empty key or a null value are left out
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    try {
                        jo.put(entry.getKey(), entry.getValue());
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        return join(jo.toString().getBytes(StandardCharsets.UTF_8));
    }

    public boolean isValid() {
        return valid;
    }

    public int getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public boolean isAsync() {
        return async;
    }

    public void notifyFailed(String errorMsg) {
        if (callback != null) {
            try {
                callback.onFailed(errorMsg);
            } catch (RemoteException ignored) {
            }
        }
    }

    /** Type 3 gives the JSON form, type 4 the binary form; any other type returns null. */
    public byte[] getData() {
        switch (type) {
            case 3:
                return buildJsonPayload();
            case 4:
                return join(body == null ? new byte[0] : body);
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return "CsccEntity{id=" + id + ", params=" + params + '}';
    }
}
