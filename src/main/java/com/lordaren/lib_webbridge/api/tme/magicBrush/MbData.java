/*
 * One entry of the batch result's dataList; it is not a bridge response itself.
 */
package com.lordaren.lib_webbridge.api.tme.magicBrush;

public class MbData {
    /**
     * 下载url地址
     */
    public String loadUrl ;
    /**
     * 下载结果
     */
    public Long loadResult = 0L;
    /**
     * 返回数据
     */
    public String data ;
}
