/*
 * Holds one network-request quality record and turns it into a key/value map for reporting through
 * ApmSender, or moves it between processes as a Parcel. Records are built through create, which
 * rejects an empty domain and fills the thirteen timing and extra string fields with empty
 * strings. toMap, the getters, the setters and writeToParcel each first ask SwordProxy when
 * SwordSwitches.switches2 is non-null, and if the returned result reports isSupported they use it
 * in place of their own logic. The Parcel constructor and writeToParcel must read and write fields
 * in exactly the same order.
 */
package com.zaltatro.common.apm.netquality;

import android.os.Parcel;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import app.apm.ApmSender;
import appinfo.AppInfo2;

public class NetQualityData extends AbsNetQualityData {
    /**
     * Read once when the class loads. The private constructor copies it into procId, while an
     * instance restored from a Parcel keeps the procId written by the sending side.
     */
    private static final int pid = Process.myPid();
    private String domain;
    private int state;
    private long delay;
    private int serid;
    private String serip;
    private long acttime;
    private int fs;// 文件大小
    private String para;
    private String clientip;
    /**
     * The range is a lint hint only and is not checked at runtime. The Parcel constructor reads
     * this value with the check suppressed.
     */
    @IntRange(from = -1, to = 1)
    private int isReuse;
    private int os;
    private int ver;

    private String kgRf;

    private String kgRc;

    private String hijack;

    /**
     * Starts as an empty string, so toMap sends "" rather than null under fxvip_type.
     */
    private String fxvipType = "";

    /**
     * Starts at 0 and changes only through setPickup. toMap reports it under the key isPickup.
     */
    private int pickup = 0;

    // 上报id
    @IntRange(from = -1, to = Integer.MAX_VALUE)
    private final int reportId;
    // 进程id
    @IntRange(from = 0)
    private final int procId;
    // 应用状态
    private String appStatus;
    // 网络状态
    private String netStatus;
    // 请求长度
    private final String reqLength;
    // 响应长度
    private final String respLength;

    /**
     * Through create, this field and the twelve string fields that follow it are always empty
     * strings, never null, because create passes "" for each of them.
     */
    private String realtime1;
    private String realtime2;
    private String realtime3;
    private String realtime4;
    private String realtime6;
    private String realtime7;
    private String datetime;
    private String state1;
    private String realtime5;
    // 请求头长度
    private String reqHLength;
    // 响应头长度
    private String respHLength;
    private String imageVer;
    private String bufTime;

    /**
     * The argument order matches the field order below. The last thirteen strings map one-to-one
     * to realtime1, realtime2, realtime3, realtime4, realtime6, realtime7, datetime, state1,
     * realtime5, reqHLength, respHLength, imageVer and bufTime, so inserting a parameter shifts
     * every later one.
     */
    private NetQualityData(String domain,
                           @IntRange(from = 0) int state,
                           @IntRange(from = 0) long delay,
                           @IntRange(from = 0) int serid,
                           String serip,
                           @IntRange(from = 0) long acttime,
                           @IntRange(from = 0) int fs,
                           String para,
                           String clientip,
                           @IntRange(from = -1, to = 1) int isReuse,
                           @IntRange(from = 0) int os,
                           @IntRange(from = 0) int ver,
                           @IntRange(from = -1, to = Integer.MAX_VALUE) int reportId,
                           String reqLength,
                           String respLength,
                           String realtime1,
                           String realtime2,
                           String realtime3,
                           String realtime4,
                           String realtime6,
                           String realtime7,
                           String datetime,
                           String state1,
                           String realtime5,
                           String reqHLength,
                           String respHLength,
                           String imageVer,
                           String bufTime) {
        // Passes the same constant to the base class for every instance built here; Parcel-built
        // instances get their base state from super(in) instead.
        super(46001);
        this.domain = domain;
        this.state = state;
        this.delay = delay;
        this.serid = serid;
        this.serip = serip;
        this.acttime = acttime;
        this.fs = fs;
        this.para = para;
        this.clientip = clientip;
        this.isReuse = isReuse;
        this.os = os;
        this.ver = ver;
        this.reportId = reportId;
        // Not a constructor argument: the process id is stamped from the static pid captured at
        // class load.
        this.procId = pid;
        this.reqLength = reqLength;
        this.respLength = respLength;

        this.realtime1 = realtime1;
        this.realtime2 = realtime2;
        this.realtime3 = realtime3;
        this.realtime4 = realtime4;
        this.realtime6 = realtime6;
        this.realtime7 = realtime7;
        this.datetime = datetime;
        this.state1 = state1;
        this.realtime5 = realtime5;
        this.reqHLength = reqHLength;
        this.respHLength = respHLength;
        this.imageVer = imageVer;
        this.bufTime = bufTime;
    }

    /**
     * 创建网络质量数据，域名为空时返回 null
     *
     * @param domain     域名
     * @param state      状态
     * @param delay      耗时
     * @param serid      接口id
     * @param serip      服务ip
     * @param acttime    开始请求时间
     * @param size       文件大小
     * @param para       自定义透传字段
     * @param clientip   客户端ip
     * @param isReuse    是否复用连接
     * @param os         操作系统类型
     * @param ver        版本
     * @param reportId   上报id
     * @param reqLength  请求长度
     * @param respLength 响应长度
     * @return 网络质量
     */
    public static NetQualityData create(String domain,
                                        @IntRange(from = 0) int state,
                                        @IntRange(from = 0) long delay,
                                        @IntRange(from = 0) int serid,
                                        String serip,
                                        @IntRange(from = 0) long acttime,
                                        @IntRange(from = 0) int size,
                                        String para,
                                        String clientip,
                                        @IntRange(from = -1, to = 1) int isReuse,
                                        @IntRange(from = 0) int os,
                                        @IntRange(from = 0) int ver,
                                        @IntRange(from = -1, to = Integer.MAX_VALUE) int reportId,
                                        String reqLength,
                                        String respLength) {
        // Uses the same guard as every method below. When the switch holder is non-null, the call
        // is offered to SwordProxy first, and the normal path runs only if the proxy result is not
        // supported.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult;
            // All fifteen arguments are boxed into the array in declaration order. A supported
            // result is cast straight to NetQualityData, so it may also be null.
            proxyResult = SwordProxy.proxyALotArgs(new Object[]{
                    domain, state, delay, serid, serip, acttime, size, para, clientip, isReuse, os, ver, reportId, reqLength, respLength
            }, null, 187346474706963L);
            if (proxyResult.isSupported) {
                return (NetQualityData) proxyResult.result;
            }
        }
        // TextUtils.isEmpty is true for both null and "", so create returns null in either case
        // and callers must null-check the result.
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        // The size parameter lands in the fs field. The thirteen trailing "" fill the timing and
        // extra fields, for example realtime1 through bufTime.
        return new NetQualityData(domain, state, delay, serid, serip, acttime, size, para, clientip, isReuse, os, ver, reportId, reqLength, respLength, "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * Report keys differ from field names in places: isReuse becomes "isreuse", pickup becomes
     * "isPickup", state1 becomes "state_1" and reportId becomes "report_id". The first block reads
     * through getters, so the proxy can replace each value, while the later fields are read
     * directly. HashMap gives no key order.
     */
    @Override
    public Map<String, Object> toMap() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187475323727889L);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("domain", getDomain());
        map.put("state", getState());
        map.put("delay", getDelay());
        map.put("serid", getSerid());
        map.put("serip", getSerip());
        map.put("os", getOs());
        map.put("acttime", getActtime());
        map.put("clientip", getClientip());
        map.put("isreuse", getIsReuse());
        map.put("ver", getVer());
        map.put("para", getPara());
        map.put("fs", getFs());
        // The concatenation turns the ABI value into a String. A null value would become the text
        // "null".
        map.put("package", ApmSender.getAbiType() + "");

        map.put("kgRf", getKgRf());
        map.put("kgRc", getKgRc());
        map.put("hijack", getHijack());
        map.put("isPickup", getPickup());
        map.put("report_id", reportId);
        map.put("proc_id", procId);
        map.put("app_status", getAppStatus());
        map.put("net_status", getNetStatus());
        map.put("reqlength", reqLength);
        map.put("resplength", respLength);
        // Read at each toMap call rather than stored on the record, so it is not carried through
        // the Parcel.
        map.put("gitversion", AppInfo2.getGitVersion());
        map.put("realtime1", realtime1);
        map.put("realtime2", realtime2);
        map.put("realtime3", realtime3);
        map.put("realtime4", realtime4);
        map.put("realtime6", realtime6);
        map.put("realtime7", realtime7);
        map.put("datetime", datetime);
        map.put("state_1", state1);
        map.put("realtime5", realtime5);
        map.put("reqhlength", reqHLength);
        map.put("resphlength", respHLength);
        map.put("image_ver", imageVer);
        map.put("buf_time", bufTime);
        map.put("fxvip_type", fxvipType);
        return map;
    }

    /**
     * Every getter follows the same pattern: a supported proxy result is cast and unboxed. For
     * primitive return types, that result must be a non-null boxed value of the matching type,
     * here a Long.
     */
    public long getActtime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187385129413140L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        return acttime;
    }

    public String getAppStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187440963989009L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return appStatus;
    }

    public String getClientip() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187389424380437L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return clientip;
    }

    /**
     * Returns the delay given to create, or the value restored from a Parcel.
     */
    public long getDelay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187372244511249L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        return delay;
    }

    public String getDomain() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187363654576151L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return domain;
    }

    /**
     * Returns the size passed to create as its size argument.
     */
    public int getFs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187355064641557L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return fs;
    }

    public String getHijack() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187423784119317L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return hijack;
    }

    public String getKgRc() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187415194184723L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return kgRc;
    }

    public String getKgRf() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187406604250129L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return kgRf;
    }

    public String getNetStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187449553923603L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return netStatus;
    }

    public int getOs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187398014315031L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return os;
    }

    public String getPara() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187359359608854L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return para;
    }

    /**
     * Returns the connection-reuse flag, expected in -1..1, as given to create or read from a
     * Parcel.
     */
    public int getIsReuse() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187393719347734L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return isReuse;
    }

    public int getSerid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187376539478546L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return serid;
    }

    public String getSerip() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187380834445843L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return serip;
    }

    public int getState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187367949543952L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return state;
    }

    public int getVer() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187402309282832L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return ver;
    }

    public int getPickup() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187432374053911L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return pickup;
    }

    /**
     * When the proxy reports the call as supported, the field is left unchanged; otherwise the new
     * value is stored and later appears as "hijack" in toMap.
     */
    public void setHijack(String hijack) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hijack, this, 187428079086614L).isSupported) {
            return;
        }
        this.hijack = hijack;
    }

    /**
     * Uses the same guard as setHijack. The stored value later appears as "isPickup" in the report
     * map.
     */
    public void setPickup(int pickup) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pickup, this, 187436669021712L).isSupported) {
            return;
        }
        this.pickup = pickup;
    }


    /**
     * This constructor has no proxy check. super(in) must consume the base-class data first, then
     * each read matches one write in writeToParcel in the same order. One missing or reordered
     * read makes every later field take the wrong bytes.
     */
    public NetQualityData(Parcel in) {
        super(in);
        domain = in.readString();
        state = in.readInt();
        delay = in.readLong();
        serid = in.readInt();
        serip = in.readString();
        acttime = in.readLong();
        fs = in.readInt();
        para = in.readString();
        clientip = in.readString();
        //noinspection ResourceType
        isReuse = in.readInt();
        os = in.readInt();
        ver = in.readInt();
        kgRf = in.readString();
        kgRc = in.readString();
        hijack = in.readString();
        pickup = in.readInt();
        // Both final fields are assigned here from the stream, so procId holds the writer's
        // process id, not this process's pid.
        reportId = in.readInt();
        procId = in.readInt();
        appStatus = in.readString();
        netStatus = in.readString();
        reqLength = in.readString();
        respLength = in.readString();
        realtime1 = in.readString();
        realtime2 = in.readString();
        realtime3 = in.readString();
        realtime4 = in.readString();
        realtime6 = in.readString();
        realtime7 = in.readString();
        datetime = in.readString();
        state1 = in.readString();
        realtime5 = in.readString();

        reqHLength = in.readString();
        respHLength = in.readString();
        imageVer = in.readString();
        bufTime = in.readString();
    }

    /**
     * Writes the base class first, then the fields in the exact order the Parcel constructor reads
     * them. Any field added here must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 187483913662483L).isSupported) {
            return;
        }
        super.writeToParcel(dest, flags);
        dest.writeString(domain);
        dest.writeInt(state);
        dest.writeLong(delay);
        dest.writeInt(serid);
        dest.writeString(serip);
        dest.writeLong(acttime);
        dest.writeInt(this.fs);
        dest.writeString(para);
        dest.writeString(clientip);
        dest.writeInt(isReuse);
        dest.writeInt(os);
        dest.writeInt(ver);
        dest.writeString(kgRf);
        dest.writeString(kgRc);
        dest.writeString(hijack);
        dest.writeInt(pickup);
        // procId is sent explicitly because the receiving side does not recompute it from its own
        // pid.
        dest.writeInt(reportId);
        dest.writeInt(procId);
        dest.writeString(appStatus);
        dest.writeString(netStatus);
        dest.writeString(reqLength);
        dest.writeString(respLength);
        dest.writeString(realtime1);
        dest.writeString(realtime2);
        dest.writeString(realtime3);
        dest.writeString(realtime4);
        dest.writeString(realtime6);
        dest.writeString(realtime7);
        dest.writeString(datetime);
        dest.writeString(state1);
        dest.writeString(realtime5);
        // These last four strings close the stream. Their order must match the final four reads in
        // the Parcel constructor.
        dest.writeString(reqHLength);
        dest.writeString(respHLength);
        dest.writeString(imageVer);
        dest.writeString(bufTime);
    }

}
