/*
 * Declares float getters for a width and a height.
 */
package com.zaltatro.density;

public interface AutoSize {


  public float getAutoSizeWidth();

  public float getAutoSizeHeight();
}
