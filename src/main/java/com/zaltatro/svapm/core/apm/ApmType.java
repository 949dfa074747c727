/*
 * Report categories, each carrying a numeric code and an enabled flag drawn once by
 * ApmUtils.isPicked(5f) when the enum class initializes, so each type is on with about 5%
 * probability; BUSINESS and STATISTICS share code 80025.
 */
package com.zaltatro.svapm.core.apm;

/**
 * APM 上报类型
 *
 */
public enum ApmType {
    BUSINESS(80025, ApmUtils.isPicked(5f)),
    STATISTICS(80025, ApmUtils.isPicked(5f)),
    KEEPLIVE(46002, ApmUtils.isPicked(5f)),
    ;

    private int code;
    private boolean enabled;

    ApmType(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    public int getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
