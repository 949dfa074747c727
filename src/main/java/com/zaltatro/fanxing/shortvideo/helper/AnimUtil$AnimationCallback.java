/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.zaltatro.fanxing.shortvideo.helper;

public interface AnimUtil$AnimationCallback {
}
