/*
 * Represents one analytics event. The constructors capture the current user ids from EnvManager
 * and the wall-clock creation time, and may also record an EventType and a view path. Subclasses
 * override getSentResult, toPairActionStream, toUploadPairBean, getString and getSimpleLogString
 * to build the message that is sent and the log text. The base versions of these methods return
 * null or empty strings. EventType is the catalogue of event kinds, each with a display label and
 * an optional numeric code.
 */
package com.zaltatro.common.datacollect.vo;

import com.zaltatro.common.datacollect.admin.gui.connect.vo.ActionStreamVo.PairActionStream;
import com.zaltatro.common.datacollect.pair.vo.UploadPairBean;
import com.zaltatro.common.datacollect.vo.web.WebBean;

import com.google.protobuf.nano.MessageNano;
import user.EnvManager;

public class AnalyticsEvent {
    /**
     * uid holds the int form from getUserIdInt and newUid the long form from getUserId. Both are
     * read once at construction, so a later user switch is not reflected in an existing event.
     */
    public int uid;
    public long newUid;
    /**
     * Wall-clock milliseconds taken at construction; setEventTime or a subclass may overwrite it.
     */
    public long eventTime;
    public EventType eventType;
    /**
     * Both paths default to "" so they are non-null unless assigned null; parentPath is not
     * written anywhere in this class.
     */
    public String viewPath = "";
    public String parentPath = "";

    /**
     * The base returns null, so callers must expect null from any subclass that does not override
     * this.
     */
    public MessageNano getSentResult() {
        return null;
    }

    public PairActionStream toPairActionStream() {
        return null;
    }

    public UploadPairBean toUploadPairBean() {
        return null;
    }

    /**
     * The path is stored unchanged; the user ids and time are taken at this moment.
     */
    public AnalyticsEvent(EventType eventType, String path) {
        this.uid = EnvManager.getUserIdInt();
        this.newUid = EnvManager.getUserId();
        this.eventType = eventType;
        viewPath = path;
        eventTime = System.currentTimeMillis();
    }

    public AnalyticsEvent(EventType eventType) {
        this(eventType, "");
    }

    /**
     * This constructor leaves eventType null, so getEventType returns null until setEventType is
     * called.
     */
    public AnalyticsEvent(WebBean bean) {
        this.uid = EnvManager.getUserIdInt();
        this.newUid = EnvManager.getUserId();
        eventTime = System.currentTimeMillis();
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType type) {
        eventType = type;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long time) {
        eventTime = time;
    }

    public String getString() {
        return "";
    }

    public String getSimpleLogString() {
        return "";
    }

    /**
     * Defaults to true; subclasses may override it to opt out.
     */
    public boolean needPairBean() {
        return true;
    }

    public String getViewPath() {
        return this.viewPath;
    }

    /**
     * Each constant has a label for display and a code. The label-only constructor leaves code at
     * 0. Codes repeat across groups: ListScrollComment, StateNetworkOn, PlayerOpenStart,
     * AssetsChangeMusic, FileDelete, Search and MobileHeartBeat all carry 1. A code therefore only
     * tells constants apart within one group, and the constant itself must be used to identify an
     * event kind.
     */
    public enum EventType {
        Click("点击"),
        ItemClick("列表点击"),
        PageShow("页面展示"),
        PageHide("页面隐藏"),
        FramePageShow("框架页面展示"),
        FramePageHide("框架页面隐藏"),
        DialogShow("子窗体展示"),
        AppStart("程序启动"),
        AppExit("程序退出/杀死"),
        AppResume("程序进入前台"),
        AppPause("程序进入后台"),
        AppCrash("程序崩溃"),
        DialogHide("子窗体隐藏"),
        PageSelect("界面切换"),
        Touch("触摸滑动"),
        OnLongClick("长按点击"),
        OnNoActionClick("无效点击"),
        ListScroll("列表滚动"),
        /**
         * These two list events carry codes 1 and 2, while the other list and UI events keep code
         * 0.
         */
        ListScrollComment(1, "评论列表曝光"),
        ListScrollIcon(2, "头像曝光"),
        PageWebShow("WEB页面展示"),
        PageWebHide("WEB页面隐藏"),
        PlayBarShow("播放bar展示"),
        PlayBarHide("播放bar隐藏"),
        AppExitIn10("10打点程序退出/杀死"),
        AppExitIn60("60打点程序退出/杀死"),
        ForcePageHide("强制添加隐藏"),
        ForceAppStart("程序打开同KPI"),
        BackPress("按下返回键"),
        HomePress("按下Home键"),
        ForceMobileAction("强制立即发送行为流水"),
        MobileAction("行为流水"),
        StateNetworkOn(1, "网络连接"), StateNetworkOff(2, "网络断开"), StateHeadsetIn(3, "耳机孔插入"), StateHeadsetOut(4, "耳机孔拔除"), StateKeyboardShow(5, "软键盘显示"), StateKeyboardHide(6, "软键盘隐藏"),
        StatePlayModeCycle(7, "顺序播放"), StatePlayModeSingle(8, "单曲循环"), StatePlayModeRandom(9, "随机播放"), StateLocation(10, "坐标"),
        StatePrefs(11, "偏好设置"), StateWakeLockAcquire(14, "持有WakeLock"), StateWakeLockRelease(15, "释放WakeLock"),

        //播放打点
        PlayerOpenStart(1, "打开开始"), PlayerOpenEnd(2, "打开结束"), PlayerBufferStart(3, "缓冲开始"), PlayerBufferEnd(4, "缓冲结束"),
        PlayerPlay(5, "已播放"), PlayerPause(6, "已暂停"), PlayerSeeked(7, "Seek完成"), PlayerComplete(8, "已完成"),
        PlayerStop(9, "已停止"), PlayerError(10, "错误"), PlayerReport(11, "客户端报表"), PlayerWirteStuck(12, "播放写入音频数据超时卡"),
        PlayerReadStuck(13, "播放读音频数据超时卡"), PlayerSetDataSource(14, "设置音源"), PlayerFlush(15, "播放Flush"), PlayerResume(16, "播放Resume"),
        PlayerRemoteDie(17, "进程挂掉"), PlayerNetChange(18, "网络切换"), PlayerNetSpeed(19, "网络速度"), PlayerOutOfMemory(20, "内存溢出OOM"),
        AUDIO_FOCUS_CHANGED(21, "音频焦点改变"), SUPPORT_PROCESS_ID(22, "播放进程ID"), APP_ENV_INFO(23, "环境信息"), HEADSET_IN(24, "耳机插入"), HEADSET_OUT(25, "耳机断开"),

        // 资产变更
        AssetsChangeMusic(1, "歌曲资产变更"),
        AssetsChangeSpecial(2, "歌单资产变更"),
        AssetsChangeMyDiyPlaylist(3, "个人自建歌单资产变更"),
        AssetsChangeAlbum(4, "专辑歌曲集资产变更"),
        AssetsChangeRank(5, "排行榜歌曲集资产变更"),
        AssetsChangeSinger(6, "歌手歌曲集资产变更"),
        AssetsChangeOthersDiyPlaylist(7, "客态页他人自建的歌单"),
        AssetsChangeMV(8, "MV资产变更"),

        FileDelete(1, "文件删除"),

        MonitorBlock("卡顿监控"),
        MonitorMetric("页面性能"),
        MonitorLeak("内存泄漏"),
        MonitorPageInfo("页面基础数据"),
        /**
         * These two share a label and differ only by code, 1 for success and 2 for failure.
         */
        MonitorTrafficSuccess(1, "网络监控"),
        MonitorTrafficFail(2, "网络监控"),
        MonitorPageBattery("页面电量数据"),

        // 行为
        Search(1, "搜索"),
        Comment(2, "评论"),
        Register(3, "注册"),
        Login(4, "登录"),
        NewSongNegativeFeedback(1, "曝光跳过列表"),
        MobileHeartBeat(1, "心跳打点"),
        Pandora("潘多拉");

        private int code;
        private String label;

        /**
         * The code field is not assigned here, so it stays 0.
         */
        EventType(String label) {
            this.label = label;
        }

        EventType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }

        public int getCode() {
            return this.code;
        }
    }
}
