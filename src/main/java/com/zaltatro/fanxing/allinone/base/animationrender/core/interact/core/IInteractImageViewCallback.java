/*
 * Declares an empty callback interface, which InteractImageView stores through setCallback.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.interact.core;

public abstract interface IInteractImageViewCallback {
}
