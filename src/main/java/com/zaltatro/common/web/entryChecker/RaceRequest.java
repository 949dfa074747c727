/*
 * Races one entry URL across several candidate requests that start one after another, and keeps
 * the first one that succeeds. Each SingleRequest reports back to this Handler by posting message
 * 2 (failed) or 3 (succeeded) with its index. Message 1 starts the next candidate and reschedules
 * itself every configured interval. The first success fixes currentRequest, updates the shared
 * recentUrls set and releases readyLatch, which waitUntilReady blocks on. A timeout, all
 * candidates failing or an outside cancel() ends the race instead. A statistics report is sent at
 * most once, and only if a second candidate was started. Most methods first ask SwordProxy, and
 * return its result instead when that call is supported.
 */
package com.zaltatro.common.web.entryChecker;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.web.apicacher.RequestUtils2;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.AppState;
import h5.H5EntryInfo;
import statistics.EasyTraceReporter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 记录入口检查的请求
 */
public class RaceRequest extends Handler {

    /**
     * 缓存的最近URL记录，超过上限时移除一条
     */
    private static final Set<String> recentUrls = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * 实际需要请求的目标URL列表，请求的顺序
     */
    private ArrayList<SingleRequest> requests = new ArrayList<>();
    /**
     * 当前请求的目标
     */
    private int currentReqIdx = -1;
    /**
     * Race请求状态：1 未开始，2 请求中，3 全部失败，4 已取消，5 成功
     */
    public int status = 1;
    /**
     * 初始请求链接
     */
    public String url = "";
    /**
     * 是否要上报，仅在2个及以上链接发起请求的时候上报统计
     */
    private boolean needsReport = false;
    /**
     * 请求开始时间
     */
    private long startTime = 0;
    /**
     * 请求结束时间
     */
    private long endTime = 0;
    /**
     * 已经上报过，不在重复上报了
     */
    private AtomicBoolean reported = new AtomicBoolean(false);
    /**
     * 获取成功的请求
     */
    private SingleRequest currentRequest = null;

    /**
     * Uses the default Handler constructor, so messages 1 to 3 are handled on the Looper of the
     * thread that builds the race; that thread must have a Looper.
     */
    public RaceRequest() {
    }

    /**
     * True only when every candidate has status 3. Candidates not yet started still hold the int
     * default 0, so with three candidates where two failed and one is unstarted this returns
     * false; an empty list returns true.
     */
    private boolean allFailed() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 185237645733392L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).status != 3) {
                return false;
            }
        }
        return true;
    }


    /**
     * 上报统计
     */
    private void reportStatistics() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185276300439569L).isSupported) {
            return;
        }
        // svar1 encodes the outcome: 1 when all failed, 2 when cancelled, 0 otherwise. ivar3 is
        // the winning candidate's own time, from its start to endTime, or an empty string when
        // none won; ivar4 is the span from startTime to endTime.
        FunctionTask functionTask = new FunctionTask(AppState.getContext(), EasyTraceIds.entryCheck);
        functionTask.setSvar1(status == 3 ? "1" : (status == 4 ? "2" : "0"))
                .setSvar2(url)
                .setAbsSvar3(getFinalUrl())
                .setSvar4(RequestUtils2.getBaseUrl(url))
                .setIvar3(String.valueOf(currentRequest != null ? endTime - currentRequest.startTime : ""))
                .setIvar4(String.valueOf(endTime - startTime));
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("entryChecker:ReacRequest", "【埋点上报】" + functionTask);
        }
        EasyTraceReporter.reportDefault(functionTask);
    }

    /**
     * 做上报统计处理，统计放在子线程去做
     */
    private void scheduleReport() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185246235667986L).isSupported) {
            return;
        }
        // The reported flag limits this to one report. The failure path calls scheduleReport and
        // then cancel(), which calls it again, and only the first call posts. needsReport is set
        // in handleMessage once a second candidate starts.
        if (needsReport && !reported.get()) {
            reported.set(true);
            ThreadUtils2.post(this::reportStatistics);
        }
    }

    /**
     * 取消掉请求
     */
    public void cancel() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185241940700689L).isSupported) {
            return;
        }
        // Success (5) and all-failed (3) are final and keep their value; only a race still at 1 or
        // 2 becomes cancelled (4).
        if (status != 5 && status != 3) {
            status = 4;
        }
        // Keeps the first end time, so a cancel after success or failure does not stretch the
        // reported durations.
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        // Drops pending start, fail and success messages, so nothing left in the queue restarts or
        // resolves the race after it ends.
        removeMessages(1);
        removeMessages(2);
        removeMessages(3);
        for (int i = 0; i < requests.size(); i++) {
            SingleRequest singleRequest = requests.get(i);
            // Only candidates still running (status 2) are stopped; failed and succeeded ones are
            // left alone.
            if (singleRequest.status == 2) {
                singleRequest.cancel();
            }
        }
        // Wakes any thread in waitUntilReady; on cancel or full failure the waiter then sees no
        // final URL.
        if (readyLatch != null && readyLatch.getCount() > 0) {
            readyLatch.countDown();
        }
        scheduleReport();
    }

    public String getFinalUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 185233350765591L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // The requested URL of the winning candidate, or null until a candidate with status 5 has
        // been chosen.
        return (currentRequest == null || currentRequest.status != 5) ? null : currentRequest.requestUrl;
    }

    public void attachWebView(String url, WebView webView, WebViewClient webViewClient) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(url, webView, webViewClient, this, 185229055798294L).isSupported) {
            return;
        }
        if (currentRequest != null) {
            throw null;
        }
    }

    /**
     * 获取最终的页面URL
     */
    public String getPageUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 185267710504471L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // Unlike getFinalUrl, this returns the winner's resolvedUrl and also requires the race
        // itself to be at status 5.
        return (status != 5 || currentRequest == null) ? null : currentRequest.resolvedUrl;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:// 下一个请求启动了
                DebugLog.logDebugWithPrefix("entryChecker:ReacRequest", "REQUEST_START called, currentStatus:" + status + " currentReqIdx:" + currentReqIdx);
                // A start tick is ignored once the race has failed, been cancelled or succeeded.
                if (status == 1 || status == 2) {// 正在请求中
                    if (currentReqIdx + 1 < requests.size()) {// 还有链接可以请求
                        status = 2;
                        currentReqIdx++;
                        requests.get(currentReqIdx).start();
                        if (currentReqIdx > 0) {// 第2个及以上的请求，需要上报
                            needsReport = true;
                        }
                        if (currentReqIdx < requests.size()) {
                            // Schedules the next candidate's start. With the default interval of
                            // 10 this is 10 × 1000 = 10000 ms. When no candidate is left, that
                            // tick fails the size check above and does nothing.
                            long delay = RaceRequestManager.getInstance().getRequestInterval() * 1000L;
                            sendEmptyMessageDelayed(1, delay);
                        }
                    }
                }
                break;
            case 3: // 请求成功了
                DebugLog.logDebugWithPrefix("entryChecker:ReacRequest", "REQUEST_SUCCESS called, currentStatus:" + status);
                // Only the first success counts; a later one arrives with status already 5 and is
                // dropped.
                if (status == 2) {
                    endTime = System.currentTimeMillis();
                    status = 5;
                    // msg.obj holds the Integer index set by sendStatus, unboxed here to pick the
                    // winner.
                    int requestIdx = (int) msg.obj;
                    currentRequest = requests.get(requestIdx);
                    String finalUrl = getFinalUrl();
                    // recentUrls is static and shared by all races. Once it holds more than 60
                    // entries, one entry is dropped before adding, which keeps it near 61.
                    // ConcurrentHashMap key order is not insertion order, so the dropped entry is
                    // not necessarily the oldest.
                    if (recentUrls.size() > 60) {
                        Iterator<String> iterator = recentUrls.iterator();
                        if (iterator.hasNext()) {
                            recentUrls.remove(iterator.next());
                        }
                    }
                    recentUrls.add(finalUrl);
                    // 成功后清理Cache中其它请求的链接
                    if (finalUrl != null && !url.equals(finalUrl)) {
                        // Runs only when the race ended on a URL other than the initial one; the
                        // other candidates' URLs are then removed so only the winning URL stays
                        // recorded.
                        for (int i = 0; i < requests.size(); i++) {
                            String str = requests.get(i).requestUrl;
                            if (str != null && !finalUrl.equals(str)) {
                                // 从Cache中删除其它的重定向链接
                                recentUrls.remove(str);
                            }
                        }
                    }
                    // cancel() keeps status 5 and the endTime just set, stops candidates still
                    // running and releases readyLatch. The countDown that follows then finds the
                    // count at zero and has no effect.
                    cancel();
                    readyLatch.countDown();
                }
                break;
            case 2://某个请求失败了
                DebugLog.logDebugWithPrefix("entryChecker:ReacRequest", "REQUEST_FAIL called, currentStatus:" + status);
                if (status == 2) {
                    int requestIdx = (int) msg.obj;
                    // If the newest candidate failed and more remain, the pending delayed start is
                    // replaced by an immediate one, so the next candidate does not wait out the
                    // interval. A failure of an older candidate does not advance the race.
                    if (requestIdx == currentReqIdx && currentReqIdx + 1 < requests.size()) {
                        removeMessages(1);
                        sendEmptyMessage(1);
                    }
                    // Ends the race only when every candidate has failed; cancel() then keeps
                    // status 3 and releases the waiter.
                    if (allFailed()) {
                        status = 3;
                        endTime = System.currentTimeMillis();
                        scheduleReport();
                        cancel();
                    }
                }
                break;

        }
    }

    /**
     * 等待最终的结果可用
     */
    private volatile CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * 等待页面请求结束
     */
    public void waitUntilReady() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185272005472272L).isSupported) {
            return;
        }
        try {
            // Blocks the calling thread for at most H5EntryInfo.getPageTimeout() milliseconds. The
            // latch is released from handleMessage or cancel(). If this runs on the Looper thread
            // that handles this Handler's messages, a success cannot be delivered and the wait
            // runs until the timeout.
            boolean await = readyLatch.await(H5EntryInfo.getPageTimeout(), TimeUnit.MILLISECONDS);
            if (await) {
                DebugLog.logDebugWithPrefix("entryChecker:ReacRequest", "waitTillReady 等待返回了 final url:" + getFinalUrl());
            } else {
                DebugLog.logDebugWithPrefix("entryChecker:ReacRequest", "waitTillReady 超时返回了");
                // On timeout the race is cancelled: status becomes 4 unless it is already final,
                // and running candidates are stopped.
                this.cancel();
            }
        } catch (Throwable e) {
            DebugLog.logDebugWithPrefix("entryChecker:ReacRequest", "waitTillReady 失败了：" + e.getMessage());
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {
    }

    /**
     * One candidate in the race. index is its position in requests and is what it sends back in
     * msg.obj. owner must be set before start, since sendStatus posts to it.
     */
    class SingleRequest {
        // 从0开始
        public int index;
        // 2 请求中，3 失败，5 成功
        public int status;
        public String requestUrl;
        public long startTime;
        String resolvedUrl;
        RaceRequest owner;

        /**
         * Marks itself running, then picks the outcome by resolvedUrl: with no resolved URL it
         * becomes 3 and posts message 2, otherwise it becomes 5 and posts message 3.
         */
        private void proceed() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185224760830997L).isSupported) {
                return;
            }
            try {
                DebugLog.logDebugWithPrefix("entryChecker:ReacRequest", "SingleRequest:proceed called reqIdx:" + index);
                status = 2;
                throw null;
            } catch (Throwable t) {
                if (resolvedUrl == null) {
                    DebugLog.logDebugWithPrefix("entryChecker:ReacRequest", "SingleRequest:proceed failed reqIdx:" + index);
                    status = 3;
                    sendStatus(2);
                    return;
                }
                DebugLog.logDebugWithPrefix("entryChecker:ReacRequest", "SingleRequest:proceed success reqIdx:" + index);
                status = 5;
                sendStatus(3);
            }
        }

        /**
         * 发送状态事件
         */
        private void sendStatus(int what) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(what, this, 185220465863700L).isSupported) {
                return;
            }
            // The index is autoboxed into obj; handleMessage casts it back with (int) to look the
            // candidate up.
            Message message = new Message();
            message.what = what;
            message.obj = index;
            owner.sendMessage(message);
        }

        public void cancel() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185216170896403L).isSupported) {
                return;
            }
            throw null;
        }

        public void start() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185211875929106L).isSupported) {
                return;
            }
            // startTime is the base that ivar3 is measured from if this candidate wins; proceed is
            // handed to ThreadUtils2.post rather than run inline.
            startTime = System.currentTimeMillis();
            ThreadUtils2.post(this::proceed);
        }
    }
}
