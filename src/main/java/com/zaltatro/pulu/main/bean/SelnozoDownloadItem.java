/*
 * Pairs a remote URL and a watermark URL with a local path each, plus a key, for one downloaded
 * item. The constructor sets all five values at once and the class has no setters, so an item
 * keeps them for its lifetime. Each getter may instead return a value supplied by SwordProxy when
 * SwordSwitches.switches1 is non-null and the proxy reports support.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * @description: 下载的曲谱 item
 */

public class SelnozoDownloadItem implements INoProguard {

    private String mUrl;
    private String mWatermarkUrl;
    private String mLocalPath;
    private String mLocalWatermarkPath;
    private String mKey;

    /**
     * Arguments are stored as given, with no null or empty checks; each URL is tied to its local
     * path only by parameter order, so swapping url and localPath swaps what getUrl and
     * getLocalPath return.
     */
    public SelnozoDownloadItem(String url, String watermarkUrl, String localPath, String localWatermarkPath, String key) {
        this.mUrl = url;
        this.mWatermarkUrl = watermarkUrl;
        this.mLocalPath = localPath;
        this.mLocalWatermarkPath = localWatermarkPath;
        this.mKey = key;
    }

    public String getKey() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35914517064201L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mKey;
    }

    public String getLocalPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35905927129103L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mLocalPath;
    }

    public String getLocalWatermarkPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35901632161806L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mLocalWatermarkPath;
    }

    public String getUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35897337194509L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mUrl;
    }

    public String getWatermarkUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35910222096904L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mWatermarkUrl;
    }
}
