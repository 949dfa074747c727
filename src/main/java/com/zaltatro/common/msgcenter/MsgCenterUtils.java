/*
 * Declares an empty final class in the message-center package; it has no members.
 */
package com.zaltatro.common.msgcenter;

public final class MsgCenterUtils {
}
