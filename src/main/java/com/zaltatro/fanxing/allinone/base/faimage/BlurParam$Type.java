/*
 * Declares an annotation type with no elements and default class-file retention.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public @interface BlurParam$Type {
}
