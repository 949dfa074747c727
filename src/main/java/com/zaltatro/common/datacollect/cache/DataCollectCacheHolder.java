/*
 * Declares an empty final class with no fields or methods.
 */
package com.zaltatro.common.datacollect.cache;

public final class DataCollectCacheHolder {

}
