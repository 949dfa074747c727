package com.lordaren.lib_webbridge.api.tme.gameRecord;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

//录屏接收方向
public class SetOrientationRsp extends BridgeBaseRsp {
}
