/*
 * Holds the single process-wide screenshot rule: an enabled flag and a state string, which the
 * registries query to decide whether to register observers or start watching. The state starts as
 * back_ban_and_front_normal.
 */
package screenshot.monitor;

import policy.ReceiverPolicy;

public class ScreenshotRule {
    private static final String KEY_MEDIA_EXTERNAL = "ban";
    /**
     * 后台禁用 前台禁用，相当于关闭
     */
    private static final String BACK_BAN_AND_FRONT_BAN = "back_ban_and_front_ban";
    /**
     * 后台禁用，前台正常，默认设置，后台拦截截屏
     */
    private static final String BACK_BAN_AND_FRONT_NORMAL = "back_ban_and_front_normal";
    /**
     * 后台正常，前台正常 totally normal
     */
    private static final String BACK_NORMAL_AND_FRONT_NORMAL = "back_normal_and_front_normal";
    /**
     * true 监听截屏， false 不监听
     */
    protected boolean enabled = true;
    private String state = BACK_BAN_AND_FRONT_NORMAL;
    private ReceiverPolicy banRule = new ReceiverPolicy(KEY_MEDIA_EXTERNAL);

    private ScreenshotRule() {
    }

    public static ScreenshotRule getInstance() {
        return SingletonHolder.instance;
    }

    public String getState() {
        return state;
    }

    /**
     * True for both states whose foreground part is normal, and false for back_ban_and_front_ban.
     */
    public boolean isBackgroundAllowed() {
        return BACK_BAN_AND_FRONT_NORMAL.equals(state) || BACK_NORMAL_AND_FRONT_NORMAL.equals(state);
    }

    public boolean isBackgroundBanned() {
        return state.equals(BACK_BAN_AND_FRONT_BAN);
    }

    public boolean isFullyNormal() {
        return state.equals(BACK_NORMAL_AND_FRONT_NORMAL);
    }

    /**
     * The JVM initializes this holder on the first getInstance call, creating the instance once
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static final ScreenshotRule instance = new ScreenshotRule();
    }
}
