/*
 * Request carrying only a question id, which stays null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OcrGetMidiDuraionReq extends BridgeBaseReq {



    /*题目id*/
    public String questionId;

}
