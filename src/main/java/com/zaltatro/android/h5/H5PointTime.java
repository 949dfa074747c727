/*
 * Collects millisecond timestamps for the stages of loading one web page in a fragment and then
 * reports them. The stages run from fragment creation through WebView creation, the offline
 * package query and download, and page start and finish, to the first 1203 point. Callers either
 * pass in times they measured themselves or call the no-argument setters, which stamp
 * System.currentTimeMillis(). log() prints the raw values and the differences between stages when
 * debug logging is on, and toJson() serializes the fields with Gson. clear() resets the stage
 * times for reuse, but only after setActiveTime() has run.
 */
package com.zaltatro.android.h5;

import app.webstat.WebViewStats;

import androidx.annotation.IntRange;

import com.google.gson.Gson;
import com.zaltatro.common.utils.DebugLog;

public class H5PointTime {

    /**
     * This is an instance field, not a static one, so Gson writes it into the toJson() output
     * along with the timestamps.
     */
    private final String TAG = "H5PointTime";

    /**
     * fragment 创建时间
     */
    private long fragmentInitTime;

    /**
     * 创建WEBVIEW的时间
     */
    private long createTime;

    /**
     * FRAGMENT 界面创建完成，还未页面开始loading
     */
    private long viewCreatedTime;

    /**
     * 页面tracker开始的时间
     */
    private long traceStartTime;

    /**
     * 页面开始加载的时候时间
     */
    private long pageStartedTime;

    /**
     * 页面 1203 打点时间，只记录第一次
     */
    private long page1203Time;

    /**
     * Tracker加载 onPageStarted
     */
    private long startedTime;

    /**
     * 页面加载结束时间
     */
    private long pageFinishedTime;

    /**
     * h5打点用
     */
    private long offlinePkgQueryStartTime;
    /**
     * Paired with offlinePkgQueryStartTime; log() reports the difference between the two as the
     * query duration.
     */
    private long offlinePkgQueryEndTime;
    //h5打点用--下载开始时间
    private long offlinePkgDownLoadStartTime;
    //h5打点用 --下载解压结束时间
    private long offlinePkgDownLoadEndTime;

    /**
     * 整个加载过程结束时间
     */
    private long activeTime;
    //fragment fo 值
    private String fo;

    /**
     * webview创建完成的时间
     */
    private long webViewEndTime;

    public H5PointTime() {
    }

    /**
     * Stamps the current wall-clock time and overwrites any earlier value, unlike the overload
     * below, which keeps the old value for non-positive input.
     */
    public void setStartedTime() {
        startedTime = System.currentTimeMillis();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setStartedTime: " + startedTime);
        }
    }

    public void setStartedTime(@IntRange(from = 0) long startedTime) {
        // Zero or negative input is ignored and the previous value is kept, yet the log below
        // still prints the rejected argument.
        if (startedTime > 0) {
            this.startedTime = startedTime;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setStartedTime time: " + startedTime);
        }
    }

    public void clear() {
        // Nothing is reset until setActiveTime() has stored a positive time, so calling clear()
        // before that leaves every stage time in place.
        if (activeTime <= 0) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "clear");
        }
        // activeTime and fo are not reset here, so once activeTime has been set, every later
        // clear() call goes through.
        fragmentInitTime = 0;
        createTime = 0;
        viewCreatedTime = 0;
        webViewEndTime = 0;
        offlinePkgQueryStartTime = 0;
        offlinePkgQueryEndTime = 0;
        offlinePkgDownLoadStartTime = 0;
        offlinePkgDownLoadEndTime = 0;
        startedTime = 0;
        pageStartedTime = 0;
        pageFinishedTime = 0;
        page1203Time = 0;
        traceStartTime = 0;
    }

    public void log() {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "log");
            DebugLog.logDebugWithPrefix(TAG, "fragmentInitTime: " + fragmentInitTime);
            DebugLog.logDebugWithPrefix(TAG, "createTime: " + createTime);
            DebugLog.logDebugWithPrefix(TAG, "viewCreatedTime: " + viewCreatedTime);
            DebugLog.logDebugWithPrefix(TAG, "startedTime: " + startedTime);
            DebugLog.logDebugWithPrefix(TAG, "pageStartedTime: " + pageStartedTime);
            DebugLog.logDebugWithPrefix(TAG, "pageFinishedTime: " + pageFinishedTime);
            DebugLog.logDebugWithPrefix(TAG, "page1203Time: " + page1203Time);
            DebugLog.logDebugWithPrefix(TAG, "traceStartTime: " + traceStartTime);
            // Each difference assumes both of its ends were set; a stage still at 0 makes the
            // result the other end's raw epoch value rather than a duration.
            DebugLog.logDebugWithPrefix(TAG, "createTime - fragmentInitTime: " + (createTime - fragmentInitTime));
            DebugLog.logDebugWithPrefix(TAG, "offlinePkgQueryStartTime - fragmentInitTime: " + (offlinePkgQueryStartTime - fragmentInitTime));
            DebugLog.logDebugWithPrefix(TAG, "offlinePkgQueryEndTime - offlinePkgQueryStartTime: " + (offlinePkgQueryEndTime - offlinePkgQueryStartTime));
            DebugLog.logDebugWithPrefix(TAG, "offlinePkgDownLoadEndTime - offlinePkgDownLoadStartTime: " + (offlinePkgDownLoadEndTime - offlinePkgDownLoadStartTime));
            DebugLog.logDebugWithPrefix(TAG, "viewCreatedTime - createTime: " + (viewCreatedTime - createTime));
            DebugLog.logDebugWithPrefix(TAG, "webViewEndTime: " + webViewEndTime);
            DebugLog.logDebugWithPrefix(TAG, "webViewEndTime - fragmentInitTime: " + (webViewEndTime - fragmentInitTime));
            DebugLog.logDebugWithPrefix(TAG, "startedTime - fragmentInitTime: " + (startedTime - fragmentInitTime));
            DebugLog.logDebugWithPrefix(TAG, "startedTime - createTime: " + (startedTime - createTime));
            DebugLog.logDebugWithPrefix(TAG, "pageStartedTime - startedTime: " + (pageStartedTime - startedTime));
            DebugLog.logDebugWithPrefix(TAG, "pageFinishedTime - pageStartedTime: " + (pageFinishedTime - pageStartedTime));
            DebugLog.logDebugWithPrefix(TAG, "page1203Time - pageStartedTime: " + (page1203Time - pageStartedTime));
            DebugLog.logDebugWithPrefix(TAG, "page1203Time - startedTime: " + (page1203Time - startedTime));
            // The total adds the page phase to the WebView phase. For example, fragmentInitTime
            // 1000, webViewEndTime 1300, startedTime 2000 and page1203Time 2500 give 500 + 300 =
            // 800 ms.
            DebugLog.logDebugWithPrefix(TAG, "total: " + ((page1203Time - startedTime) + (webViewEndTime - fragmentInitTime)));
            DebugLog.logDebugWithPrefix(TAG, "fo: " + fo);
        }
    }

    /**
     * Marks the end of the whole load; besides being serialized, a positive value here is what
     * allows clear() to run.
     */
    public void setActiveTime() {
        activeTime = System.currentTimeMillis();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setActiveTime: " + activeTime);
        }
    }

    public void setCreateTime(@IntRange(from = 0) long createTime) {
        this.createTime = createTime;
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setCreateTime: " + this.createTime);
        }
    }

    /**
     * fo is printed by log() and serialized by toJson(), and clear() leaves it unchanged.
     */
    public void setFo(String fo) {
        this.fo = fo;
    }

    public void setFragmentInitTime(@IntRange(from = 0) long fragmentInitTime) {
        this.fragmentInitTime = fragmentInitTime;
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setFragmentInitTime: " + this.fragmentInitTime);
        }
    }

    public void setOfflinePkgDownLoadEndTime(@IntRange(from = 0) long offlinePkgDownLoadEndTime) {
        this.offlinePkgDownLoadEndTime = offlinePkgDownLoadEndTime;
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setOfflinePkgDownLoadEndTime: " + offlinePkgDownLoadEndTime);
        }
    }

    public void setOfflinePkgDownLoadStartTime(@IntRange(from = 0) long offlinePkgDownLoadStartTime) {
        this.offlinePkgDownLoadStartTime = offlinePkgDownLoadStartTime;
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setOfflinePkgDownLoadStartTime: " + offlinePkgDownLoadStartTime);
        }
    }

    public void setOfflinePkgQueryEndTime(@IntRange(from = 0) long offlinePkgQueryEndTime) {
        this.offlinePkgQueryEndTime = offlinePkgQueryEndTime;
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setOfflinePkgQueryEndTime: " + offlinePkgQueryEndTime);
        }
    }

    public void setOfflinePkgQueryStartTime(@IntRange(from = 0) long offlinePkgQueryStartTime) {
        this.offlinePkgQueryStartTime = offlinePkgQueryStartTime;
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setOfflinePkgQueryStartTime: " + offlinePkgQueryStartTime);
        }
    }

    public void setPage1203Time() {
        // Only the first call records a time and triggers the full log(); later calls do nothing
        // until clear() resets page1203Time to 0.
        if (page1203Time <= 0) {
            page1203Time = System.currentTimeMillis();
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix(TAG, "setPage1203Time: " + page1203Time);
            }
            log();
        }
    }

    public void setPageFinishedTime() {
        pageFinishedTime = System.currentTimeMillis();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setPageFinishedTime: " + pageFinishedTime);
        }
    }

    public void setPageStartedTime() {
        pageStartedTime = System.currentTimeMillis();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setPageStartedTime: " + pageStartedTime);
        }
    }

    public void setViewCreatedTime() {
        // viewCreatedTime is stamped first and webViewEndTime is then read, so both are captured
        // at the moment the view is created.
        viewCreatedTime = System.currentTimeMillis();
        setWebViewEndTime();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setViewCreatedTime: " + viewCreatedTime);
        }
    }

    public void setWebViewEndTime() {
        // Taken from WebViewStats rather than from the clock, and stored exactly as returned.
        webViewEndTime = WebViewStats.getWebViewEndTime();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setWebViewEndTime: " + webViewEndTime);
        }
    }

    public String toJson() {
        // Starts empty so that a serialization failure returns an empty string instead of null;
        // log() runs first so the debug output matches what is serialized.
        String json = "";
        try {
            log();
            Gson gson = new Gson();
            json = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
