/*
 * Declares one canPersist() method returning a boolean for callers to check.
 */
package com.zaltatro.common.base;

public interface FragmentPersistableControl {
    boolean canPersist();
}
