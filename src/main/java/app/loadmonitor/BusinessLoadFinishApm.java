/*
 * Keeps one shared record of which business screens are being watched for load completion, as
 * eleven volatile flags, plus on/off switches and a key type. getInstance lazily builds that
 * shared object, and reset turns every screen flag off again. toString prints the key type and
 * each flag. Before doing their own work, getInstance and reset ask SwordProxy; when it reports
 * support, its result is returned or the method returns at once.
 */
package app.loadmonitor;

import android.util.SparseArray;

import com.zaltatro.common.config.CommonConfigKeys;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

/**
 * 业务结果APM
 */
public class BusinessLoadFinishApm {
    private boolean monitorEnabled = true; //自定义开关，默认开启
    /**
     * A stored value of exactly 1 enables this; any other value, including the fallback 0 passed
     * to getInt, leaves it false.
     */
    private boolean configEnabled = ConfigManager2.getInstance().getInt(CommonConfigKeys.monitorBusinessLoadFinish, 0) == 1 ? true : false;
    private boolean reportEnabled = true; //自定义开关，默认开启

    private volatile int currentSparseKeyType;
    private SparseArray<Object> sparseObjects = new SparseArray<>();

    private static volatile BusinessLoadFinishApm instance;

    public static BusinessLoadFinishApm getInstance() {
        if (SwordSwitches.switches2 != null) {
            // When the hook supports this call, its result is returned as the instance and no
            // shared object is created here.
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 186998582350866L);
            if (proxyResult.isSupported) {
                return (BusinessLoadFinishApm) proxyResult.result;
            }
        }

        // The outer check skips the lock once the object exists; the inner check stops two threads
        // that both saw null from each building one, and volatile on instance makes the finished
        // object visible to other threads.
        if (instance == null) {
            synchronized (BusinessLoadFinishApm.class) {
                if (instance == null) {
                    instance = new BusinessLoadFinishApm();
                }
            }
        }

        return instance;
    }

    /**
     * Objects made with new are separate from the one getInstance shares and read the config
     * switch again.
     */
    public BusinessLoadFinishApm() {
    }

    /**
     * 清除所有业务监控标记
     */
    public void reset() {
        if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy0Arg(this, 187037237057043L).isSupported)) {
            return;
        }

        // Only the eleven screen flags are cleared; the switches, the key type and the sparse map
        // keep their values.
        this.tingPullRefreshMonitor = false;
        this.searchMonitor = false;
        this.iLikeMonitor = false;
        this.everyDayRecommendMonitor = false;
        this.songDetailMonitor = false;
        this.historyListMonitor = false;
        this.commentsMonitor = false;
        this.playerBarInfoPlayerPageMonitor = false;
        this.myTabLoadMonitor = false;
        this.mvMonitor = false;
        this.otherCommentMonitor = false;
    }

    /**
     * Volatile lets a flag written on one thread be seen by other threads without a lock.
     */
    private volatile boolean tingPullRefreshMonitor = false;// 首页下拉加载；
    private volatile boolean searchMonitor = false;// 搜索页；
    private volatile boolean iLikeMonitor = false;// 猜你喜欢；
    private volatile boolean everyDayRecommendMonitor = false;// 每日推荐；
    private volatile boolean songDetailMonitor = false;// 歌曲详情；
    private volatile boolean historyListMonitor = false;// 用户/我的主页 - 听歌记录；
    private volatile boolean commentsMonitor = false;// 歌评；
    private volatile boolean playerBarInfoPlayerPageMonitor = false;// 播放栏，播放页；
    private volatile boolean myTabLoadMonitor = false;// 我的tab页加载；
    private volatile boolean mvMonitor = false;// MV；
    private volatile boolean otherCommentMonitor = false;// 评论；

    @Override
    public String toString() {
        // Log labels carry an "is" prefix and "curSparseKeyType", so they differ from the field
        // names.
        return "BusinessLoadFinishApm{" +
                "curSparseKeyType=" + currentSparseKeyType +
                ", isTingPullRefreshMonitor=" + tingPullRefreshMonitor +
                ", isSearchMonitor=" + searchMonitor +
                ", isILikeMonitor=" + iLikeMonitor +
                ", isEveryDayRecommendMonitor=" + everyDayRecommendMonitor +
                ", isSongDetailMonitor=" + songDetailMonitor +
                ", isHistoryListMonitor=" + historyListMonitor +
                ", isCommentsMonitor=" + commentsMonitor +
                ", isPlayerBarInfoPlayerPageMonitor=" + playerBarInfoPlayerPageMonitor +
                ", isMyTabLoadMonitor=" + myTabLoadMonitor +
                ", isMvMonitor=" + mvMonitor +
                ", isOtherCommentMonitor=" + otherCommentMonitor +
                '}';
    }
}
