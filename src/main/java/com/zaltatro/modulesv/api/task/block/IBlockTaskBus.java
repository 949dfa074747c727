/*
 * Controls for a task bus that can pause on a task until released.
 */
package com.zaltatro.modulesv.api.task.block;

public interface IBlockTaskBus {

  void addOnTaskBlockListener(OnTaskBlockListener listener);

  void setEnableBlockMode(boolean enable);

  boolean isBlock();

  void next();

}
