/*
 * Declares a task type whose only method is Runnable's run, so it can be given to a thread.
 */
package com.zaltatro.framework.avatar.download.task.base;

public interface IAvatarDownLoadTask extends Runnable {
}
