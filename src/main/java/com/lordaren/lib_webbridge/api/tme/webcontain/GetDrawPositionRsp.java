/*
 * Response with five vertical drawing positions; every field starts at 0L, so an unset value reads
 * as zero, not null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetDrawPositionRsp extends BridgeBaseRsp {
    public Long top = 0L;

    public Long bottom = 0L;

    public Long forbiddenTop = 0L;

    public Long forbiddenBottom = 0L;

    public Long noActionHeight = 0L;

    public GetDrawPositionRsp() {
	}

}
