package com.zaltatro.framework.database.filemonitor;

/**
 * <p>
 * @ClassName CacheType
 */
public interface CacheType {
}
