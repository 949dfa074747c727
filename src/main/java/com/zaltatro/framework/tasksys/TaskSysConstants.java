/*
 * Declares an empty public class with no members.
 */
package com.zaltatro.framework.tasksys;

public class TaskSysConstants {

}
