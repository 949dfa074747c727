/*
 * Response body for a location lookup: a status code plus a LocInfo holding longitude and latitude
 * strings.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetGeoLocationRsp extends BridgeBaseRsp {
    //定位获取结果
    public Long status;
    //定位信息
    public LocInfo location;
}
