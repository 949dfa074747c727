package com.zaltatro.shortvideo.media.effect.compositor.util;

/**
 * Describes a rectangle. Conveniently defines x, y, width and height.
 */
public class Rect<E> {
  public E width;
  public E height;
  public E x;
  public E y;

  /**
   * Arguments run x, y, width, height, while the fields are declared in a different order; callers
   * must follow the parameter order.
   */
  public Rect(E x, E y, E width, E height) {
    this.width = width;
    this.height = height;
    this.x = x;
    this.y = y;
  }

}
