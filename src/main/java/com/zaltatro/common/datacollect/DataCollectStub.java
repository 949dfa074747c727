/*
 * Declares a final class in the data collection package with no members.
 */
package com.zaltatro.common.datacollect;

public final class DataCollectStub {
}
