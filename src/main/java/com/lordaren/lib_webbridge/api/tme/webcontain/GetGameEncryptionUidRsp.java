/*
 * Response with a result code and the list of encrypted uids.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

import java.util.ArrayList;

public class GetGameEncryptionUidRsp extends BridgeBaseRsp {

    /**
* 返回码
*/
    public Long iCode = 0L;

    /**
* 加密uid列表
*/
    public ArrayList<String> vctEncryptionUid;

    /**
     * Starts with an empty list, so a reply with no ids still holds a list rather than null.
     */
    public GetGameEncryptionUidRsp() {
		vctEncryptionUid = new ArrayList<>();}

}
