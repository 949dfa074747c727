package app.stats2;

/**
 * The account and usage events that the easy-trace tasks send: id, name ("r") and short name ("b").
 */
public class StatEvent extends StatusInfo {

    /** Which third-party account a login came from. */
    public static final StatEvent EVENT_6 = new StatEvent(6, "第三方登录来源", "统计");
    /** A login and its result. */
    public static final StatEvent EVENT_8 = new StatEvent(8, "登录", "统计");
    /** A registration and its result. */
    public static final StatEvent EVENT_17 = new StatEvent(17, "注册", "统计");
    /** Time spent in the app. */
    public static final StatEvent USE_TIME = new StatEvent(10002, "使用时长", "统计");
    /** A request body value that is oversized or carries an invalid marker. */
    public static final StatEvent EVENT_20079 = new StatEvent(20079, "请求参数监控", "统计");
    /** What the app did when its task was removed (RemoteConnector). */
    public static final StatEvent EVENT_127189 = new StatEvent(127189, "任务移除", "统计");
    /** One step of a login, with its account and device. */
    public static final StatEvent EVENT_12168 = new StatEvent(12168, "登录流程", "统计");
    /** One step of a registration, with its account and device. */
    public static final StatEvent EVENT_12169 = new StatEvent(12169, "注册流程", "统计");
    /** Which sampler type the inner-testing sampling picked. */
    public static final StatEvent EVENT_127443 = new StatEvent(127443, "内测抽样", "统计");

    protected StatEvent(int id, String name, String shortName) {
        super(id, name, shortName);
    }
}
