/*
 * Holds the outcome codes shared by LoadInfo and PageLoadInfo, creates builders, and exposes one
 * lazily created instance that receives finished reports. LoadInfo.changeState uses codes 1 to 4
 * and reaches this class through getInstance. PageLoadInfo.reportState accepts 0 to 6 but keeps
 * its results local. After the SwordProxy check, the two report methods only write a debug line.
 */
package app.loadinfo;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 红叉埋点核心调用入口
 */
public class LoadInfoManager {
    /**
     * 未完成, 尚未上报
     */
    public static final int INIT = 0;
    /**
     * 当数据加载 成功 时调用
     */
    public static final int SUCCESS = 1;
    /**
     * 当数据加载 失败 时调用
     */
    public static final int FAIL = 2;
    /**
     * 当数据加载 超时 时调用
     */
    public static final int TIME_OUT = 3;
    /**
     * 当数据加载 取消 时调用
     */
    public static final int CANCEL = 4;
    /**
     * 当页面加载未完， 但是需要强制结束本次的性能统计时 调用
     */
    public static final int END_RENDER_FORCE = 5;

    /**
     * html加载完毕, 但是有错误
     */
    public static final int ERROR_HTML_LOADED = 6;

    /**
     * Fallback page id returned by LoadInfo.getPageId when there is no preferred id and no
     * attached UI.
     */
    public static final int UNKNOWN_PAGE_ID = 528178838;


    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private final static LoadInfoManager instance = new LoadInfoManager();

        static LoadInfoManager getInstance() {
            return instance;
        }
    }

    /**
     * 用于新建一个LoadInfo
     *
     * @return 新建的LoadInfoBuilder
     */
    public static LoadInfo.LoadInfoBuilder newBuilder() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 178825259464723L);
            if (result.isSupported) {
                return (LoadInfo.LoadInfoBuilder) result.result;
            }
        }
        // Every call returns a fresh builder, so settings never carry over between records.
        return new LoadInfo.LoadInfoBuilder();
    }

    /**
     * Returns a builder identical to the one from newBuilder, with the same defaults.
     */
    public static LoadInfo.LoadInfoBuilder newDefaultBuilder() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 178820964497426L);
            if (result.isSupported) {
                return (LoadInfo.LoadInfoBuilder) result.result;
            }
        }
        return new LoadInfo.LoadInfoBuilder();
    }

    /**
     * 获取当前管理实例
     *
     * @return 当前管理实例
     */
    public static LoadInfoManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 178816669530129L);
            if (result.isSupported) {
                return (LoadInfoManager) result.result;
            }
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Called by LoadInfo.changeState when the record has a url; arguments arrive by position, so
     * timeout, isCancel and the extension fields must keep this order.
     */
    public void reportH5(boolean success, int pageId,
                         String url,
                         int loadType,
                         boolean timeout,
                         long costTime,
                         boolean isCancel,
                         int viewHash,
                         int otherType,
                         int repeatClicked,
                         String errorCode,
                         int logSource,
                         String logNamespace,
                         String statr,
                         String end) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxyALotArgs(new Object[]{success, pageId, url, loadType,
                timeout, costTime, isCancel, viewHash, otherType, repeatClicked, errorCode, logSource, logNamespace,
                statr, end}, this, 178838144366614L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "LoadInfoManager#h5Report");
    }

    /**
     * Receives native outcomes, with isPartial always false from LoadInfo; the argument list
     * mirrors reportH5 except that url is dropped and isPartial is added.
     */
    public void reportNative(boolean success, int pageId,
                             int loadType,
                             boolean timeout,
                             long costTime,
                             boolean isCancel,
                             boolean isPartial,
                             int viewHash,
                             int otherType,
                             int logSource,
                             String clickCount,
                             int response,
                             String syncCallObserver,
                             String start, String end) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxyALotArgs(new Object[]{success, pageId, loadType,
                timeout, costTime, isCancel, isPartial, viewHash, otherType, logSource, clickCount, response,
                syncCallObserver, start, end}, this, 178833849399317L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "LoadInfoManager#nativeReport");
    }
}
