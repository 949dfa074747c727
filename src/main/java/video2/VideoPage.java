/*
 * Immutable snapshot of one page of a video list. Its flags tell whether the page was cached,
 * loaded or fetched from the network, and whether more pages follow. A null item list is replaced
 * by an empty one, so getItems never returns null. isLoadMore is computed from the offset and not
 * stored.
 */
package video2;

import com.zaltatro.pulu.main.video.IVideoItem;

import java.util.Collections;
import java.util.List;

public class VideoPage {
    private final List<IVideoItem> items;
    private final boolean hasMore;
    private final int total;
    private final boolean cached;
    private final boolean loaded;
    private final boolean fromNetwork;
    /**
     * Stored without a range check. isLoadMore treats any offset of 0 or below as a first page.
     */
    private final int offset;

    public VideoPage(List<IVideoItem> items,
                     boolean hasMore,
                     int total,
                     boolean cached,
                     boolean loaded,
                     boolean fromNetwork,
                     int offset) {
        this.items = items == null ? Collections.emptyList() : items;
        this.hasMore = hasMore;
        this.total = total;
        this.cached = cached;
        this.loaded = loaded;
        this.fromNetwork = fromNetwork;
        this.offset = offset;
    }

    public List<IVideoItem> getItems() {
        return items;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getTotal() {
        return total;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isFromNetwork() {
        return fromNetwork;
    }

    /** A later page of the list (its offset past 0), which the list appends. */
    public boolean isLoadMore() {
        return getOffset() > 0;
    }

    public int getOffset() {
        return offset;
    }
}
