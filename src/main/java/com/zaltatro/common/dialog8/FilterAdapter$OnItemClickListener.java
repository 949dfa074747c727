package com.zaltatro.common.dialog8;

/**
 * 过滤器列表条目点击监听
 */
public interface FilterAdapter$OnItemClickListener {}
