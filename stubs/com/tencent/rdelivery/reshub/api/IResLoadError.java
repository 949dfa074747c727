/*
 * Stand-in for the ResHub SDK (RDelivery), which no registry serves: the error of a resource load.
 */
package com.tencent.rdelivery.reshub.api;

/** Why a resource load failed: a code and a message. */
public interface IResLoadError {
    int code();

    String message();
}
