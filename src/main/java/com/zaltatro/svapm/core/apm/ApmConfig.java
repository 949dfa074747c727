/*
 * Sampling percentage for APM data: 100 in debug mode, otherwise 10.
 */
package com.zaltatro.svapm.core.apm;

import app.sdk.SdkConstants;

public class ApmConfig {
    public final static float pickPercent = SdkConstants.isDebugMode() ? 100f : 10f; //抽取比例
}
