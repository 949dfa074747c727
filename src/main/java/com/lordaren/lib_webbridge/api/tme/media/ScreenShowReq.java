/*
 * Request body with a single isSinger flag that starts at 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ScreenShowReq extends BridgeBaseReq {
    public Long isSinger = 0L; //是否是上麦用户0-否 1-是
}
