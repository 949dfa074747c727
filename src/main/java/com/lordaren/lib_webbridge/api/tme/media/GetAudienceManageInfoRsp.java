/*
 * Audience profile reply. age, gender and uid start at 0L, while hasAudienceManage, faceUrl and
 * nick are null unless filled.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetAudienceManageInfoRsp extends BridgeBaseRsp {
    public Boolean hasAudienceManage;
    public String faceUrl;
    public String nick;
    public Long age;
    public Long gender;
    public Long uid;

    public GetAudienceManageInfoRsp(){
        this.age = 0L;
        this.gender = 0L;
        this.uid = 0L;
    }
}
