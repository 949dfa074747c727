/*
 * Marker interface extending the SDK's event handler with no added members.
 */
package com.zaltatro.pulu.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public interface IKGWXAPIEventHandler extends IWXAPIEventHandler {
}
