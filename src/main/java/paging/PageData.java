package paging;

import com.zaltatro.pulu.main.custom.IItem;

import java.util.List;
import java.util.Map;

/**
 * What a paged list shows: the items loaded so far, whether more pages follow, the last page
 * loaded, whether a next page is loading, whether this result adds a page to the rows already
 * shown, and the extra values the source sent (such as "total").
 */
public class PageData {
    /**
     * Holds every row loaded so far, not just the newest page. The list is kept as given, not
     * copied.
     */
    private final List<IItem> items;
    private final boolean hasMore;
    /**
     * True while a next page is in flight. The items shown stay as they are meanwhile.
     */
    private final boolean loadingMore;
    /**
     * True when these items extend the rows already shown. False when they replace them.
     */
    private final boolean append;
    private final Map<String, Object> params;

    /** {@code loading} marks a refresh that runs while the items are still shown. */
    public PageData(List<IItem> items, boolean hasMore, int page, boolean loading, boolean loadingMore,
                    boolean append, Map<String, Object> params) {
        this.items = items;
        this.hasMore = hasMore;
        this.loadingMore = loadingMore;
        this.append = append;
        this.params = params;
    }

    public List<IItem> getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * A failed next page is never published as such: the sources publish the rows they hold
     * again, so a later scroll may ask for the page once more.
     */
    public boolean isLoadMoreFailed() {
        return false;
    }

    public boolean isAppend() {
        return append;
    }

    /**
     * The map passed in, not a copy. Values are read by key, such as "total".
     */
    public Map<String, Object> getParams() {
        return params;
    }
}
