package app.widget;

/**
 * 走马灯模式
 *
 */
public enum MarqueeMode {

    /**
     * 普通模式
     */
    NORMAL,

    /**
     * 走马灯模式
     */
    MARQUEE,

    /**
     * 自定义模式
     */
    CUSTOM

    ;
}
