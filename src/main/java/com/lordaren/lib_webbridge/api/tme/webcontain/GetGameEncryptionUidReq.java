/*
 * Request that lists the user ids to encrypt, together with the user platform.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class GetGameEncryptionUidReq extends BridgeBaseReq {

    /**
* uid列表
*/
    public ArrayList<Long> vctUid;

    /**
* 用户平台
*/
    public Long uSourcePlat;

    /**
     * Creates an empty list, so ids can be added without a null check; uSourcePlat is left null.
     */
    public GetGameEncryptionUidReq() {
		vctUid = new ArrayList<>();}

}
