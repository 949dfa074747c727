/*
 * Request carrying a log entry as level, msg and tag strings, each null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class LogReq extends BridgeBaseReq {

    public String level;
    public String msg;
    public String tag;
}
