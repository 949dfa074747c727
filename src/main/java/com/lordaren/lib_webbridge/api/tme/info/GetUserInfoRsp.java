/*
 * Reply to the user info query. It holds numeric ids and ages plus string profile fields.
 */
package com.lordaren.lib_webbridge.api.tme.info;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetUserInfoRsp extends BridgeBaseRsp {
    public Long uid;
    public String nickName;
    public Long gender;//性别
    public String avatar;
    public String city;
    public String country;
    public String province;
    public String lang;
    public Long age;//年龄

    public GetUserInfoRsp() {
        // The three numeric fields start at 0 rather than null. The string fields stay null until
        // they are set.
        uid = 0L;
        gender = 0L;
        age = 0L;
    }
}
