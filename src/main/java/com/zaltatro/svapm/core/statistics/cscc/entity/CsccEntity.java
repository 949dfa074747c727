/*
 * Holds one report record that can cross process boundaries as a Parcelable and be serialized into
 * bytes for sending. The map constructors make a type-3 record whose params become a JSON body;
 * the byte-array constructor keeps type 4 and sends the category and action columns plus raw
 * bytes. toBytes picks the builder by type, and both builders prefix a tab-separated header line
 * whose first column is the body length. writeToParcel and CREATOR must keep the same field order.
 */
package com.zaltatro.svapm.core.statistics.cscc.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import appenv.AppEnvironment;

import com.zaltatro.svapm.core.statistics.cscc.ICsccCallback;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import com.zaltatro.common.utils.NetworkUtil2;

import org.json.JSONException;
import org.json.JSONObject;

import record.RecordTime;

import timing.TimingState;

public class CsccEntity implements Parcelable {

    /**
     * 拓展模式
     */
    private static final int PRIVATE_MODE = 0;

    /**
     * 兼容模式
     */
    private static final int COMPATIBLE_MODE = 1;

    /**
     * 类型
     */
    protected int type = 4;

    /**
     * 信令的模式
     */
    private int mode = COMPATIBLE_MODE;

    /**
     * 编码
     */
    private int id;

    /**
     * 网络类型
     */
    private int netType;

    /**
     * 创建时的时间
     */
    private long timestamp;

    /**
     * 类别
     */
    private String category;

    /**
     * 动作
     */
    private String action;

    /**
     * 产生时间
     */
    private long time;

    /**
     * 实体是否有效
     */
    private boolean valid;

    /**
     * 上报的业务参数（小心使用的时候泛型强转问题）
     */
    private Map<String, Object> params;

    /**
     * http发送的二进制参数
     */
    private byte[] body;

    /**
     * 是否异步上报body
     */
    private boolean async;


    /**
     * callback
     */
    private ICsccCallback callback;


    /**
     * 构造一个参数信令
     */
    @SuppressWarnings("unchecked")
    public <T extends Map<String, Object> & Serializable> CsccEntity(int code, ICsccCallback callback, T params, boolean isAsync, int mode) {
        // Type 3 makes toBytes build a JSON body from params; the Serializable bound lets
        // writeToParcel store params in a Bundle.
        this(callback);
        // 组装结构
        this.type = 3;
        this.id = code;
        this.params = params;
        this.async = isAsync;
        this.mode = mode;
    }

    /**
     * 构造基本的实体结构
     */
    public <T extends Map<String, Object> & Serializable> CsccEntity(int code, ICsccCallback callback, T params, boolean isAsync) {
        // Defaults to COMPATIBLE_MODE, whose header ends right after the timestamp column.
        this(code, callback, params, isAsync, COMPATIBLE_MODE);
    }

    /** A binary record (type 4): body follows the category and action columns. */
    public CsccEntity(int code, ICsccCallback callback, byte[] body, boolean isAsync, int mode) {
        // Leaves type at its default of 4, so toBytes uses buildBinaryPayload; category and action
        // are not set here and serialize as empty columns.
        this(callback);
        this.id = code;
        this.body = body;
        this.async = isAsync;
        this.mode = mode;
    }

    /**
     * Shared setup: marks the record valid, stamps wall-clock time for the header, and translates
     * the NetworkUtil2 network type into the reported code.
     */
    private CsccEntity(ICsccCallback callback) {
        this.callback = callback;
        this.valid = true;
        this.time = System.currentTimeMillis();
        final int netTypeOld = NetworkUtil2.getNetworkType(AppEnvironment.getApplication());
        // Mapping: 0 becomes 1, 1 becomes 2, 2 becomes 3, 3 becomes 4, and any other value becomes
        // 0.
        if (netTypeOld == 0) {
            this.netType = 1;
        } else if (netTypeOld == 3) {
            this.netType = 4;
        } else if (netTypeOld == 2) {
            this.netType = 3;
        } else if (netTypeOld == 1) {
            this.netType = 2;
        } else {
            this.netType = 0;
        }
        // Fills the relative-time header column, kept separate from the wall-clock time used for
        // the formatted time column.
        this.timestamp = TimingState.getElapsedMillis();
    }

    /**
     * Parcelable 使用
     */
    private CsccEntity() {

    }

    public static final Creator<CsccEntity> CREATOR = new Creator<CsccEntity>() {

        @Override
        public CsccEntity[] newArray(int size) {
            return new CsccEntity[size];
        }

        @Override
        public CsccEntity createFromParcel(Parcel source) {
            // Fields are read in exactly the order writeToParcel writes them, so any change on one
            // side must be mirrored on the other or every later field is misread.
            CsccEntity cc = new CsccEntity();
            cc.type = source.readInt();
            cc.id = source.readInt();
            cc.time = source.readLong();
            cc.netType = source.readInt();
            cc.timestamp = source.readLong();
            cc.mode = source.readInt();

            cc.category = source.readString();
            cc.action = source.readString();

            // A length of -1 marks a null body, while 0 restores an empty array.
            int len = source.readInt();
            if (len >= 0) {
                cc.body = new byte[len];
                source.readByteArray(cc.body);
            }
            // Booleans travel as ints, with 1 meaning true.
            cc.async = source.readInt() == 1;
            cc.valid = source.readInt() == 1;
            Bundle bundle = source.readBundle();
            // params comes back null when the writer had no Serializable map, because the Bundle
            // then lacks the key.
            cc.params = (Map<String, Object>) bundle.getSerializable("param");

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
        dest.writeString(category);
        dest.writeString(action);
        // Writing -1 lets createFromParcel tell a null body from an empty one.
        if (body == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(body.length);
            dest.writeByteArray(body);
        }
        dest.writeInt(async ? 1 : 0);
        dest.writeInt(valid ? 1 : 0);
        Bundle bundle = new Bundle();
        // Only a Serializable map goes into the Bundle, but the Bundle is always written so
        // readBundle on the other side stays aligned.
        if (params instanceof Serializable) {
            bundle.putSerializable("param", (Serializable) params);
        }
        dest.writeBundle(bundle);
    }

    /**
     * Builds the header line: length, id, type, formatted time, netType and timestamp,
     * tab-separated and ending in CRLF. For example, a 9-byte JSON body in compatible mode with id
     * 80025 gives "9\t80025\t3\t<time>\t<net>\t<timestamp>\r\n".
     */
    private String buildHeader(int headerLen) {
        StringBuilder sb = new StringBuilder();
        // 字段长度
        sb.append(headerLen).append("\t");
        // 编码
        sb.append(id).append("\t");
        // 类型
        sb.append(type).append("\t");
        // 信令时间
        sb.append(RecordTime.getInstance().formatTime(time)).append("\t");
        // 网络类型
        sb.append(netType).append("\t");
        // 相对时间
        if (mode == PRIVATE_MODE) {
            // PRIVATE_MODE appends two zero columns after the timestamp before the line ends.
            sb.append(timestamp).append("\t");
            sb.append(0).append("\t");
            sb.append(0).append("\r\n");
        } else {
            sb.append(timestamp).append("\r\n");
        }
        return sb.toString();
    }

    /**
     * 构造二进制的body
     */
    private byte[] buildBinaryPayload() {
        // The body starts with category and action, each followed by a tab, and a null value
        // leaves its column empty.
        StringBuilder sb = new StringBuilder();
        if (category != null) {
            sb.append(category);
        }
        sb.append("\t");
        if (action != null) {
            sb.append(action);
        }
        sb.append("\t");
        byte[] bytePart1 = null;
        try {
            bytePart1 = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Raw bytes follow the text columns. Example: category "c", action "a" and a 3-byte body
        // give 4 + 3 = 7 bytes, so the header starts with 7.
        if (body != null) {
            byte[] tmp = new byte[bytePart1.length + body.length];
            System.arraycopy(bytePart1, 0, tmp, 0, bytePart1.length);
            System.arraycopy(body, 0, tmp, bytePart1.length, body.length);
            bytePart1 = tmp;
        }
        // 构造头部
        String header = buildHeader(bytePart1.length);
        byte[] headerBytes = null;
        try {
            headerBytes = header.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result is the header bytes followed by the combined columns and body.
        byte[] headBytePara = new byte[bytePart1.length + headerBytes.length];
        System.arraycopy(headerBytes, 0, headBytePara, 0, headerBytes.length);
        System.arraycopy(bytePart1, 0, headBytePara, header.length(), bytePart1.length);
        return headBytePara;
    }

    /**
     * 构造JSON的body
     */
    private byte[] buildJsonPayload() {
        // Only entries with a non-empty key and a non-null value are added; a value JSONObject
        // rejects is skipped after its stack trace is printed.
        JSONObject jo = new JSONObject();
        if (params != null) {
            Set<Map.Entry<String, Object>> entrySet = params.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (!TextUtils.isEmpty(key) && value != null) {
                    try {
                        jo.put(entry.getKey(), value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String str = jo.toString();
        byte[] bs = new byte[]{};
        try {
            bs = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Example: params {k=v} serialize to {"k":"v"}, which is 9 bytes, so the header's first
        // column is 9.
        String header = buildHeader(bs.length);
        byte[] tmp = new byte[]{};
        try {
            tmp = header.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Header bytes come first, followed by the JSON bytes.
        byte[] binParams = new byte[bs.length + tmp.length];
        System.arraycopy(tmp, 0, binParams, 0, tmp.length);
        System.arraycopy(bs, 0, binParams, header.length(), bs.length);
        return binParams;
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

    /**
     * 通知callback上报失败
     */
    public void notifyFailed(String errorMsg) {
        // Without a callback, nothing is notified; a RemoteException from the other process is
        // swallowed, so notifying never throws it.
        if (callback != null) {
            try {
                callback.onFailed(errorMsg);
            } catch (RemoteException ignored) {
            }
        }
    }

    public byte[] toBytes() {
        byte[] data = null;
        // Type 3 yields the JSON form and type 4 the binary form; any other type returns null.
        switch (type) {
            // 参数信令
            case 3:
                data = buildJsonPayload();
                break;
            // 二进制信令
            case 4:
                data = buildBinaryPayload();
                break;
            default:
                break;
        }
        return data;
    }

    @Override
    public String toString() {
        // Only params is included in the text.
        return "CsccEntity{" +
                ", mParams=" + params +
                '}';
    }
}
