/*
 * Response describing the web view container: its height, width, font scale and page type.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetContainerInfoRsp extends BridgeBaseRsp {

    /**
* 窗口高度
*/
    public Long webviewHeight = 0L;

    /**
* 窗口宽度
*/
    public Long webviewWidth = 0L;

    /**
* 字体缩放因子
*/
    public Long fontScale = 0L;

    /**
* 页面类型
*/
    public Long viewType;

    public GetContainerInfoRsp() {
	}

}
