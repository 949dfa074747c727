/*
 * Parcelable record of one block event, carrying its start and end times, stack text and lines,
 * CPU, memory, battery, network and thread details, plus four StringBuilders whose contents
 * toString concatenates. Class-wide values such as the core count, device model and OS version are
 * set once when the class loads. CREATOR rebuilds an instance through the Parcel constructor,
 * which must read fields in exactly the order writeToParcel writes them. Each Parcelable method
 * and getNumCores first defer to SwordProxy when switches3 is set and the proxy reports the call
 * as supported.
 */
package com.zaltatro.common.app.monitor.blockcanary.internal;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class BlockInfo implements Parcelable {
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    public static final Creator<BlockInfo> CREATOR;
    public static String threadName = "";
    public static String filePath = "";
    public static int coreCount = -1;
    /**
     * Zero means "not computed yet". This field must stay declared above the static block so that
     * it is already 0 when that block calls getNumCores.
     */
    private static int cachedCoreCount = 0;

    static {
        // Runs during class initialisation and overwrites the -1 placeholder.
        coreCount = getNumCores();
        deviceModel = Build.MODEL;
        // Joins the API level and the release name with a space, so API level 30 with release "11"
        // gives "30 11".
        osVersion = Build.VERSION.SDK_INT + " " + Build.VERSION.RELEASE;
        CREATOR = new Creator<BlockInfo>() {
            @Override
            public BlockInfo createFromParcel(Parcel source) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(source, this, 216114164548125L);
                    if (proxy1Arg.isSupported) {
                        return (BlockInfo) proxy1Arg.result;
                    }
                }
                return new BlockInfo(source);
            }

            @Override
            public BlockInfo[] newArray(int size) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(size, this, 216118459515422L);
                    if (proxy1Arg.isSupported) {
                        return (BlockInfo[]) proxy1Arg.result;
                    }
                }
                return new BlockInfo[size];
            }
        };
    }

    /**
     * Declared after the static block without an initializer, so the values assigned there
     * survive; giving these fields an initializer would overwrite them.
     */
    public static String deviceModel;
    public static String osVersion;
    public String startTime;
    public String threadStatus;
    public String appState;
    public String endTime;
    public String className;
    public String stackTrace;
    public String fileName;
    public int sdkLevel;
    public boolean isMainThread;
    public String extraInfo;
    public String cpuInfo;
    public long durationMs;
    public String batteryLevel;
    public ArrayList<String> stackLines;
    public int pid;
    public long cpuTimeMs;
    public String memoryInfo;
    public String reason;
    public String networkType;
    private StringBuilder cpuBuilder;
    private StringBuilder memoryBuilder;
    private StringBuilder ioBuilder;
    private StringBuilder logBuilder;

    /**
     * Starts with empty strings, an empty list and fresh builders, and with -1 as pid, so a newly
     * built record has no null text fields apart from those left unset.
     */
    public BlockInfo() {
        stackTrace = "";
        cpuInfo = "";
        pid = -1;
        threadStatus = "";
        stackLines = new ArrayList<>();
        cpuBuilder = new StringBuilder();
        memoryBuilder = new StringBuilder();
        ioBuilder = new StringBuilder();
        logBuilder = new StringBuilder();
    }

    /**
     * Sets the same defaults as the no-argument constructor, then overwrites each of them from the
     * parcel; any field the parcel holds as null ends up null here.
     */
    public BlockInfo(Parcel source) {
        stackTrace = "";
        cpuInfo = "";
        pid = -1;
        threadStatus = "";
        stackLines = new ArrayList<>();
        cpuBuilder = new StringBuilder();
        memoryBuilder = new StringBuilder();
        ioBuilder = new StringBuilder();
        logBuilder = new StringBuilder();
        startTime = source.readString();
        endTime = source.readString();
        stackTrace = source.readString();
        cpuInfo = source.readString();
        pid = source.readInt();
        networkType = source.readString();
        batteryLevel = source.readString();
        threadStatus = source.readString();
        sdkLevel = source.readInt();
        appState = source.readString();
        memoryInfo = source.readString();
        extraInfo = source.readString();
        durationMs = source.readLong();
        cpuTimeMs = source.readLong();
        fileName = source.readString();
        className = source.readString();
        isMainThread = source.readByte() != 0;
        reason = source.readString();
        stackLines = source.createStringArrayList();
        // StringBuilder is Serializable, so each builder goes through Java serialization; a
        // builder written as null is read back as null.
        cpuBuilder = (StringBuilder) source.readSerializable();
        memoryBuilder = (StringBuilder) source.readSerializable();
        ioBuilder = (StringBuilder) source.readSerializable();
        logBuilder = (StringBuilder) source.readSerializable();
    }

    // Counts the cpuN entries under /sys, caching the result; falls back to 1 on failure
    public static int getNumCores() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(null, 216127049450520L);
            if (proxy0Arg.isSupported) {
                return (int) proxy0Arg.result;
            }
        }
        // The count is computed at most once while the result is nonzero; a directory with no
        // matching entries gives 0, which is indistinguishable from "not computed", so the scan
        // repeats on the next call.
        if (cachedCoreCount == 0) {
            try {
                class CpuDirFilter implements FileFilter {
                    @Override
                    public boolean accept(File pathname) {
                        if (SwordSwitches.switches3 != null) {
                            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(pathname, this, 216122754482719L);
                            if (proxy1Arg.isSupported) {
                                return (boolean) proxy1Arg.result;
                            }
                        }
                        // Matches "cpu" followed by exactly one digit, so cpu0 through cpu7 count
                        // while cpufreq, cpuidle and cpu10 do not; a directory holding cpu0–cpu7,
                        // cpufreq and cpuidle yields 8.
                        return Pattern.matches("cpu[0-9]", pathname.getName());
                    }
                }

                // listFiles returns null when the directory cannot be listed, and the resulting
                // exception leads to the fallback value below.
                cachedCoreCount = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
            } catch (Exception e) {
                Log.e("BlockInfo", "getNumCores exception", e);
                cachedCoreCount = 1;
            }
        }
        return cachedCoreCount;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 216169999123994L);
            if (proxy0Arg.isSupported) {
                return (int) proxy0Arg.result;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Concatenates in the order cpu, io, memory, log, which differs from the parcel order; a
        // builder that came back null from a parcel prints as "null".
        return "" + cpuBuilder + ioBuilder + memoryBuilder + logBuilder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 216174294091291L).isSupported) {
            return;
        }
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(stackTrace);
        dest.writeString(cpuInfo);
        dest.writeInt(pid);
        dest.writeString(networkType);
        dest.writeString(batteryLevel);
        dest.writeString(threadStatus);
        dest.writeInt(sdkLevel);
        dest.writeString(appState);
        dest.writeString(memoryInfo);
        dest.writeString(extraInfo);
        dest.writeLong(durationMs);
        dest.writeLong(cpuTimeMs);
        dest.writeString(fileName);
        dest.writeString(className);
        dest.writeByte(isMainThread ? (byte) 1 : 0);
        dest.writeString(reason);
        dest.writeStringList(stackLines);
        dest.writeSerializable(cpuBuilder);
        dest.writeSerializable(memoryBuilder);
        dest.writeSerializable(ioBuilder);
        dest.writeSerializable(logBuilder);
    }
}
