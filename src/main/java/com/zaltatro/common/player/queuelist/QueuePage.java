/*
 * Empty class used as the type of HistoryPageEntity's transient page field.
 */
package com.zaltatro.common.player.queuelist;

public class QueuePage {
}
