/*
 * Declares one no-argument, no-result persist() method that implementers must provide.
 */
package com.zaltatro.common.base;

public interface FragmentPersistable {
    void persist();
}
