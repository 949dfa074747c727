package com.zaltatro.android.swipe;

/**
 * <p/>
 * Fragment的默认生成工厂
 *
 */

public class DefaultSubFragmentFactory implements KGUISwipePageCooker.SubFragmentFactory {
}
