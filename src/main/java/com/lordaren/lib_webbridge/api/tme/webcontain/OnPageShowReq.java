package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

//暂停/唤醒网页
public class OnPageShowReq extends BridgeBaseReq {
}
