package app.info;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The names of activities that page tracking leaves out, such as the main screen, whose pages are
 * tracked one by one instead.
 */
public class PageInfoHelper {
    private static final Set<String> ignoredActivityNames = new CopyOnWriteArraySet<>();

    private PageInfoHelper() {
    }

    public static void addIgnoredActivityName(String name) {
        if (name != null) {
            ignoredActivityNames.add(name);
        }
    }
}
