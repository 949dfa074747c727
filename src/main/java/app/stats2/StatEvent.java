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

    /** Steps of the account pages: retrieving a password, registering and binding a phone or mail. */
    public static final StatEvent EVENT_6430 = new StatEvent(6430, "找回密码", "统计");
    public static final StatEvent EVENT_6431 = new StatEvent(6431, "找回密码", "统计");
    public static final StatEvent EVENT_6432 = new StatEvent(6432, "找回密码", "统计");
    public static final StatEvent EVENT_6439 = new StatEvent(6439, "找回密码", "统计");
    public static final StatEvent EVENT_6440 = new StatEvent(6440, "找回密码", "统计");
    public static final StatEvent EVENT_6441 = new StatEvent(6441, "找回密码", "统计");
    public static final StatEvent EVENT_6442 = new StatEvent(6442, "找回密码", "统计");
    public static final StatEvent EVENT_6443 = new StatEvent(6443, "找回密码", "统计");
    public static final StatEvent EVENT_6444 = new StatEvent(6444, "找回密码", "统计");
    public static final StatEvent EVENT_6451 = new StatEvent(6451, "手机注册", "统计");
    public static final StatEvent EVENT_6452 = new StatEvent(6452, "手机注册", "统计");
    public static final StatEvent EVENT_6454 = new StatEvent(6454, "手机注册", "统计");
    public static final StatEvent EVENT_6455 = new StatEvent(6455, "手机注册", "统计");
    public static final StatEvent EVENT_6456 = new StatEvent(6456, "手机注册", "统计");
    public static final StatEvent EVENT_6457 = new StatEvent(6457, "手机注册", "统计");
    public static final StatEvent EVENT_6458 = new StatEvent(6458, "手机注册", "统计");
    public static final StatEvent EVENT_6459 = new StatEvent(6459, "手机注册", "统计");
    public static final StatEvent EVENT_9036 = new StatEvent(9036, "绑定手机", "统计");
    public static final StatEvent EVENT_9037 = new StatEvent(9037, "绑定手机", "统计");
    public static final StatEvent EVENT_9038 = new StatEvent(9038, "绑定手机", "统计");
    public static final StatEvent EVENT_9042 = new StatEvent(9042, "更换手机", "统计");
    public static final StatEvent EVENT_9044 = new StatEvent(9044, "绑定邮箱", "统计");
    public static final StatEvent EVENT_9092 = new StatEvent(9092, "更换手机", "统计");
    public static final StatEvent EVENT_9093 = new StatEvent(9093, "更换手机", "统计");
    public static final StatEvent EVENT_9094 = new StatEvent(9094, "更换手机", "统计");
    public static final StatEvent EVENT_9970 = new StatEvent(9970, "登录注册", "统计");
    public static final StatEvent EVENT_9973 = new StatEvent(9973, "登录注册", "统计");
    public static final StatEvent EVENT_9974 = new StatEvent(9974, "登录注册", "统计");
    public static final StatEvent EVENT_10630 = new StatEvent(10630, "首次登录", "统计");
    /** An SSL error while a web page loads (SslErrorReportTask); the tree gives no id for it. */
    public static final StatEvent WEB_SSL_ERROR = new StatEvent(0, "web页加载ssl错误", "统计");

    protected StatEvent(int id, String name, String shortName) {
        super(id, name, shortName);
    }
}
