/*
 * Supplies a set of string ids through its one getter.
 */
package com.zaltatro.pulu.operncard.adapter;

import java.util.Set;

public interface IExposedIdsProvider {
    Set<String> getExposedIds();
}
