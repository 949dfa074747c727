/*
 * Request with one Boolean flag, never, left null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class LockScreenReq extends BridgeBaseReq {

    public Boolean never;
}
