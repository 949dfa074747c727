/*
 * Empty interface that declares no methods, so it is usable only as a type.
 */
package com.zaltatro.datacollect.apm.auto;

public interface ApmStatisticsProfile {
}
