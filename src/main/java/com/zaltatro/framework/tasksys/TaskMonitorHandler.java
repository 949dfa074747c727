/*
 * Monitor callback: execute is invoked only after canExecute returns true.
 */
package com.zaltatro.framework.tasksys;

public abstract class TaskMonitorHandler {

    public abstract boolean canExecute();
    public abstract void execute();
}
