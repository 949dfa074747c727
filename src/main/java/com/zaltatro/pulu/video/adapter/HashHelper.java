/*
 * Builds a hash from field values, mixed with the class's own hash.
 */
package com.zaltatro.pulu.video.adapter;

import java.util.Arrays;

public final class HashHelper {
    public static int hashValues(Class clazz, Object[] values) {
        return 31 * Arrays.hashCode(values) + clazz.hashCode();
    }
}
