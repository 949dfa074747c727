/*
 * Batch download request parsed from page JSON; each urls entry is a full MagicBrushReq object,
 * not a bare string.
 */
package com.lordaren.lib_webbridge.api.tme.magicBrush;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class MagicBrushMultiReq extends BridgeBaseReq {
    /**
     * 下载文件的url列表
     */
    public ArrayList<MagicBrushReq> urls = new ArrayList<>();
    /**
     * 下载文件的超时时间
     */
    public Long timeout = 0L;
}
