/*
 * Records a single page visit as a page id, a timestamp and an optional short page name, built
 * through create or its two fixed-id variants. Instances travel as Parcelables: writeToParcel
 * writes pageId, timestamp and pageName in that order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order. compareTo sorts actions by timestamp alone. Most
 * methods are first offered to SwordProxy when SwordSwitches.switches2 is non-null and return its
 * result if it reports the call supported.
 */
package com.zaltatro.common.datacollect.player.clientreport.assist;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 表示一次页面跳转的动作，包含页面ID和时间戳。
 *
 */
public class PageAction implements Parcelable , Comparable {

    public static final Parcelable.Creator<PageAction> CREATOR = new Parcelable.Creator<PageAction>() {

        @Override
        public PageAction createFromParcel(Parcel source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy = SwordProxy.proxy1Arg(source, this, 106390634938386L);
                if (proxy.isSupported) {
                    return (PageAction) proxy.result;
                }
            }
            return new PageAction(source);
        }

        @Override
        public PageAction[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy = SwordProxy.proxy1Arg(size, this, 106394929905683L);
                if (proxy.isSupported) {
                    return (PageAction[]) proxy.result;
                }
            }
            return new PageAction[size];
        }
    };
    public long pageId;
    //时间
    public long timestamp;
    //页面名
    public String pageName;

    private PageAction() {
    }

    /**
     * Reads must stay in the same order that writeToParcel writes; swapping the two longs would
     * silently exchange pageId and timestamp.
     */
    public PageAction(Parcel parcel) {
        long pageId = parcel.readLong();
        long timestamp = parcel.readLong();
        String pageName = parcel.readString();
        this.pageId = pageId;
        this.timestamp = timestamp;
        this.pageName = pageName;
    }

    /**
     * Shortens fragment names: "fragment:com.a.b.HomeFragment" splits on ':' to
     * "com.a.b.HomeFragment", then on '.' to "HomeFragment". Names without the prefix, and null,
     * come back unchanged. For a bare "fragment:", the split has no second element, the index
     * error is reported through DebugLog and the name is returned as given.
     */
    private static final String simplePageName(String name) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(name, null, 106450764481552L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        try {
            if (name != null && name.startsWith("fragment:")) {
                String[] strs = name.split("\\:");
                name = strs[1];
                strs = name.split("\\.");
                name = strs[strs.length - 1];
            }
        } catch (Exception exc) {
            DebugLog.reportError(exc);
        }
        return name;
    }

    public static PageAction createBackground(long time) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(time, null, 106433584611860L);
            if (proxy.isSupported) {
                return (PageAction) proxy.result;
            }
        }
        // Passes fixed id 2 and a fixed name literal; createDefault below does the same with id 1.
        return create(2L, time,
                "\u540e\u53f0");
    }

    public static PageAction createDefault(long time) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(time, null, 106429289644563L);
            if (proxy.isSupported) {
                return (PageAction) proxy.result;
            }
        }
        return create(1L, time,
                "\u9ed8\u8ba4");
    }

    public static PageAction create(long code, long time, String name) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy3Arg(code, time, name, null, 106424994677266L);
            if (proxy.isSupported) {
                return (PageAction) proxy.result;
            }
        }
        PageAction pa = new PageAction();
        pa.pageId = code;
        pa.timestamp = time;
        // When logging is off, pageName stays null, so toString then prints "{id@null}".
        if (DebugLog.loggingActive) {// 仅在日志开启时保存页面名
            pa.pageName = simplePageName(name);
        }
        return pa;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(another, this, 106446469513751L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        // Throws ClassCastException for anything other than a PageAction. pageId is ignored, so
        // two different pages with the same timestamp compare as equal (0).
        PageAction pa = (PageAction) another;
        if (this.timestamp > pa.timestamp) {
            return 1;
        }
        if (this.timestamp < pa.timestamp) {
            return -1;
        }
        return 0;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 106455059448849L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Not routed through the proxy, unlike the other methods.
        return "{" + pageId + "@" + pageName + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(parcel, flags, this, 106459354416146L).isSupported) {
            return;
        }
        parcel.writeLong(pageId);
        parcel.writeLong(timestamp);
        // pageName may be null here; Parcel writes and reads null strings, so it round-trips as
        // null.
        parcel.writeString(pageName);
    }
}
