/*
 * Package-private interface with no members; only classes in this package can implement or refer
 * to it.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

interface AnimationCompleteListener {

}
