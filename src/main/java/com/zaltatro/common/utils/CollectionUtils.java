/*
 * Null-tolerant checks on collections: a null collection counts as empty, with size 0.
 */
package com.zaltatro.common.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection list) {
        return list == null || list.size() == 0;
    }

    /** The number of elements; 0 for null. */
    public static int size(Collection list) {
        return list == null ? 0 : list.size();
    }
}
