package app.info;

import com.bumptech.glide.util.AppInfoUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The names of activities that page tracking leaves out, such as the main screen, whose pages are
 * tracked one by one instead.
 */
public class PageInfoHelper {
    /**
     * Copy-on-write, so names can be added from any thread while others read the set without
     * locking.
     */
    private static final Set<String> ignoredActivityNames = new CopyOnWriteArraySet<>();

    /** The app and page info that the Glide module hands the image loader. */
    public static final AppInfoUtil.AppInfoProvider appInfoProvider = new AppInfoUtil.AppInfoProvider() {
    };
    public static final AppInfoUtil.PageInfoProvider pageInfoProvider = new AppInfoUtil.PageInfoProvider() {
    };

    /**
     * Only static members; not meant to be instantiated.
     */
    private PageInfoHelper() {
    }

    public static void addIgnoredActivityName(String name) {
        // Null names are dropped, and a name added twice is kept once.
        if (name != null) {
            ignoredActivityNames.add(name);
        }
    }
}
