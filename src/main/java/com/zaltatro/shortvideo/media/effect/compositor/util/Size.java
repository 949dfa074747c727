/*
 * Generic pair of a width and a height, of any element type.
 */
package com.zaltatro.shortvideo.media.effect.compositor.util;

/**
 * 二位描述，宽高
 */
public class Size<E> {

  public E width;
  public E height;

  public Size(E w, E h) {
    width = w;
    height = h;
  }
}
