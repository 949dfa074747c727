/*
 * Carries the items, the requested page number and the total count that a provider's loadVideos
 * returns. A null list becomes an empty list, and the page is stored but has no getter.
 */
package video2;

import com.zaltatro.pulu.main.video.IVideoItem;

import java.util.Collections;
import java.util.List;

public class VideoPageResult {
    private final List<IVideoItem> items;
    private final int page;
    private final int total;

    public VideoPageResult(List<IVideoItem> items, int page, int total) {
        this.items = items == null ? Collections.emptyList() : items;
        this.page = page;
        this.total = total;
    }

    public List<IVideoItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
