/*
 * Request holding a list of uid strings, which starts as an empty ArrayList rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

    public class PlayStreamReq extends BridgeBaseReq {
    /**
    * StrVector
    **/
    public ArrayList<String> uids = new ArrayList<>();
}
