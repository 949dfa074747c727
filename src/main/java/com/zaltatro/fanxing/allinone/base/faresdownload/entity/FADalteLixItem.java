/*
 * Holds the strings that describe one resource download: source URL, local file path, file name,
 * task and item names, and an unzip directory. Every accessor first checks
 * SwordSwitches.switches3. When that is non-null and the SwordProxy call reports isSupported, a
 * getter returns the proxy's result instead of the field, and a setter returns without storing
 * anything. Otherwise each accessor reads or writes its field directly, so the object acts as a
 * plain bean.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.entity;

import com.google.gson.annotations.Expose;
import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 资源下载项
 */
public class FADalteLixItem implements INoProguard {
    /** 下载落地文件路径 */
    private String downloadLocalPath;
    /** 下载地址 */
    private String downloadUrl;
    private String downloadFileName;
    @Expose
    private String taskName;
    private String itemName;
    /** 解压落地目录 */
    private String localUnzipPath;

    public String getDownloadFileName() {
        if (SwordSwitches.switches3 != null) {
            // The long constant is passed to SwordProxy along with this instance; each accessor in
            // this class passes a distinct constant.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 246806001302559L);
            if (result.isSupported) {
                // The proxy result is cast to String, so a result of another type would throw
                // ClassCastException here.
                return (String) result.result;
            }
        }
        return downloadFileName;
    }

    public void setDownloadFileName(String downloadFileName) {
        // The && short-circuits, so the proxy is consulted only when switches3 is non-null; a
        // supported result skips the assignment and leaves the previous value in place.
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(downloadFileName, this, 246810296270360L).isSupported) {
            return;
        }
        this.downloadFileName = downloadFileName;
    }

    public String getTaskName() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 246818886204954L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return taskName;
    }

    public void setTaskName(String taskName) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(taskName, this, 246814591237657L).isSupported) {
            return;
        }
        this.taskName = taskName;
    }

    public String getItemName() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 246831771106845L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return itemName;
    }

    public void setItemName(String itemName) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(itemName, this, 246836066074142L).isSupported) {
            return;
        }
        this.itemName = itemName;
    }

    public String getDownloadUrl() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 246823181172251L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(downloadUrl, this, 246827476139548L).isSupported) {
            return;
        }
        this.downloadUrl = downloadUrl;
    }

    /**
     * Returns the downloadLocalPath field; this accessor pair is named DownloadPath while the
     * field keeps the longer name.
     */
    public String getDownloadPath() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 246797411367965L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return downloadLocalPath;
    }

    public void setDownloadPath(String downloadLocalPath) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(downloadLocalPath, this, 246801706335262L).isSupported) {
            return;
        }
        this.downloadLocalPath = downloadLocalPath;
    }

    public String getLocalUnzipPath() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 246788821433371L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return localUnzipPath;
    }

    public void setLocalUnzipPath(String localUnzipPath) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(localUnzipPath, this, 246793116400668L).isSupported) {
            return;
        }
        this.localUnzipPath = localUnzipPath;
    }

    @Override
    public String toString() {
        // Lists every field except localUnzipPath; a null field prints as the text null inside the
        // quotes.
        return "FADalteLixItem{" +
                "downloadLocalPath='" + downloadLocalPath + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadFileName='" + downloadFileName + '\'' +
                ", taskName='" + taskName + '\'' +
                ", itemName='" + itemName + '\'' +
                '}';
    }
}
