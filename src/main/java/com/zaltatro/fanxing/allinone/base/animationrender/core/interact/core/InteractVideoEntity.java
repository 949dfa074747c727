/*
 * Holds no state or behavior; it only nests an empty Callback interface.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.interact.core;

public class InteractVideoEntity
{
  public static abstract interface Callback
  {
  }
}
