package com.zaltatro.common.widget.layoutmanager;

/**
 * 标记接口，无方法
 */
public interface ITingLinearSnapHelper {
}
