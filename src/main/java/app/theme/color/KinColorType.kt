/*
 * Declares the named color roles used as theme keys, each of which KGSKinColorTypeAlpha can pair
 * with an alpha.
 */
package app.theme.color

/**
 * 颜色类型
 */
enum class KinColorType {
    /**
     * Declaration order fixes each ordinal, so inserting a constant shifts the ordinals of every
     * constant after it.
     */
    COMMON_WIDGET,           // Widget
    HEADLINE_TEXT,           // 重点文字
    PRIMARY_TEXT,            // 一级文字
    SECONDARY_TEXT,          // 二级文字
    HEADLINE_PRESSED_TEXT,   // 重点文字按压色
    PRIMARY_DISABLE_TEXT,    // 失效状态文字

    LOCAL_TEXT,
    LOCAL_DISABLE_TEXT,


    BASIC_WIDGET,
    BASIC_ALPHA_WIDGET,
    TAB,
    TAB_COLOR,
    LINE,
    BOLD_LINE,                //分割线颜色

    TITLE,
    PLAYINGBAR_PROGRESS,
    PLAYINGBAR_PRIMARY_TEXT,
    MSG_BOX,
    LABEL,
    MSG_LABEL_SHADOW,
    PLAYERPAGE_CONTROL,

    DATE_TEXT,
    DATE_PRESSED_TEXT,
    DATE_UNSELECTED_TEXT,

    USER_RANK,           // 用户等级颜色
    COMMENT_NAME,

    BASIC_WIDGET_DISABLE,

    GRADIENT_COLOR, //渐变色

    TITLE_PRIMARY_COLOR,

    LIST_TITLE_COLOR,
    LIST_TITLE_UNSELECTED_COLOR,

    //输入框
    INPUT_BOX,

    RADIO_RIGHTTRIANGLE,

    //开关键
    SWITCH_BTN,

    SKIN_LIST_SELECTED,     // 列表页选中色
}
