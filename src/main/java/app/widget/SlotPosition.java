package app.widget;

/**
 * Slot槽
 *
 */
public enum SlotPosition {
    /**
     * 第一槽位置
     */
    FIRST,
    /**
     * 第二槽位置
     */
    SECOND,
    /**
     * 水平中间的槽位置
     */
    MIDDLE,
    /**
     * 自定义槽位置
     */
    CUSTOM;
}
