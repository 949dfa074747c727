package animation

/**
 * Ways a child can enter or leave during a transition; only DIRECTION_FROM_CENTER and FADE_IN_OUT
 * are set below.
 */
enum class TransitionType {
    //从底部移动
    DIRECTION_FROM_BOTTOM,
    //从中间移动
    DIRECTION_FROM_CENTER,
    //从右侧移动
    DIRECTION_FROM_RIGHT,
    //从左侧移动
    DIRECTION_FROM_LEFT,
    //透明度渐变
    FADE_IN_OUT

}
