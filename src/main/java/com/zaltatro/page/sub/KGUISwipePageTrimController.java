package com.zaltatro.page.sub;

/**
 * 可供清理控制策略组合类
 *
 */
public interface KGUISwipePageTrimController {

}
