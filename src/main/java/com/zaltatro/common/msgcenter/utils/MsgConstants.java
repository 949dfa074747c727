/*
 * Final class with no members, so it cannot be subclassed and holds nothing.
 */
package com.zaltatro.common.msgcenter.utils;

public final class MsgConstants {
}
