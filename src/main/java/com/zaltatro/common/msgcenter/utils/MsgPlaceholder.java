package com.zaltatro.common.msgcenter.utils;

/**
 * 占位类
 */
public final class MsgPlaceholder {
}
