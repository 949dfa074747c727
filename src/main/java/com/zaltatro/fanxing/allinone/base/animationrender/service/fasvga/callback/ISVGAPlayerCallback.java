package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.callback;

/**
 * Declares no callbacks, so implementers need provide nothing.
 */
public interface ISVGAPlayerCallback {
}
