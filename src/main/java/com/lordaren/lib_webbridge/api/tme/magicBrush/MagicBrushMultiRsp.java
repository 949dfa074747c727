/*
 * Batch result that the plugin nests under data; dataList holds per-resource MbData entries and
 * starts as an empty list.
 */
package com.lordaren.lib_webbridge.api.tme.magicBrush;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

import java.util.ArrayList;

public class MagicBrushMultiRsp extends BridgeBaseRsp {

    /**
     * 返回码
     */
    public Long code = 0L;
    /**
     * msg
     */
    public String msg;
    /**
     * 单路资源返回数据列表
     */
    public ArrayList<MbData> dataList = new ArrayList<>();
}
