/*
 * Request setting a view's height, which defaults to zero when unset.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetHippyViewReq extends BridgeBaseReq {
    /** View 高度 */
    public Long height = 0L;
}
