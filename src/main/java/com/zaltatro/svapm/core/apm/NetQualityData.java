/*
 * One network-quality measurement held as eleven fixed values, built only through create or from a
 * Parcel, with 80025 passed to the AbsNetQualityData constructor. create returns null instead of
 * an object when the domain is missing, so callers must check the result. toMap gives the upload
 * key names. writeToParcel writes the parent's fields and then these values, in the same order the
 * Parcel constructor reads them.
 */
package com.zaltatro.svapm.core.apm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.common.apm.netquality.AbsNetQualityData;

import java.util.HashMap;
import java.util.Map;

public class NetQualityData extends AbsNetQualityData {
    private String domain;

    private int state;

    private long delay;

    private int serverId;

    private String serverIp;

    private long actTime;

    private int fs;

    private String para;

    private String clientIp;

    private int os;

    private int version;

    private NetQualityData(String domain, int state, long delay, int serverId, String serverIp, long actTime, int fs,
                           String para, String clientIp, int os, int version) {
        super(80025);
        this.domain = domain;
        this.state = state;
        this.delay = delay;
        this.serverId = serverId;
        this.serverIp = serverIp;
        this.actTime = actTime;
        this.fs = fs;
        this.para = para;
        this.clientIp = clientIp;
        this.os = os;
        this.version = version;
    }

    public static NetQualityData create(String domain, int state, long delay, int serverId, String serverIp,
                                        long actTime, int fs, String para, String clientIp, int os, int version) {
        // TextUtils.isEmpty treats null and "" alike, so both yield null instead of an object.
        if(!TextUtils.isEmpty(domain)) {
            return new NetQualityData(domain, state, delay, serverId, serverIp, actTime, fs, para, clientIp, os, version);
        }
        return null;
    }

    protected NetQualityData(Parcel in) {
        // The parent's fields come first in the parcel, which matches writeToParcel calling super
        // before writing its own.
        super(in);
        // These reads follow writeToParcel's order and types exactly; a reordered or retyped field
        // would shift every value after it.
        domain = in.readString();
        state = in.readInt();
        delay = in.readLong();
        serverId = in.readInt();
        serverIp = in.readString();
        actTime = in.readLong();
        fs = in.readInt();
        para = in.readString();
        clientIp = in.readString();
        os = in.readInt();
        version = in.readInt();
    }

    public static final Parcelable.Creator<NetQualityData> CREATOR = new Parcelable.Creator<NetQualityData>() {
        @Override
        public NetQualityData createFromParcel(Parcel in) {
            return new NetQualityData(in);
        }

        @Override
        public NetQualityData[] newArray(int size) {
            return new NetQualityData[size];
        }
    };

    @Override
    public Map<String, Object> toMap() {
        // Builds a new HashMap on each call. NetQualityEntity.toMap casts the result to HashMap
        // and adds a type key, so the concrete map class matters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("domain", getDomain());
        params.put("state", getState());
        params.put("delay", getDelay());
        // Keys are short upload names, such as serid and serip for the server and ver for the
        // version; primitive values are boxed.
        params.put("serid", getServerId());
        params.put("serip", getServerIp());
        params.put("os",getOs());
        params.put("acttime", getActTime());
        params.put("clientip", getClientIp());
        params.put("ver",getVersion());
        params.put("para",getPara());
        params.put("fs",getFs());
        return params;
    }

    public long getActTime() {
        return actTime;
    }

    public String getClientIp() {
        return clientIp;
    }

    public long getDelay() {
        return delay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDomain() {
        return domain;
    }

    public int getFs() {
        return fs;
    }

    public int getOs() {
        return os;
    }

    public String getPara() {
        return para;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getState() {
        return state;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so that the parent's Parcel constructor reads its own fields before this
        // class's fields.
        super.writeToParcel(dest,flags);
        dest.writeString(domain);
        dest.writeInt(state);
        dest.writeLong(delay);
        dest.writeInt(serverId);
        dest.writeString(serverIp);
        dest.writeLong(actTime);
        dest.writeInt(fs);
        dest.writeString(para);
        dest.writeString(clientIp);
        dest.writeInt(os);
        dest.writeInt(version);
    }
}
