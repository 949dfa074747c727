package com.zaltatro.common.utils;

import java.util.Collection;

public class CollectionUtils {
    /**
     * Treats null the same as a collection with no elements.
     */
    public static boolean isEmpty(Collection list) {
        return list == null || list.size() == 0;
    }
}
