/*
 * Declares one predicate, shouldMap, answered per class name.
 */
package com.zaltatro.common.dynamic.classloader;

public abstract interface ClassMapper
{
  public abstract boolean shouldMap(String className);
}
