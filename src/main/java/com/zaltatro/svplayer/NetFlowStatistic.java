/*
 * Accumulates downloaded byte counts per URL into one process-wide window and reports a summary
 * once the window reaches the size limit. The three-argument statistic keys each URL by its
 * hashCode in a SparseArray, adds the bytes to that entry and to the running totals, and opens the
 * window clock on the first call. When the total reaches the limit, sort() ranks the entries by
 * size and builds a comma string from the file names of the top three. It passes that string to
 * the five-argument statistic, together with the elapsed time, the number of distinct URL entries
 * and the request count, and the listener receives it from there; then every counter and
 * collection is reset. All methods except the constructor first offer their arguments to
 * SwordProxy and return early when it reports the call as supported.
 */
package com.zaltatro.svplayer;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import app.sdk.SdkConstants;

import com.zaltatro.svplayer.api.INetFlowStatisticListener;
import com.zaltatro.svplayer.log.PlayerLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NetFlowStatistic {

    private static final String TAG = "NetFlowStatistic";
    /**
     * Window threshold in bytes: 100 * 1024 * 1024 = 104,857,600.
     */
    private static final long NET_FLOW_SIZE = 100 * 1024 * 1024L;
    private static NetFlowStatistic instance;
    /**
     * Elapsed-realtime millisecond at which the current window began; 0 means no window is open
     * yet.
     */
    private long mStartTime = 0;
    /**
     * Bytes counted in the current window; it is checked against NET_FLOW_SIZE after each
     * addition.
     */
    private volatile long mTotalSize = 0;
    private long mTotalRequestCount = 0;
    /**
     * One entry per url.hashCode() key; the entry keeps the url and moduleId from the first call
     * made with that key.
     */
    private SparseArray<NetFlowBean> mMap = new SparseArray<>();
    /**
     * Scratch list that sort() fills with the map's values for ranking; it is emptied again after
     * each report.
     */
    private List<NetFlowBean> mValueList = new ArrayList<>();
    private INetFlowStatisticListener mNetFlowStatisticListener;

    /**
     * 流量统计
     *
     * @param contentLength 流量大小
     */
    public void statistic(int moduleId, String url, long contentLength) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(moduleId, url, contentLength, this, 231039176124440L).isSupported) {
            return;
        }
        // url must be non-null, because hashCode() is called on it directly.
        int hashCode = url.hashCode();
        NetFlowBean netFlowBean = mMap.get(hashCode);
        // First call for this key creates the bean; later calls only add to its counters.
        if (netFlowBean == null) {
            netFlowBean = new NetFlowBean();
            netFlowBean.url = url;
            netFlowBean.moduleId = moduleId;
            mMap.put(hashCode, netFlowBean);
        }
        // Counter updates and the threshold check run under the instance lock so the totals and
        // the reset stay consistent with each other.
        synchronized (this) {
            mTotalSize += contentLength;
            netFlowBean.size += contentLength;
            netFlowBean.requestCount++;
            mTotalRequestCount++;
            // The first request only opens the window: its bytes are counted but the limit is not
            // checked, so a 200 MiB first response triggers the report on the next call, not this
            // one.
            if (mStartTime == 0) {
                mStartTime = SystemClock.elapsedRealtime();
            } else if (mTotalSize >= NET_FLOW_SIZE) {
                //达到最大包大小，立即计算流量统计
                sort();
                // Reset runs after sort() has reported, so the next call opens a fresh window with
                // empty collections and zero totals.
                mMap.clear();
                mValueList.clear();
                mTotalSize = 0;
                mStartTime = 0;
                mTotalRequestCount = 0;
            }
        }
    }

    /**
     * 统计上报流量统计结果
     *
     * @param time         包时长
     * @param topK         topK个url
     * @param urlCount     总的url个数
     * @param requestCount 总的请求个数
     */
    public void statistic(int moduleId, long time, String topK, int urlCount, long requestCount) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy5Arg(moduleId, time, topK, urlCount, requestCount, this, 231052061026331L).isSupported) {
            return;
        }
        // The summary reaches the host only through the listener; without a listener it is logged
        // as an error and dropped.
        if (mNetFlowStatisticListener != null) {
            if (SdkConstants.isDebugMode()) {
                PlayerLog.i(TAG, "sdk_flow_static: useTime:" + time + " topUrls:" + topK + " moduleId:" + moduleId + " urlCount：" + urlCount + " requestCount：" + requestCount);
            }
            mNetFlowStatisticListener.statistic(moduleId, time, topK, urlCount, requestCount);
        } else {
            PlayerLog.e(TAG, "sdk_flow_static sort: mNetFlowStatisticListener is null");
        }
    }

    private NetFlowStatistic() {
    }


    /**
     * Returns the text after the last '/': "a/b/c.mp4" gives "c.mp4", a url with no slash is
     * returned whole, and an empty url or one ending in '/' gives "".
     */
    private String getFileName(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy1Arg(url, this, 231047766059034L);
            if (f.isSupported) {
                return (String) f.result;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int start = url.lastIndexOf('/') + 1;
        if (start >= 0 && start < url.length()) {
            return url.substring(start);
        }
        return "";
    }

    /**
     * Lazily creates the single instance, checking again inside the class lock so that two racing
     * threads do not both construct one.
     */
    public static NetFlowStatistic getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy0Arg(null, 231034881156639L);
            if (f.isSupported) {
                return (NetFlowStatistic) f.result;
            }
        }
        if (instance == null) {
            synchronized (NetFlowStatistic.class) {
                if (instance == null) {
                    instance = new NetFlowStatistic();
                }
            }
        }
        return instance;
    }

    private void sort() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 231043471091737L).isSupported) {
            return;
        }
        mValueList.clear();
        for (int i = 0; i < mMap.size(); i++) {
            mValueList.add(mMap.valueAt(i));
        }
        // Orders the entries by descending size; a list of zero or one entries is already in
        // order.
        if (mValueList.size() >= 2) {
            Collections.sort(mValueList, new Comparator<NetFlowBean>() {
                @Override
                public int compare(NetFlowBean o1, NetFlowBean o2) {
                    if (SwordSwitches.switches3 != null) {
                        SwordProxyResult b = SwordProxy.proxy2Arg(o1, o2, this, 231030586189342L);
                        if (b.isSupported) {
                            return (Integer) b.result;
                        }
                    }
                    // Null beans compare as equal, so they keep their relative position.
                    if (o1 == null || o2 == null) {
                        return 0;
                    }
                    return (int) (o2.getSize() - o1.getSize());
                }
            });
        }
        // Joins the file names of the three largest entries, and moduleId comes from the largest
        // one; for example, sizes of 50, 30, 20 and 5 MiB for a, b, c and d give "a,b,c".
        StringBuffer sbTopK = new StringBuffer();
        int top = 3;
        int j = 0;
        int moduleId = 0;
        while (j < top && j < mValueList.size()) {
            if (j == 0) {
                moduleId = mValueList.get(j).moduleId;
            }
            sbTopK.append(getFileName(mValueList.get(j).url));
            if (j < top - 1) {
                sbTopK.append(",");
            }
            j++;
        }
        // Duration is measured from the moment the window opened; the URL count is the number of
        // distinct entries, not only the top three.
        statistic(moduleId, SystemClock.elapsedRealtime() - mStartTime, sbTopK.toString(), mValueList.size(), mTotalRequestCount);
    }

    public void setNetFlowStatisticListener(INetFlowStatisticListener netFlowStatisticListener) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(netFlowStatisticListener, this, 231056355993628L).isSupported) {
            return;
        }
        this.mNetFlowStatisticListener = netFlowStatisticListener;
    }
}
