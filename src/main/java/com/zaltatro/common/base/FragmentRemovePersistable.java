/*
 * Subtype of FragmentPersistable that adds no methods, only a distinct type.
 */
package com.zaltatro.common.base;

public interface FragmentRemovePersistable extends FragmentPersistable {
}
