/*
 * Request body for the setTag action, decoded from the page's JSON by Gson.
 */
package com.lordaren.lib_webbridge.api.tme.gameRecord;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class SetTagReq extends BridgeBaseReq {
    public String tagId;
    public String packageName;

    public ArrayList<String> scheme;
    public String name;

    public SetTagReq() {
        // scheme starts as an empty list, so it stays non-null when the JSON omits that key.
        this.scheme = new ArrayList<>();
    }
}
