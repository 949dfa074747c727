/*
 * Declares an empty callback interface; the surface view creates instances for requests.
 */
package com.zaltatro.fanxing.allinone.base.faelv.network;

public interface FAElvHttpCallback {
}
