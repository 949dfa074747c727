/*
 * Returns the first argument when it is not null and otherwise the second, throwing
 * NullPointerException when both are null.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.mixer;

import java.util.Objects;

public final class ObjectUtils {

    public static Object orDefault(Object baseObj,  Object defaultObj) {
        if (baseObj != null) {
            return baseObj;
        }
        return Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
