package paging;

import java.util.List;
import java.util.Map;

/**
 * One page of a paged list: its items, whether more pages follow, its index and the extra values
 * the source sends along with it (such as the total count).
 */
public class ListPage<T> {
    private final List<T> list;
    private final boolean hasMore;
    private final int pageIndex;
    private final Map<String, Object> params;

    /**
     * The list and the map are kept as given, not copied. Later changes by the caller show through
     * the getters.
     */
    public ListPage(List<T> list, boolean hasMore, int pageIndex, Map<String, Object> params) {
        this.list = list;
        this.hasMore = hasMore;
        this.pageIndex = pageIndex;
        this.params = params;
    }

    public List<T> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
