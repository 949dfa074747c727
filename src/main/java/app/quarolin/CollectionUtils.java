/*
 * Copies a collection into an unmodifiable list in iteration order, throwing NullPointerException
 * on any null element; an empty input gives an empty list.
 */
package app.quarolin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class CollectionUtils {

    public static <T> List<T> toUnmodifiableList(Collection<T> collection) {
        List<T> result = new ArrayList<>(collection.size());
        for (T item : collection) {
            result.add(Objects.requireNonNull(item));
        }
        return Collections.unmodifiableList(result);
    }
}
