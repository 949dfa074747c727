/*
 * Setting update request with type, name and value; only value defaults, to 0.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class UpdateSettingReq extends BridgeBaseReq{
    public Long type;
    public String name;
    public Long value = 0l;

}
