/*
 * Holds one user or app event: what kind it is, the path of the view it came from, a parent path
 * and the time it happened. EventType tags each kind with a Chinese label, and some kinds also get
 * a small number. The time is taken from the clock when the event is built; setEventTime can
 * replace it later. The log string methods here return empty strings, getSentResult returns null,
 * and needPairBean returns true.
 */
package com.zaltatro.datacollect.bi.vo;

import com.google.protobuf.GeneratedMessageV3;

public class ViewEvent2 {

    /**
     * Codes start again at 1 in each group, so one code such as 1 belongs to ListScrollComment,
     * StateNetworkOn, PlayerOpenStart, AssetsChangeMusic, FileDelete, MonitorTrafficSuccess and
     * Search. A code only tells events apart together with the constant. Constants built with just
     * a label keep code 0.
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

        ListScrollComment(1,"评论列表曝光"),
        ListScrollIcon(2,"头像曝光"),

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
        StarLinkAction("StarLink"),

        StateNetworkOn(1,"网络连接"),
        StateNetworkOff(2,"网络断开"),
        StateHeadsetIn(3,"耳机孔插入"),
        StateHeadsetOut(4,"耳机孔拔除"),
        StateKeyboardShow(5,"软键盘显示"),
        StateKeyboardHide(6,"软键盘隐藏"),
        StatePlayModeCycle(7,"顺序播放"),
        StatePlayModeSingle(8,"单曲循环"),
        StatePlayModeRandom(9,"随机播放"),
        StateLocation(10,"坐标"),
        StatePrefs(11,"偏好设置"),
        StateWakeLockAcquire(14,"持有WakeLock"),
        StateWakeLockRelease(15,"释放WakeLock"),

        PlayerOpenStart(1,"打开开始"),
        PlayerOpenEnd(2,"打开结束"),
        PlayerBufferStart(3,"缓冲开始"),
        PlayerBufferEnd(4,"缓冲结束"),
        PlayerPlay(5,"已播放"),
        PlayerPause(6,"已暂停"),
        PlayerSeeked(7,"Seek完成"),
        PlayerComplete(8,"已完成"),
        PlayerStop(9,"已停止"),
        PlayerError(10,"错误"),
        PlayerReport(11,"客户端报表"),

        AssetsChangeMusic(1,"歌曲资产变更"),
        AssetsChangeSpecial(2,"歌单资产变更"),
        AssetsChangeMyDiyPlaylist(3,"个人自建歌单资产变更"),
        AssetsChangeAlbum(4,"专辑歌曲集资产变更"),
        AssetsChangeRank(5,"排行榜歌曲集资产变更"),
        AssetsChangeSinger(6,"歌手歌曲集资产变更"),
        AssetsChangeOthersDiyPlaylist(7,"客态页他人自建的歌单"),
        AssetsChangeMV(8,"MV资产变更"),

        FileDelete(1,"文件删除"),

        MonitorBlock("卡顿监控"),
        MonitorMetric("页面性能"),
        MonitorLeak("内存泄漏"),
        MonitorPageInfo("页面基础数据"),
        /**
         * These two constants share one label and differ only by code, 1 for success and 2 for
         * failure.
         */
        MonitorTrafficSuccess(1,"网络监控"),
        MonitorTrafficFail(2,"网络监控"),
        MonitorPageBattery("页面电量数据"),

        Search(1,"搜索"),
        Comment(2,"评论"),
        Register(3,"注册"),
        Login(4,"登录");
        private int code;
        private String label;

        /**
         * code is left at its default of 0 here.
         */
        EventType(String label) {
            this.label = label;
        }

        EventType(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    public EventType eventType;

    public String viewPath;

    public long eventTime; //触发时间

    /**
     * Starts as an empty string, never null, because no constructor sets it.
     */
    public String parentPath = ""; //父路径

    public ViewEvent2(EventType eventType, String viewPath) {
        this.eventType = eventType;
        this.viewPath = viewPath;
        // Takes the wall clock time in milliseconds at construction, so an event built after the
        // fact carries the build time unless setEventTime changes it.
        this.eventTime = System.currentTimeMillis();
    }

    public ViewEvent2(EventType eventType) {
        // Passes an empty view path so that this constructor also stamps the time.
        this(eventType, "");
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }


    public String getViewPath() {
        return this.viewPath;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long time) {
        this.eventTime = time;
    }

    public String getSimpleLogString() {
        String sent = "";
        return sent;
    }

    public String getString() {
        String sent = "";
        return sent;
    }

    /**
     * Returns null here, so a caller must check for null before using the result.
     */
    public GeneratedMessageV3 getSentResult() {
        return null;
    }

    /**
     * Returns true for every instance of this class.
     */
    public boolean needPairBean() {
        return true;
    }
}
