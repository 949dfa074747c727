package storage2;

import java.util.Collection;

/** List checks of the video editor's view models. */
public final class ListUtils {

    /**
     * Static helpers only; no instances.
     */
    private ListUtils() {
    }

    /** True for a null or empty list. */
    public static boolean isEmpty(Collection<?> list) {
        // The null check runs first, so a null list never reaches isEmpty().
        return list == null || list.isEmpty();
    }
}
