/*
 * Empty interface implemented by ApmMgrDelegate; declares no methods.
 */
package com.zaltatro.common.apm;

public interface ApmStatisticsProfile {
}
