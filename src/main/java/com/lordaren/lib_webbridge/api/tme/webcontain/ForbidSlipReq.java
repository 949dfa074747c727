/*
 * Sliding toggle request; disable has no default, so it is null when unset.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 禁止滑动 1禁止滑动，0允许滑动
public class ForbidSlipReq extends BridgeBaseReq {

    public Long disable;
}
