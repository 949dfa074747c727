/*
 * Empty class; RecentQueueListManager keeps one instance of it in its lock field.
 */
package com.zaltatro.common.player.queuelist;

public class QueueLock {
}
