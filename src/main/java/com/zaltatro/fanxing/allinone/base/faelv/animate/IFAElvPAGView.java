/*
 * Declares an empty interface holding one nested, equally empty listener interface.
 */
package com.zaltatro.fanxing.allinone.base.faelv.animate;

public interface IFAElvPAGView {

    interface ElvPAGViewProxyListener {
    }
}
