package com.zaltatro.android.swipe;

/**
 * <p>
 * 使用该接口，对抽象、暴露对外
 */

public interface KGUISwipePageTrimController {
}
