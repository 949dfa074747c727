/*
 * Defines every statistic event the app reports as a shared constant holding an id, a name and a
 * short name, which StatusInfo stores. The id is what tells events apart, because several ids
 * share one name, as in the account-page steps from 6430 on. One event, WEB_SSL_ERROR, uses id 0.
 * The short name marks the kind of event: click (点击), exposure (曝光) or plain statistic (统计). Each
 * id appears only once in this class.
 */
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
    /** A page that could not be slid out (SlideTraceUtil). */
    public static final StatEvent EVENT_127630 = new StatEvent(127630, "页面无法侧滑", "统计");
    /** Which sampler type the inner-testing sampling picked. */
    public static final StatEvent EVENT_127443 = new StatEvent(127443, "内测抽样", "统计");

    /** Steps of the account pages: retrieving a password, registering and binding a phone or mail. */
    public static final StatEvent EVENT_6430 = new StatEvent(6430, "找回密码", "统计");
    /**
     * 6430 through 6444 all share one name and short name, so only the id tells these steps apart
     * in a report.
     */
    public static final StatEvent EVENT_6431 = new StatEvent(6431, "找回密码", "统计");
    public static final StatEvent EVENT_6432 = new StatEvent(6432, "找回密码", "统计");
    public static final StatEvent EVENT_6439 = new StatEvent(6439, "找回密码", "统计");
    public static final StatEvent EVENT_6440 = new StatEvent(6440, "找回密码", "统计");
    public static final StatEvent EVENT_6441 = new StatEvent(6441, "找回密码", "统计");
    public static final StatEvent EVENT_6442 = new StatEvent(6442, "找回密码", "统计");
    public static final StatEvent EVENT_6443 = new StatEvent(6443, "找回密码", "统计");
    public static final StatEvent EVENT_6444 = new StatEvent(6444, "找回密码", "统计");
    /**
     * Phone registration steps take the unbroken run 6451 to 6459 under one name.
     */
    public static final StatEvent EVENT_6451 = new StatEvent(6451, "手机注册", "统计");
    public static final StatEvent EVENT_6452 = new StatEvent(6452, "手机注册", "统计");
    public static final StatEvent EVENT_6453 = new StatEvent(6453, "手机注册", "统计");
    public static final StatEvent EVENT_6454 = new StatEvent(6454, "手机注册", "统计");
    public static final StatEvent EVENT_6455 = new StatEvent(6455, "手机注册", "统计");
    public static final StatEvent EVENT_6456 = new StatEvent(6456, "手机注册", "统计");
    public static final StatEvent EVENT_6457 = new StatEvent(6457, "手机注册", "统计");
    public static final StatEvent EVENT_6458 = new StatEvent(6458, "手机注册", "统计");
    public static final StatEvent EVENT_6459 = new StatEvent(6459, "手机注册", "统计");
    /**
     * Binding a phone uses 9036 to 9038 under one name.
     */
    public static final StatEvent EVENT_9036 = new StatEvent(9036, "绑定手机", "统计");
    public static final StatEvent EVENT_9037 = new StatEvent(9037, "绑定手机", "统计");
    public static final StatEvent EVENT_9038 = new StatEvent(9038, "绑定手机", "统计");
    /**
     * Changing a phone has 9042 standing apart from the run 9092 to 9094, all under the same name.
     */
    public static final StatEvent EVENT_9042 = new StatEvent(9042, "更换手机", "统计");
    /**
     * Binding a mail has two ids, 9044 and 9047, that share one name.
     */
    public static final StatEvent EVENT_9044 = new StatEvent(9044, "绑定邮箱", "统计");
    public static final StatEvent EVENT_9047 = new StatEvent(9047, "绑定邮箱", "统计");
    public static final StatEvent EVENT_9092 = new StatEvent(9092, "更换手机", "统计");
    public static final StatEvent EVENT_9093 = new StatEvent(9093, "更换手机", "统计");
    public static final StatEvent EVENT_9094 = new StatEvent(9094, "更换手机", "统计");
    /**
     * 9970, 9973 and 9974 share the login-and-registration name.
     */
    public static final StatEvent EVENT_9970 = new StatEvent(9970, "登录注册", "统计");
    public static final StatEvent EVENT_9973 = new StatEvent(9973, "登录注册", "统计");
    public static final StatEvent EVENT_9974 = new StatEvent(9974, "登录注册", "统计");
    /**
     * The first-login event uses 10630, its own id under its own name.
     */
    public static final StatEvent EVENT_10630 = new StatEvent(10630, "首次登录", "统计");
    /** An SSL error while a web page loads (SslErrorReportTask); the tree gives no id for it. */
    public static final StatEvent WEB_SSL_ERROR = new StatEvent(0, "web页加载ssl错误", "统计");

    /**
     * The constructor is protected, so new events are made here, in a subclass or elsewhere in
     * this package, rather than by arbitrary callers.
     */
    protected StatEvent(int id, String name, String shortName) {
        // StatusInfo holds the three values; this class adds only the constants.
        super(id, name, shortName);
    }

    // Account pages' events (ids from 30000 on)
    public static final StatEvent BACK = new StatEvent(30083, "BACK", "点击");
    /**
     * Unlike the numbered events above, these carry the field's own name as their name value, so a
     * report shows the constant's name. ENTER and SHOW events are exposures, CLICK and CHECKED
     * events are clicks, and the rest are plain statistics.
     */
    public static final StatEvent BIND_MOBILE_ENTER = new StatEvent(30084, "BIND_MOBILE_ENTER", "曝光");
    /**
     * The ids 30083 to 30144 follow the alphabetical order of the field names, one apart with no
     * gaps.
     */
    public static final StatEvent BIND_MOBILE_SUCCESS = new StatEvent(30085, "BIND_MOBILE_SUCCESS", "统计");
    public static final StatEvent BIND_PHONE_CLICK = new StatEvent(30086, "BIND_PHONE_CLICK", "点击");
    public static final StatEvent BIND_QQ_CLICK = new StatEvent(30087, "BIND_QQ_CLICK", "点击");
    public static final StatEvent BIND_TIPS_MOBILE_CLICK = new StatEvent(30088, "BIND_TIPS_MOBILE_CLICK", "点击");
    public static final StatEvent BIND_TIPS_QQ_CLICK = new StatEvent(30089, "BIND_TIPS_QQ_CLICK", "点击");
    public static final StatEvent BIND_TIPS_SHOW = new StatEvent(30090, "BIND_TIPS_SHOW", "曝光");
    public static final StatEvent BIND_TIPS_WECHAT_CLICK = new StatEvent(30091, "BIND_TIPS_WECHAT_CLICK", "点击");
    public static final StatEvent BIND_TIP_DIALOG_SHOW = new StatEvent(30092, "BIND_TIP_DIALOG_SHOW", "曝光");
    public static final StatEvent BIND_WECHAT_CLICK = new StatEvent(30093, "BIND_WECHAT_CLICK", "点击");
    public static final StatEvent CLICK_LOGIN = new StatEvent(30094, "CLICK_LOGIN", "点击");
    public static final StatEvent CLICK_REGISTER = new StatEvent(30095, "CLICK_REGISTER", "点击");
    public static final StatEvent CLICK_REGISTER_ENTRY = new StatEvent(30096, "CLICK_REGISTER_ENTRY", "点击");
    public static final StatEvent CLICK_SAVED_ACCOUNT = new StatEvent(30097, "CLICK_SAVED_ACCOUNT", "点击");
    public static final StatEvent COMPLETE_CLICK = new StatEvent(30098, "COMPLETE_CLICK", "点击");
    public static final StatEvent FEMALE_CHECKED = new StatEvent(30099, "FEMALE_CHECKED", "点击");
    /**
     * The DEFAULT and OTHER variants are separate ids, so the two outcomes are counted apart.
     */
    public static final StatEvent FORCE_BIND_LOGIN_DEFAULT = new StatEvent(30100, "FORCE_BIND_LOGIN_DEFAULT", "统计");
    public static final StatEvent FORCE_BIND_LOGIN_OTHER = new StatEvent(30101, "FORCE_BIND_LOGIN_OTHER", "统计");
    public static final StatEvent KE = new StatEvent(30102, "KE", "统计");
    public static final StatEvent LE = new StatEvent(30103, "LE", "统计");
    public static final StatEvent LOGIN_BUTTON_CLICK = new StatEvent(30104, "LOGIN_BUTTON_CLICK", "点击");
    /**
     * The cancel, confirm and show events for CLAM_PERIOD and RECOVER_ACCOUNT are spread over
     * 30105 to 30112 by alphabetical order, not grouped by dialog.
     */
    public static final StatEvent LOGIN_CANCEL_CLAM_PERIOD = new StatEvent(30105, "LOGIN_CANCEL_CLAM_PERIOD", "点击");
    public static final StatEvent LOGIN_CANCEL_RECOVER_ACCOUNT = new StatEvent(30106, "LOGIN_CANCEL_RECOVER_ACCOUNT", "点击");
    public static final StatEvent LOGIN_CONFIRM_CLAM_PERIOD = new StatEvent(30107, "LOGIN_CONFIRM_CLAM_PERIOD", "点击");
    public static final StatEvent LOGIN_CONFIRM_RECOVER_ACCOUNT = new StatEvent(30108, "LOGIN_CONFIRM_RECOVER_ACCOUNT", "点击");
    public static final StatEvent LOGIN_ENTRY = new StatEvent(30109, "LOGIN_ENTRY", "曝光");
    /**
     * LOGIN_REPORT is a plain statistic, not a click or an exposure, though it sits among the
     * login clicks.
     */
    public static final StatEvent LOGIN_REPORT = new StatEvent(30110, "LOGIN_REPORT", "统计");
    public static final StatEvent LOGIN_SHOW_CLAM_PERIOD = new StatEvent(30111, "LOGIN_SHOW_CLAM_PERIOD", "曝光");
    public static final StatEvent LOGIN_SHOW_RECOVER_ACCOUNT = new StatEvent(30112, "LOGIN_SHOW_RECOVER_ACCOUNT", "曝光");
    public static final StatEvent MALE_CHECKED = new StatEvent(30113, "MALE_CHECKED", "点击");
    public static final StatEvent ME = new StatEvent(30114, "ME", "统计");
    public static final StatEvent OPEN_ACCOUNT_LOGIN_CLICK = new StatEvent(30115, "OPEN_ACCOUNT_LOGIN_CLICK", "点击");
    public static final StatEvent OTHER_LOGIN_CLICK = new StatEvent(30116, "OTHER_LOGIN_CLICK", "点击");
    public static final StatEvent PAGE_SHOW = new StatEvent(30117, "PAGE_SHOW", "曝光");
    public static final StatEvent PE = new StatEvent(30118, "PE", "统计");
    public static final StatEvent QE = new StatEvent(30119, "QE", "统计");
    public static final StatEvent QQ_LOGIN_CLICK = new StatEvent(30120, "QQ_LOGIN_CLICK", "点击");
    public static final StatEvent QUICK_LOGIN_CLICK = new StatEvent(30121, "QUICK_LOGIN_CLICK", "点击");
    public static final StatEvent RE = new StatEvent(30122, "RE", "统计");
    /**
     * REGISTER_FAILED and REG_MOBILE_VERIFY are plain statistics and keep their alphabetical ids
     * 30123 and 30124.
     */
    public static final StatEvent REGISTER_FAILED = new StatEvent(30123, "REGISTER_FAILED", "统计");
    public static final StatEvent REG_MOBILE_VERIFY = new StatEvent(30124, "REG_MOBILE_VERIFY", "统计");
    public static final StatEvent SELECT_ACCOUNT = new StatEvent(30125, "SELECT_ACCOUNT", "点击");
    public static final StatEvent SHOW_DIALOG = new StatEvent(30126, "SHOW_DIALOG", "曝光");
    public static final StatEvent SHOW_THIRD_REG_VIEW = new StatEvent(30127, "SHOW_THIRD_REG_VIEW", "曝光");
    /**
     * SMS_CODE_REQUEST is a statistic, while the SMS_LOGIN_CLICK events that follow are clicks.
     */
    public static final StatEvent SMS_CODE_REQUEST = new StatEvent(30128, "SMS_CODE_REQUEST", "统计");
    public static final StatEvent SMS_LOGIN_CLICK = new StatEvent(30129, "SMS_LOGIN_CLICK", "点击");
    public static final StatEvent SMS_LOGIN_CLICK_GET_CODE = new StatEvent(30130, "SMS_LOGIN_CLICK_GET_CODE", "点击");
    public static final StatEvent SMS_LOGIN_CLICK_LOGIN = new StatEvent(30131, "SMS_LOGIN_CLICK_LOGIN", "点击");
    /**
     * SMS_LOGIN_START and SMS_LOGIN_SUCCESS take the consecutive ids 30132 and 30133.
     */
    public static final StatEvent SMS_LOGIN_START = new StatEvent(30132, "SMS_LOGIN_START", "统计");
    public static final StatEvent SMS_LOGIN_SUCCESS = new StatEvent(30133, "SMS_LOGIN_SUCCESS", "统计");
    public static final StatEvent TE = new StatEvent(30134, "TE", "统计");
    public static final StatEvent THIRD_LOGIN_BIND_NEXT = new StatEvent(30135, "THIRD_LOGIN_BIND_NEXT", "点击");
    public static final StatEvent THIRD_LOGIN_BIND_SHOW = new StatEvent(30136, "THIRD_LOGIN_BIND_SHOW", "曝光");
    /**
     * The third-party login success has a DEFAULT id and an OTHER id, like FORCE_BIND_LOGIN.
     */
    public static final StatEvent THIRD_LOGIN_SUCCESS_DEFAULT = new StatEvent(30137, "THIRD_LOGIN_SUCCESS_DEFAULT", "统计");
    public static final StatEvent THIRD_LOGIN_SUCCESS_OTHER = new StatEvent(30138, "THIRD_LOGIN_SUCCESS_OTHER", "统计");
    public static final StatEvent THIRD_REG_BIND_CLICK = new StatEvent(30139, "THIRD_REG_BIND_CLICK", "点击");
    public static final StatEvent THIRD_REG_OTHER_PHONE_CLICK = new StatEvent(30140, "THIRD_REG_OTHER_PHONE_CLICK", "点击");
    public static final StatEvent USER_LIST_ITEM_CLICK = new StatEvent(30141, "USER_LIST_ITEM_CLICK", "点击");
    /**
     * WECHAT_BIND is a statistic, while the neighbouring LOGIN_CLICK events are clicks.
     */
    public static final StatEvent WECHAT_BIND = new StatEvent(30142, "WECHAT_BIND", "统计");
    public static final StatEvent WECHAT_LOGIN_CLICK = new StatEvent(30143, "WECHAT_LOGIN_CLICK", "点击");
    public static final StatEvent WEIBO_LOGIN_CLICK = new StatEvent(30144, "WEIBO_LOGIN_CLICK", "点击");
    /**
     * SLIDE_VERIFY_SUCCESS breaks the alphabetical order and takes the next free id after the
     * list. A new event appended here would take 30146 to keep the ids unique.
     */
    public static final StatEvent SLIDE_VERIFY_SUCCESS = new StatEvent(30145, "SLIDE_VERIFY_SUCCESS", "统计");
}
