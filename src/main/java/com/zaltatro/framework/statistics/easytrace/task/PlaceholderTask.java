/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zaltatro.framework.statistics.easytrace.task;

public class PlaceholderTask {
}
