/*
 * Request body for registering the window-resize listener; adds no fields of its own.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OnWindowResizeReq extends BridgeBaseReq {
}
