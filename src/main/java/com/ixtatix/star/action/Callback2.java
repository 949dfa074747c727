package com.ixtatix.star.action;

import sdk.SdkMark;

/**
 * 广播的回调
 */
@SdkMark(code = 532)
public interface Callback2 {

}
