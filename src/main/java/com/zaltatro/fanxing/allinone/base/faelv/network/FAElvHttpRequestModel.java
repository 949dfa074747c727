package com.zaltatro.fanxing.allinone.base.faelv.network;

/**
 * A network request that the native animation engine hands to FAElvEngine's request provider.
 */
public class FAElvHttpRequestModel {
}
