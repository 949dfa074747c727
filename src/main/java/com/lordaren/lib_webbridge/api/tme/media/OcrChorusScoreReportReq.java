/*
 * Request reporting a chorus score together with an index; the constructor sets both to 0, so
 * neither starts null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OcrChorusScoreReportReq extends BridgeBaseReq {

    public OcrChorusScoreReportReq() {
        this.score = 0L;
        this.index = 0L;
    }

    /*得分*/
    public java.lang.Long score;

    public java.lang.Long index;
}
