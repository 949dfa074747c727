/*
 * Callback given the task a bus is about to block on.
 */
package com.zaltatro.modulesv.api.task.block;

import com.zaltatro.modulesv.api.task.Task;

public interface OnTaskBlockListener {

  void onTaskBlock(Task task);

}
