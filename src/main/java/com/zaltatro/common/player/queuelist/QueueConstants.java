/*
 * Final class with no members; it holds nothing and cannot be subclassed.
 */
package com.zaltatro.common.player.queuelist;

public final class QueueConstants {
}
