/*
 * Tracks one load attempt from its start to a single final outcome and passes that outcome to
 * LoadInfoManager. Building through LoadInfoBuilder starts the clock. For a non-negative wait it
 * also posts the object itself on a static main-thread Handler, so run() fires a timeout.
 * reportSuccess, reportFail, failAndRun and run all lead into changeState, which accepts only the
 * first outcome and removes the pending timeout. The page id and Context are resolved lazily from
 * whichever of fragment, activity or view is still attached. Nearly every method first asks
 * SwordProxy whether to substitute its own result when SwordSwitches.switches2 is non-null.
 */
package app.loadinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.page3.DeviceInfo2;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.loadinfo.ILoadInfoView;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/***
 * 一次红叉埋点的载体
 */
public class LoadInfo implements Runnable {
    /**
     * Page id that wins over any id guessed from the attached UI, but only when it is positive;
     * see getPageId.
     */
    private final int preferPageId;
    private AbsFrameworkFragment fragment;
    private AbsFrameworkActivity activity;
    private ILoadInfoView view;
    private String url;
    /**
     * Holds the last tips passed to reportFail, written even when that call came too late to
     * change the state.
     */
    private String reason = "";
    /**
     * Passed unchanged into both report calls.
     */
    private int loadType;
    /**
     * Delay in milliseconds before run() marks a timeout; a negative value makes the constructor
     * skip posting, though scheduleTimeout posts regardless.
     */
    private final long maxWaitTime;
    private int showType;
    /**
     * When true, changeState still records the outcome but sends nothing to LoadInfoManager.
     */
    private boolean skipReport = false;
    /**
     * One Handler shared by every instance; removeCallbacks(this) removes only this object's
     * pending timeout because posts are matched by the Runnable instance.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    // 0: 未完成; 其他: 已完成, 即已上报.
    protected int state = 0;
    /**
     * elapsedRealtime in milliseconds when timing began; costTime is measured against it, and 0
     * means cleared.
     */
    private long startTime;

    /**
     * Not read in this class; PageLoadInfo uses a positive value as an explicit end in place of
     * the current time.
     */
    protected long endTime;
    /**
     * These report fields default to empty or zero and are passed through to reportNative and
     * reportH5 as they stand.
     */
    private int type = 0;
    private String pageName = "";
    private String extraA = "";
    private String extraB = "";
    private int extraCount = 0;
    private int extraFlag = 0;
    private String extraC = "";/*扩充字段*/

    /**
     * Collects constructor arguments; view, url and loadType have no setters here, so build passes
     * them at their defaults of null, null and 0.
     */
    public static class LoadInfoBuilder {
        private AbsFrameworkFragment fragment = null;
        private AbsFrameworkActivity activity = null;
        private ILoadInfoView view = null;
        private int preferPageId = -1; // 需要0以上才代表着是有效的
        private String url = null;
        private int loadType = 0;
        /**
         * Default timeout of 60 seconds.
         */
        private long maxWaitTime = 60000L;
        private int showType = 0;

        public LoadInfoBuilder setFragment(AbsFrameworkFragment fragment) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(fragment, this, 178644870835729L);
                if (result.isSupported) {
                    return (LoadInfoBuilder) result.result;
                }
            }
            this.fragment = fragment;
            // Setting a fragment or an activity also switches showType to 1; otherwise it stays 0.
            showType = 1;
            return this;
        }

        public LoadInfoBuilder setActivity(AbsFrameworkActivity activity) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(activity, this, 178649165803026L);
                if (result.isSupported) {
                    return (LoadInfoBuilder) result.result;
                }
            }
            this.activity = activity;
            showType = 1;
            return this;
        }

        public LoadInfoBuilder setPreferPageId(int preferPageId) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(preferPageId, this, 178662050704917L);
                if (result.isSupported) {
                    return (LoadInfoBuilder) result.result;
                }
            }
            this.preferPageId = preferPageId;
            return this;
        }

        public LoadInfoBuilder setMaxWaitTime(long maxWaitTime) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(maxWaitTime, this, 178674935607312L);
                if (result.isSupported) {
                    return (LoadInfoBuilder) result.result;
                }
            }
            this.maxWaitTime = maxWaitTime;
            return this;
        }

        /**
         * Each call makes a new LoadInfo whose constructor already starts the clock and, for a
         * non-negative wait, queues the timeout, so call build at the moment loading begins.
         */
        public LoadInfo build() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 178679230574609L);
                if (result.isSupported) {
                    return (LoadInfo) result.result;
                }
            }
            return new LoadInfo(fragment, activity, view, preferPageId, url, loadType,
                    maxWaitTime, showType);
        }

        /**
         * The page variant takes only preferPageId and maxWaitTime; any fragment, activity or
         * showType set on the builder is ignored.
         */
        public PageLoadInfo buildPageLoadInfo() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 178683525541906L);
                if (result.isSupported) {
                    return (PageLoadInfo) result.result;
                }
            }
            return new PageLoadInfo(preferPageId, maxWaitTime);
        }
    }

    /**
     * @param fragment        需要展示的ui所在的Fragment
     * @param activity        需要展示的ui所在的Activity
     * @param view            需要展示的view区域
     * @param preferPageId    期望的页面id, 没有则填写-1以便统计器自行猜测
     * @param url             请求的url
     * @param loadType        红叉请求的类型, 即要请求的数据类型
     * @param maxWaitTime     请求的超时时间
     * @param showType        内容展示的类型
     */
    public LoadInfo(AbsFrameworkFragment fragment, AbsFrameworkActivity activity, ILoadInfoView view,
                    int preferPageId, String url, int loadType, long maxWaitTime, int showType) {
        this.fragment = fragment;
        this.activity = activity;
        this.view = view;
        this.preferPageId = preferPageId;
        this.url = url;
        this.loadType = loadType;
        this.maxWaitTime = maxWaitTime;
        this.showType = showType;
        // A negative maxWaitTime leaves no timeout queued, so only an explicit outcome call ends
        // the record.
        if (maxWaitTime >= 0) {
            mainHandler.postDelayed(this, maxWaitTime);
        }
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Moves from 0 to the given state at most once. The first call removes the queued timeout.
     * Unless reporting is skipped or there is no network, it sends codes 1 to 4 to
     * LoadInfoManager: native when url is empty, H5 otherwise, with flags derived from the code (1
     * success, 3 timeout, 4 cancel). Later calls change nothing and return false.
     */
    private boolean changeState(final int state) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(state, this, 179027122930706L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (this.state == 0) {
            this.state = state;
            mainHandler.removeCallbacks(this);
            if (!skipReport && SystemUtils.isNetworkAvailable(getContext())) {
                // Codes outside 1 to 4 finish the record without any report.
                if (state == 1 || state == 2 || state == 3 || state == 4) {
                    // Example: started at 10000 ms and reported at 12500 ms gives costTime 2500.
                    long costTime = SystemClock.elapsedRealtime() - startTime;
                    if (TextUtils.isEmpty(url)) {
                        // The native call passes isPartial as false; the remaining arguments are
                        // matched to the manager's parameters by position only.
                        LoadInfoManager.getInstance().reportNative(state == 1, getPageId(), loadType,
                                state == 3, costTime, false, state == 4, hashCode(), extraCount, extraFlag, extraC
                                , type, pageName, extraA, extraB);
                    } else {
                        LoadInfoManager.getInstance().reportH5(state == 1, getPageId(), url, loadType,
                                state == 3, costTime, state == 4, hashCode(), extraCount, extraFlag, extraC
                                , type, pageName, extraA, extraB);
                    }
                }
            } else {
                DebugLog.logInfoWithTag("LoadInfoLog", "无网络，不上报");
            }
            return true;
        } else {
            DebugLog.logInfoWithTag("LoadInfo", "重复使用结果，异常情况: " + toString());
            return false;
        }
    }

    /**
     * 获取context, 不能保证一定有, 调用方需要判空
     *
     * @return the context of this unit
     */
    private Context getContext() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 179018532996112L);
            if (result.isSupported) {
                return (Context) result.result;
            }
        }
        // Priority is fragment, then activity, then view; after detachView it returns null.
        if (fragment != null) {
            return fragment.getContext();
        } else if (activity != null) {
            return activity;
        } else if (view != null) {
            return view.getContext();
        } else {
            return null;
        }
    }

    /**
     * 取消计时
     */
    public void cancelTimeout() {
        // Leaves state untouched, so the record stays open with no timeout until an outcome call
        // or scheduleTimeout.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 179082957506071L).isSupported) {
            return;
        }
        mainHandler.removeCallbacks(this);
    }

    public void setUrlIfEmpty(String url) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 178919748746769L).isSupported) {
            return;
        }
        // Empty means null or "" as TextUtils.isEmpty defines it.
        if (TextUtils.isEmpty(getUrl())) {
            setUrl(url);
        }
    }

    public String getPageName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178932633648660L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return pageName;
    }

    public int getPageId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 179022827963409L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // A positive preferPageId wins; 0 and -1 fall through to the attached UI, and
        // UNKNOWN_PAGE_ID is the last resort, for example after detachView with no preferred id.
        if (preferPageId > 0) {
            return preferPageId;
        } else if (fragment != null) {
            return DeviceInfo2.pageIdOfFragment(fragment);
        } else if (activity != null) {
            return DeviceInfo2.pageIdOfClass(activity.getClass());
        } else if (view != null) {
            return view.getPageId();
        } else {
            return LoadInfoManager.UNKNOWN_PAGE_ID;
        }
    }

    public long getStartTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 179040007832597L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return startTime;
    }

    public String getUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178863914170900L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return url;
    }

    public boolean isFinished() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 179061482669586L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Any nonzero state counts as finished, whatever the outcome.
        return state != 0;
    }

    /**
     * 解绑view
     */
    public void detachView() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 179070072604180L).isSupported) {
            return;
        }
        // Dropping the references lets the UI be released while the record stays alive; getPageId
        // and getContext then fall back to later options or none.
        this.activity = null;
        this.fragment = null;
        this.view = null;
    }

    /**
     * 清除开始时间
     */
    public void clearStartTime() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 179048597767191L).isSupported) {
            return;
        }
        // 0 marks the start as unset; PageLoadInfo checks for it when computing times.
        startTime = 0;
    }

    /**
     * Not used by changeState, which measures costTime up to the present.
     */
    public void setEndTime(@IntRange(from = 0) long endTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(endTime, this, 178889683975186L).isSupported) {
            return;
        }
        this.endTime = endTime;
    }

    public void setPageName(String pageName) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pageName, this, 178936928615957L).isSupported) {
            return;
        }
        this.pageName = pageName;
    }

    public void setExtraA(String extraA) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(extraA, this, 178945518550551L).isSupported) {
            return;
        }
        this.extraA = extraA;
    }

    public void setExtraB(String extraB) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(extraB, this, 178954108485649L).isSupported) {
            return;
        }
        this.extraB = extraB;
    }

    public void setExtraC(String extraC) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(extraC, this, 178915453779472L).isSupported) {
            return;
        }
        this.extraC = extraC;
    }

    public void reportSuccess() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 179009943061014L).isSupported) {
            return;
        }
        changeState(1);
    }

    public void setSkipReport(boolean skipReport) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(skipReport, this, 179035712865300L).isSupported) {
            return;
        }
        this.skipReport = skipReport;
    }

    @Override
    public void run() {
        // Called by mainHandler after maxWaitTime; code 3 means timeout and is ignored if an
        // outcome already landed.
        changeState(3);
    }

    /**
     * 设置url
     *
     * @param url 设置url
     */
    public void setUrl(String url) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 178868209138197L).isSupported) {
            return;
        }
        this.url = url;
    }

    public void reportFail(String tips) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tips, this, 178997058159123L).isSupported) {
            return;
        }
        // The reason is stored and the toast shown even when changeState refuses a repeat outcome.
        changeState(2);
        reason = tips;
        ToastUtil.showToast(getContext(), tips);
    }

    /** The message of the last reported failure; "" while none was reported. */
    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        // Lists the settings and state only; times, reason and extension fields are left out.
        return "LoadInfo{" +
                "mPreferPageId=" + preferPageId +
                ", mUrl='" + url + '\'' +
                ", mLoadType=" + loadType +
                ", mMaxWaitTime=" + maxWaitTime +
                ", mShowType=" + showType +
                ", mState=" + state +
                '}';
    }

    /**
     * 标记失败, 并执行指定回调
     *
     * @param showRunnable 回调, 可为空
     */
    @Deprecated
    public void failAndRun(Runnable showRunnable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(showRunnable, this, 179005648093717L).isSupported) {
            return;
        }
        // The runnable runs whether or not this call was the first outcome.
        changeState(2);
        if (showRunnable != null) {
            showRunnable.run();
        }
    }

    public void resetStartTime() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 179044302799894L).isSupported) {
            return;
        }
        // Restarts measuring from now without touching state or the timeout.
        startTime = SystemClock.elapsedRealtime();
    }

    public void scheduleTimeout() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 179078662538774L).isSupported) {
            return;
        }
        // Posts without removing any earlier post of this object, so callers that reschedule
        // should cancel first, as PageLoadInfo.startTimer does.
        mainHandler.postDelayed(this, maxWaitTime);
    }
}
