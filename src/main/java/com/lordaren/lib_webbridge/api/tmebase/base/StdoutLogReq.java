/*
 * Request for the debug stdout-log action, carrying a log type and the text to write.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class StdoutLogReq extends BridgeBaseReq {
    /**
     * 日志类型
     */
    public String type;
    /**
     * 日志内容
     */
    public String text;
}
