/*
 * Empty interface: it declares no methods for implementers to provide.
 */
package com.zaltatro.common.msgcenter.uikitmsg.api;

    public interface UikitMsgSendApi$IOnResendResultListener {
    }
