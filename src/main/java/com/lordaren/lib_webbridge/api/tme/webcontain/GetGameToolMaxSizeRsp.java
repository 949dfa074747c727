package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * Response giving the game tool's maximum width and height, both 0L until set.
 */
public class GetGameToolMaxSizeRsp extends BridgeBaseRsp {
    /**
* 宽度
*/
    public Long width = 0L;

    /**
* 高度
*/
    public Long height = 0L;

    public GetGameToolMaxSizeRsp() {
	}

}
