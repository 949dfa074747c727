/*
 * Maps each supported business to the numeric code that DataCollectConfig.configId is compared
 * against when choosing the event format.
 */
package com.zaltatro.datacollect.starlink;

public enum BizType {

    VEMUS(10122, "未音"),
    PULU(10124, "Pulu");

    private final int code;
    private final String label;

    BizType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode(){
        return code;
    }
}
