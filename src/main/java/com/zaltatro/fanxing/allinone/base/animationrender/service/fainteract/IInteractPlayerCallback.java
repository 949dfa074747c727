/*
 * Declares an empty public callback interface that declares no methods.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.fainteract;

public interface IInteractPlayerCallback {

}
