/*
 * Serializable holder for a map from String keys to SpreadValue entries.
 */
package com.ixtatix.star.sdk.S;

import java.io.Serializable;
import java.util.HashMap;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class DataFormatter implements Serializable {

    private HashMap<String, SpreadValue> spreadData = new HashMap<>();

    static {
        SdkLoadIndicator_532.trigger();
    }

    public HashMap<String, SpreadValue> getSpreadData() {
        // Returns the stored map itself, so changes made by the caller change this object's data.
        return spreadData;
    }


    public void setSpreadData(HashMap<String, SpreadValue> spreadData) {
        // Replaces the map reference; passing null leaves getSpreadData returning null.
        this.spreadData = spreadData;
    }

}
